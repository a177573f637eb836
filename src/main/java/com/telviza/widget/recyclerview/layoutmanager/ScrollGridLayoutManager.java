/*
 * Lets a GridLayoutManager size itself to its content. onMeasure measures every adapter item
 * through measureChild, which writes the item's size plus margins into the shared childSize
 * buffer. Along the scroll axis it adds the size of each item whose index is a multiple of the
 * span count; across that axis it takes item 0's size. An EXACTLY spec on an axis replaces that
 * axis's result, and the result is then stored in the two fields and passed to
 * setMeasuredDimension.
 */
package com.telviza.widget.recyclerview.layoutmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 测量全部子项, 按内容计算自身宽高
 */

public class ScrollGridLayoutManager extends GridLayoutManager {
    private int measuredWidth = 0;
    private int measuredHeight = 0;
    /**
     * Reused scratch buffer: index 0 holds the last measured width and index 1 the last height,
     * both including margins.
     */
    private int[] childSize = new int[2];

    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public ScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public void setMeasuredWidth(int measuredWidth) {
        this.measuredWidth = measuredWidth;
    }

    public void setMeasuredHeight(int measuredHeight) {
        this.measuredHeight = measuredHeight;
    }

    // 测量
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        int childCount = getItemCount();
        int span = getSpanCount();

        for (int i = 0; i < childCount; i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);

            // 0 is the horizontal orientation; there the column starts are summed into the width.
            if (getOrientation() == 0) { // 水平方向
                if (i % span == 0) {
                    width = width + childSize[0];
                }
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                // With span 3, items 0, 3 and 6 start rows, so seven items each 100 px high give a
                // height of 300.
                if (i % span == 0) {
                    height = height + childSize[1];
                }
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }
        // Only EXACTLY replaces the content size; other modes keep the summed value.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
        }
        setMeasuredHeight(height);
        setMeasuredWidth(width);
        setMeasuredDimension(width, height);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] measuredDimension) {
        // An out-of-range position leaves measuredDimension untouched, so it keeps the previous
        // item's values.
        if (position >= getItemCount()) {
            return;
        }
        // The position argument is used by the bound check above and to fetch the view.
        try {
            View view = recycler.getViewForPosition(position);
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

                //系统获取view宽、高的过程，特此标记
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);

                view.measure(childWidthSpec, childHeightSpec);
                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                //回收这个view
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed; the buffer then keeps the previous item's
            // size, which onMeasure still adds.
            e.printStackTrace();
        }
    }
}
