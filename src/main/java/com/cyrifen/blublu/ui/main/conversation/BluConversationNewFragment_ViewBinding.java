/*
 * Connects the conversation fragment to its layout. The constructor looks up each required view in
 * the source view, checks its type and stores it in the fragment's fields. It then wires a
 * debounced click on the header to the fragment's click method and reads the grid spacing in
 * pixels. unbind undoes all of this.
 */
package com.cyrifen.blublu.ui.main.conversation;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.ViewPagerRecyclerView;

public class BluConversationNewFragment_ViewBinding<T extends BluConversationNewFragment>
        implements Unbinder {
    /**
     * The fragment whose fields were filled; it is null once unbind has run, which is how a second
     * unbind is detected.
     */
    protected T target;
    /**
     * Kept so that unbind can detach the click listener from the header view.
     */
    private View conversationHeaderView;

    public BluConversationNewFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.behavior_demo_recycler = Utils.findRequiredViewAsType(source, R.id.behavior_demo_recycler,
                "field 'behavior_demo_recycler'", ViewPagerRecyclerView.class);
        target.tv_net_state = Utils.findRequiredViewAsType(source, R.id.tv_net_state,
                "field 'tv_net_state'", TextView.class);
        target.tv_sending = Utils.findRequiredViewAsType(source, R.id.tv_sending,
                "field 'tv_sending'", TextView.class);
        // This is looked up as a plain view first, because it serves both as the field and as the
        // click source, and only then cast to ImageView.
        View conversationHeaderView = Utils.findRequiredView(source, R.id.conversation_header, "field 'conversation_header' and method 'click'");
        target.conversation_header = Utils.castView(conversationHeaderView, R.id.conversation_header,
                "field 'conversation_header'", ImageView.class);
        this.conversationHeaderView = conversationHeaderView;
        // The debouncing listener drops quick repeat taps before they reach the fragment's click
        // handler.
        conversationHeaderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        target.layout_nodate = Utils.findRequiredViewAsType(source, R.id.layout_nodate,
                "field 'layout_nodate'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar,
                "field 'toolbar'", RelativeLayout.class);
        target.header_linearLayout = Utils.findRequiredViewAsType(source, R.id.header_linearLayout,
                "field 'header_linearLayout'", LinearLayout.class);

        Resources res = source.getResources();
        // The dimension is read as a whole number of pixels, which is the value the grid
        // decoration uses as its spacing.
        target.conversationSpace = res.getDimensionPixelSize(R.dimen.main_conversation_space);
    }

    @Override
    public void unbind() {
        // Calling unbind a second time throws. The click listener, the fragment's view fields,
        // the stored header view and target are all cleared.
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.behavior_demo_recycler = null;
        target.tv_net_state = null;
        target.tv_sending = null;
        target.conversation_header = null;
        target.layout_nodate = null;
        target.toolbar = null;
        target.header_linearLayout = null;

        conversationHeaderView.setOnClickListener(null);
        conversationHeaderView = null;
        this.target = null;
    }
}
