/*
 * Banner unselect animation that holds alpha at 1 from start to end, so the view stays fully
 * opaque and nothing visibly changes.
 */
package com.cydavio.library.widget.banner.anim.unselect;

import android.view.View;

import com.cydavio.library.widget.banner.anim.BaseAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class NoAnimExist extends BaseAnimator {

    public NoAnimExist(){
        this.duration = 200L;//复写duration值
    }

    @Override
    public void setAnimation(View view) {
        //设置属性 透明度 保持为1
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1, 1)
        );
    }
}
