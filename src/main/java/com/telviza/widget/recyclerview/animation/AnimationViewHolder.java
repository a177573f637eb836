/*
 * An abstract RecyclerView.ViewHolder whose subclasses supply their own add and remove animations:
 * each must implement animateAddImpl and animateRemoveImpl, which receive a
 * ViewPropertyAnimatorListener. onAnimationStart and onAnimationEnd are empty hooks that a
 * subclass may override.
 */
package com.telviza.widget.recyclerview.animation;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 自带动画功能的ViewHolder 抽象继承自RecyclerView.ViewHolder
 */
public abstract class AnimationViewHolder extends RecyclerView.ViewHolder {

    /**
     * itemView is the row's view, as for any RecyclerView.ViewHolder.
     */
    protected AnimationViewHolder(View itemView) {
        super(itemView);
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
