/*
 * A StickyListHeadersListView that wraps each adapter passed to setAdapter in a
 * StickyListHeadersAdapterWrapper and hands that wrapper to the parent. getAdapter returns the
 * wrapper and is null until setAdapter runs. AnimExecutor is an empty interface with a no-op
 * default instance, which setAnimExecutor replaces.
 */
package com.telviza.widget.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 扩展stickyListView
 */

public class ExpandableStickyListHeadersListView extends StickyListHeadersListView {

    public interface AnimExecutor {
        // 动画执行
    }

    AnimExecutor animExecutor = new AnimExecutor() {
    };

    StickyListHeadersAdapterWrapper adapter;

    public ExpandableStickyListHeadersListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public StickyListHeadersAdapterWrapper getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(StickyListHeadersAdapter adapter) {
        this.adapter = new StickyListHeadersAdapterWrapper(adapter);
        super.setAdapter(this.adapter);
    }

    public void setAnimExecutor(AnimExecutor animExecutor) {
        this.animExecutor = animExecutor;
    }
}
