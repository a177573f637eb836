package com.cyrifen.blublu.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView for the lists inside the main pager. An index bar moves it with moveToPosition;
 * when the list has a head row (setHasHead), the index positions are off by that row.
 */
public class ViewPagerRecyclerView extends RecyclerView {

    private boolean hasHead;

    public ViewPagerRecyclerView(Context context) {
        super(context);
    }

    public ViewPagerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHasHead(boolean hasHead) {
        this.hasHead = hasHead;
    }

    /**
     * True when a head row sits above the items.
     */
    public boolean needsPositionOffset() {
        return hasHead;
    }

    /**
     * Scrolls so that the row at position is the first one shown.
     */
    public void moveToPosition(int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            scrollToPosition(position);
        }
    }
}
