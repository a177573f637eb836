package com.telviza.widget.pullrefresh;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * What a PtrFrameLayout calls when the user pulls its content down far enough to refresh, or up
 * far enough to load more. Either way the layout keeps its header or footer showing until
 * refreshComplete() is called.
 */
public abstract class PullRefreshHandler {

    /**
     * A pull down starts only while the content is scrolled to its top.
     */
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return !ViewCompat.canScrollVertically(content, -1);
    }

    /**
     * A pull up starts only while the content is scrolled to its bottom.
     */
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return !ViewCompat.canScrollVertically(content, 1);
    }

    public abstract void onRefreshBegin(PtrFrameLayout frame);

    public abstract void onLoadMoreBegin(PtrFrameLayout frame);
}
