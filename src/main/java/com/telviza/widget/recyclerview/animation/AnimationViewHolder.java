package com.telviza.widget.recyclerview.animation;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;

/**
 * 自带动画功能的ViewHolder 抽象继承自RecyclerView.ViewHolder
 */
public abstract class AnimationViewHolder extends RecyclerView.ViewHolder {

    /**
     * The superclass always receives null as its only constructor argument, and subclasses have no
     * other way to pass a value to it.
     */
    protected AnimationViewHolder() {
        super(null);
    }

    /**
     * 动画开始调用
     */
    public void onAnimationStart() {
    }

    /**
     * 动画结束调用
     */
    public void onAnimationEnd() {
    }

    /**
     * 获取ViewHolder时用的动画，用户实现此方法即可
     */
    public abstract void animateAddImpl(ViewPropertyAnimatorListener holder);

    /**
     * 删除一条ViewHolder时用的动画，用户实现此方法即可
     */
    public abstract void animateRemoveImpl(ViewPropertyAnimatorListener holder);
}
