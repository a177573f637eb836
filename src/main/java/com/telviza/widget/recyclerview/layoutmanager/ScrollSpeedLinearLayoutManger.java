/*
 * A LinearLayoutManager whose smooth scrolling uses a custom per-pixel speed and whose layout pass
 * swallows IndexOutOfBoundsException. smoothScrollToPosition builds a LinearSmoothScroller that
 * takes its direction from this manager and its timing from calculateSpeedPerPixel.
 */
package com.telviza.widget.recyclerview.layoutmanager;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * 自定义LinearSpeedLayoutManger调节RecycleView滚动速度
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    private Context context;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
        this.context = context;
    }

    // 平滑滚动到指定位置
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The stored context's density over the display's density, times 0.03. When both
                // densities are equal the result is 0.03 ms per pixel, i.e. 30 ms per 1000 pixels.
                return (0.03f * context.getResources().getDisplayMetrics().density) / displayMetrics.density;//返回滑动一个pixel需要多少毫秒
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    // 布局子项, 忽略越界异常
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // An IndexOutOfBoundsException from the parent's layout is logged, and the pass is
            // left where it stopped.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("Widget-recyclerview", "此处暂时不需要处理");
            e.printStackTrace();
        }
    }

}
