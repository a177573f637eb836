/*
 * A GridLayoutManager whose layout pass catches IndexOutOfBoundsException and prints its stack
 * trace instead of letting it crash the app. Every constructor simply forwards to
 * GridLayoutManager. When the exception is caught, that pass ends early and children may stay
 * partly laid out until the next layout.
 */
package com.cyrifen.blublu.ui.main.conversation;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class ConversationLayoutManager  extends GridLayoutManager {

    public ConversationLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ConversationLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public ConversationLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //抛出异常 捕获掉
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only IndexOutOfBoundsException is caught; any other exception from the layout pass
            // still propagates.
            e.printStackTrace();
        }
    }

}
