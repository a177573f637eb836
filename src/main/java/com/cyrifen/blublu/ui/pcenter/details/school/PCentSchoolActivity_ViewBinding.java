/*
 * Binds PCentSchoolActivity's views from a root view and routes their clicks. The constructor
 * looks each id up in source and fails if one is missing. It casts the views that have fields to
 * the declared types and assigns them straight to the target's package-visible fields. Six
 * clickable views, tv_just_location and five buttons or images, get listeners that all call the
 * same target.onClick. That method must therefore tell the views apart by id. The binding keeps
 * its own reference to each clickable view.
 */
package com.cyrifen.blublu.ui.pcenter.details.school;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telviza.widget.pullrefresh.PtrClassicFrameLayout;
import com.cyrifen.blublu.R;

public class PCentSchoolActivity_ViewBinding<T extends PCentSchoolActivity> implements Unbinder {
    protected T target;

    /**
     * One field per view that received a listener, separate from the target's own fields;
     * img_clear and the four buttons exist only here.
     */
    private View viewTvJustLocation;

    private View viewImgClear;

    private View viewSearchNoResultOk;

    private View viewLocationAgain;

    private View viewLocation;

    private View viewImgBack;

    public PCentSchoolActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the error message raised when the id is absent from
        // source.
        view = Utils.findRequiredView(source, R.id.tv_just_location, "field 'tvJustLocation' and method 'onClick'");
        target.tvJustLocation = Utils.castView(view, R.id.tv_just_location, "field 'tvJustLocation'", TextView.class);
        viewTvJustLocation = view;
        // DebouncingOnClickListener filters out rapid repeated clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views need fields only; no listener is attached to them.
        target.tv_school_our_position = Utils.findRequiredViewAsType(source, R.id.tv_school_our_position, "field 'tv_school_our_position'", TextView.class);
        target.etSchoolName = Utils.findRequiredViewAsType(source, R.id.et_school_name, "field 'etSchoolName'", EditText.class);
        target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", PtrClassicFrameLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
        target.layoutSearchNoResult = Utils.findRequiredViewAsType(source, R.id.layout_search_no_result, "field 'layoutSearchNoResult'", LinearLayout.class);
        target.layoutLocation = Utils.findRequiredViewAsType(source, R.id.layout_location, "field 'layoutLocation'", LinearLayout.class);
        // Looked up for its click alone, so the activity gets no field for it and sees it only
        // through onClick.
        view = Utils.findRequiredView(source, R.id.img_clear, "method 'onClick'");
        viewImgClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Like the others, it forwards to the shared onClick, which gets this button as its
        // argument.
        view = Utils.findRequiredView(source, R.id.btn_search_no_result_ok, "method 'onClick'");
        viewSearchNoResultOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_location_again, "method 'onClick'");
        viewLocationAgain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_location, "method 'onClick'");
        viewLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
        viewImgBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @Override
    public void unbind() {

    }
}
