package com.cyrifen.blublu.widget.camerapreview.player.control.scroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Answers PlayController's questions about which pages of the list are on screen.
 */
public class ItemPositionGetter {
    private final LinearLayoutManager layoutManager;
    private final RecyclerView recyclerView;

    public ItemPositionGetter(LinearLayoutManager layoutManager, RecyclerView recyclerView) {
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
    }

    public int getFirstVisiblePosition() {
        return layoutManager.findFirstVisibleItemPosition();
    }

    public int getLastVisiblePosition() {
        return layoutManager.findLastVisibleItemPosition();
    }

    public View getViewAt(int position) {
        return layoutManager.findViewByPosition(position);
    }

    /**
     * Height in pixels of the part of view that lies inside the list, 0 when none does.
     */
    public int getVisibleHeight(View view) {
        if (view == null) {
            return 0;
        }
        int top = Math.max(0, view.getTop());
        int bottom = Math.min(recyclerView.getHeight(), view.getBottom());
        return Math.max(0, bottom - top);
    }
}
