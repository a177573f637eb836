/*
 * Flows children into rows. onMeasure and onLayout walk the children in the same order with the
 * same wrap rule, so the size that onMeasure reports matches where onLayout puts them. Both passes
 * cast each child's params to MarginLayoutParams. The layout-params overrides make sure every
 * child added to this layout gets that type.
 */
package com.telviza.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit the
 * width. Each row is as tall as its tallest child including margins; children are top aligned.
 * GONE children take no space.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // Room for a row inside the padding. It is only used when the width is bounded.
        int maxLineWidth = sizeWidth - getPaddingLeft() - getPaddingRight();
        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the full parent spec with nothing marked as used, not
            // against the space left in its row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // A child's footprint includes its margins, both for wrapping and for row height.
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // An unspecified width never wraps.
            if (modeWidth != MeasureSpec.UNSPECIFIED && lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                // Wrap case: close the current row and start a new one with this child. With
                // lineWidth > 0 required, a child wider than the row still gets a row of its own
                // instead of leaving an empty one. For example, with maxLineWidth 300 and widths
                // 120, 120, 120, the third child gives 360 > 300, so the row width is 240 and a
                // new row starts at 120.
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                // Same row: widths add up, and the row is as tall as its tallest child.
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last row is never closed inside the loop, so it is counted here. With no visible
        // children both stay 0.
        width = Math.max(width, lineWidth);
        height += lineHeight;

        // An exact size is used as given. Otherwise the content size plus padding is used, capped
        // below under AT_MOST.
        width = modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width + getPaddingLeft() + getPaddingRight();
        height = modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height + getPaddingTop() + getPaddingBottom();
        if (modeWidth == MeasureSpec.AT_MOST) {
            width = Math.min(width, sizeWidth);
        }
        if (modeHeight == MeasureSpec.AT_MOST) {
            height = Math.min(height, sizeHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wrapping uses the final width, the same content width that onMeasure wrapped against.
        int maxRight = getWidth() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Mirrors the lineWidth > 0 test in onMeasure: the first child of a row never wraps,
            // even when it overflows.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }

            // The margins offset the child inside its slot; the child gets exactly its measured
            // size.
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());

            // Advances by the full footprint, margins included, the same amount onMeasure added.
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /**
     * Children inflated from XML get their margin attributes read here.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Params of another type are turned into MarginLayoutParams. This copies width and height, and
     * the margins start at 0.
     */
    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for other params makes ViewGroup convert them through
        // generateLayoutParams(LayoutParams), so the casts in onMeasure and onLayout hold.
        return p instanceof MarginLayoutParams;
    }
}
