package com.cyrifen.blublu.widget.camerapreview.widget;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyrifen.blublu.widget.camerapreview.PreviewLayout;

/**
 * RecyclerView that pages one full item at a time once setSinglePageFling(true) is set. The end of
 * every touch is handed to the PreviewLayout around it, which decides between closing and
 * springing back.
 */
public class RecyclerViewPager extends RecyclerView {

    private PagerSnapHelper snapHelper;
    private PreviewLayout previewLayout;

    public RecyclerViewPager(Context context) {
        super(context);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSinglePageFling(boolean singlePageFling) {
        if (singlePageFling && snapHelper == null) {
            snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(this);
        } else if (!singlePageFling && snapHelper != null) {
            snapHelper.attachToRecyclerView(null);
            snapHelper = null;
        }
    }

    public void setPreViewLayout(PreviewLayout previewLayout) {
        this.previewLayout = previewLayout;
    }

    /**
     * Adapter position of the page on screen, or NO_POSITION when none is laid out.
     */
    public int getCurrentPosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return NO_POSITION;
        }
        View page = snapHelper != null ? snapHelper.findSnapView(layoutManager) : getChildAt(0);
        return page == null ? NO_POSITION : getChildAdapterPosition(page);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean handled = super.onTouchEvent(e);
        int action = e.getActionMasked();
        if (previewLayout != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            previewLayout.onTouchUp(e);
        }
        return handled;
    }
}
