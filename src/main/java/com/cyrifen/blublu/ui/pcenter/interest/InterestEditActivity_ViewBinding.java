/*
 * Butter Knife binding for InterestEditActivity. The constructor stores the edit field, the flow
 * layouts for the user's own, popular and search interests, and their containers and hint text in
 * the activity's fields. It also routes clicks from four views to the activity's one onClick
 * method. unbind clears every field and listener and then nulls the target, so it can run only
 * once.
 */
package com.cyrifen.blublu.ui.pcenter.interest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telviza.widget.flowlayout.FlowLayout;
import com.telviza.widget.flowlayout.FlowLayoutExpand;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.CleanEditText;

/**
 * One field per clickable view, so unbind can remove each listener again.
 */
public class InterestEditActivity_ViewBinding<T extends InterestEditActivity> implements Unbinder {
    protected T target;
    private View editView;
    private View changeView;
    private View backView;
    private View saveView;

    @UiThread
    public InterestEditActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // Each required lookup throws if the id is missing from the layout or the view has the
        // wrong type, and the message names the field.
        target.et_interest = Utils.findRequiredViewAsType(source, R.id.et_interest, "field 'et_interest'", CleanEditText.class);
        View view;
        // tv_edit is both stored as a field and made clickable, so a single lookup serves both.
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
        target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        this.editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.flowMy = Utils.findRequiredViewAsType(source, R.id.flow_my, "field 'flowMy'", FlowLayoutExpand.class);
        target.flowPopular = Utils.findRequiredViewAsType(source, R.id.flow_popular, "field 'flowPopular'", FlowLayout.class);
        target.layoutPopular = Utils.findRequiredViewAsType(source, R.id.layout_popular, "field 'layoutPopular'", LinearLayout.class);
        target.flowSearch = Utils.findRequiredViewAsType(source, R.id.flow_search, "field 'flowSearch'", FlowLayout.class);
        target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
        target.hint_text = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'hint_text'", TextView.class);
        // btn_change, interest_back and interest_save only get listeners and are not kept in
        // activity fields. The same onClick receives each of the four views, so it gets the
        // clicked view as its argument.
        view = Utils.findRequiredView(source, R.id.btn_change, "method 'onClick'");
        this.changeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.interest_back, "method 'onClick'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.interest_save, "method 'onClick'");
        this.saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copying to a local and checking for null makes a second unbind call throw rather than
        // fail partway through.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.et_interest = null;
            target.tvEdit = null;
            target.flowMy = null;
            target.flowPopular = null;
            target.layoutPopular = null;
            target.flowSearch = null;
            target.layoutSearch = null;
            target.hint_text = null;
            // Each listener is removed before its view is dropped, so no view keeps a reference
            // back to the activity after unbind.
            editView.setOnClickListener(null);
            editView = null;
            changeView.setOnClickListener(null);
            changeView = null;
            backView.setOnClickListener(null);
            backView = null;
            saveView.setOnClickListener(null);
            saveView = null;
            this.target = null;
        }
    }
}
