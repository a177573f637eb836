/*
 * A RecyclerView that can be told to stand aside for a touching child. While
 * setChildTouching(true) is in effect, both interception and dispatch report false. Otherwise both
 * behave as in RecyclerView.
 */
package com.cyrifen.blublu.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildFirstTouchRecycleView extends RecyclerView {

    private boolean childTouching = false;

    public ChildFirstTouchRecycleView(Context context) {
        super(context);
    }

    public ChildFirstTouchRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildFirstTouchRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setChildTouching(boolean javaChildTouching) {
        this.childTouching = javaChildTouching;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (childTouching) {
            // The log line itself calls super.onInterceptTouchEvent, so RecyclerView still
            // processes the event and only its answer is discarded.
            System.out.println("!!! msg's recyclerview 拦截 " + e.getAction()+super.onInterceptTouchEvent(e));
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (childTouching) {
            // The log line calls super.dispatchTouchEvent, so children still receive the event
            // even though false is returned; removing the print changes behaviour.
            System.out.println("!!! msg's recyclerview 分发 " + ev.getAction()+super.dispatchTouchEvent(ev));
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
