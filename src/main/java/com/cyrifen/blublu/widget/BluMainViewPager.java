/*
 * A ViewPager whose swiping can be turned off: setCanScroll(false) makes both touch handling and
 * interception return false without reaching ViewPager's own handlers.
 */
package com.cyrifen.blublu.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BluMainViewPager extends ViewPager {
    private boolean canScroll=true;
    public BluMainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setCanScroll(boolean canScroll){
        this.canScroll=canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {//canScroll为false时不响应滑动事件
        // With canScroll false, the parent handler is skipped and the event counts as unconsumed.
        return canScroll && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With canScroll false the pager never claims a touch from its children.
        return canScroll && super.onInterceptTouchEvent(ev);
    }
}
