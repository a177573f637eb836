/*
 * Scroll view whose single child group holds a header at index 1 and a ParallaxScrollView at index
 * 2. On each scroll it moves the header's top edge to the scroll offset and, from offset 400 on,
 * lays the inner scroll view out with its top at 400.
 */
package com.telviza.widget.parallaxheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class ParallaxHeaderView extends ScrollView {
    private View headerView;
    private ParallaxScrollView scrollView;

    private int headerHeight = 0;

    public ParallaxHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ParallaxHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Looked up on every measure; anything other than a ParallaxScrollView at index 2 throws
        // ClassCastException.
        ViewGroup parent = (ViewGroup) getChildAt(0);
        headerView = parent.getChildAt(1);
        scrollView = (ParallaxScrollView) parent.getChildAt(2);

        measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        measureChild(scrollView, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Only the top moves, so the header shrinks: a header spanning 0..600 at offset 150
        // becomes 150..600.
        headerView.layout(headerView.getLeft(), t, headerView.getRight(), headerView.getBottom());
        if (t >= 400) {
            scrollView.layout(scrollView.getLeft(), 400, scrollView.getRight(), scrollView.getBottom());
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
