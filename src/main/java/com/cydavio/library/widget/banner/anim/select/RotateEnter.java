/*
 * Banner selection animation that rotates a view from 0 to 180 degrees, with the inherited
 * duration set to 200.
 */
package com.cydavio.library.widget.banner.anim.select;

import android.view.View;

import com.cydavio.library.widget.banner.anim.BaseAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class RotateEnter extends BaseAnimator {

    public RotateEnter(){
        this.duration = 200L;//复写duration值
    }

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "rotation", 0, 180)
        );
    }
}
