/*
 * Binds BlackListActivity's view fields by id from a root view and routes clicks on the back and
 * search views to the activity's click method. The constructor fills the fields and sets the
 * listeners, and unbind undoes both. unbind can run only once.
 */
package com.cyrifen.blublu.ui.settings.blacklist;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.ViewPagerRecyclerView;
import com.cyrifen.blublu.widget.stickyrecycler.RecyclerAlphaBar;

public class BlackListActivity_ViewBinding<T extends BlackListActivity> implements Unbinder {
    protected T target;

    private View backView;
    private View searchView;

    public BlackListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at once if the id is missing from source or the view has another type;
        // the error message names the field.
        target.alphaBar = Utils.findRequiredViewAsType(source, R.id.black_list_fast_scroll, "field 'alphaBar'", RecyclerAlphaBar.class);
        target.black_list_listview = Utils.findRequiredViewAsType(source, R.id.black_list_listview, "field 'black_list_listview'", ViewPagerRecyclerView.class);
        target.contact_search_edit = Utils.findRequiredViewAsType(source, R.id.contact_search_edit, "field 'contact_search_edit'", EditText.class);
        target.layout_layout_no_data = Utils.findRequiredViewAsType(source, R.id.layout_layout_no_data, "field 'layout_layout_no_data'", LinearLayout.class);
        target.search_no_data = Utils.findRequiredViewAsType(source, R.id.search_no_data, "field 'search_no_data'", RelativeLayout.class);
        // Both buttons share click(View), which switches on the view id. DebouncingOnClickListener
        // drops rapid repeat clicks before they reach it.
        view = Utils.findRequiredView(source, R.id.black_list_back, "method 'click'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.black_list_search, "method 'click'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.alphaBar = null;
        target.black_list_listview = null;
        target.contact_search_edit = null;
        target.layout_layout_no_data = null;
        target.search_no_data = null;

        // Listeners are removed and the view references cleared, so the listeners no longer hold
        // the activity after unbinding.
        backView.setOnClickListener(null);
        backView = null;
        searchView.setOnClickListener(null);
        searchView = null;

        this.target = null;
    }
}
