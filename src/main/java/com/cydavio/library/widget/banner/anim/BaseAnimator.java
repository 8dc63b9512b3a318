/*
 * Each playOn builds a new AnimatorSet, lets the subclass fill it for the view, then applies
 * duration and starts it.
 */
package com.cydavio.library.widget.banner.anim;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;

/**
 * 动画基类，子类在setAnimation中向animatorSet添加动画
 */
public abstract class BaseAnimator {

    /** 动画时长，子类可复写 */
    protected long duration = 500L;

    protected AnimatorSet animatorSet;

    public abstract void setAnimation(View view);

    /**
     * 在view上播放动画
     */
    public void playOn(View view) {
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
