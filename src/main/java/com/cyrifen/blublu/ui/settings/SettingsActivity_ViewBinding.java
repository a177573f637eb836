/*
 * Binds the settings layout's seven clickable rows to SettingsActivity.onClick. The constructor
 * looks up each required view in finder by id and keeps it in a field. It then attaches a
 * DebouncingOnClickListener that forwards the tapped view to target.onClick, where the id picks
 * the action. unbind() drops only the target reference.
 */
package com.cyrifen.blublu.ui.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;

public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {

    protected T target;

    private View accountView;

    private View warnSetView;

    private View privateSetView;

    private View helpFeedbackView;

    private View aboutView;

    private View clearCacheView;

    private View exitView;

    public SettingsActivity_ViewBinding(final T target, View finder) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not in finder's hierarchy, naming the method in
        // its message, so a layout lacking any of these rows fails at binding time rather than at
        // the first tap.
        view = Utils.findRequiredView(finder, R.id.settings_account, "method 'onClick'");
        accountView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread runs the reset it posts after a click, so a fast double tap acts only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The same pattern repeats for the other six ids; all of them call target.onClick, so a
        // new row also needs a case in that switch.
        view = Utils.findRequiredView(finder, R.id.settings_warn_set, "method 'onClick'");
        warnSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(finder, R.id.settings_private_set, "method 'onClick'");
        privateSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(finder, R.id.settings_help_feedback, "method 'onClick'");
        helpFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(finder, R.id.settings_about, "method 'onClick'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(finder, R.id.settings_clear_cache, "method 'onClick'");
        clearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(finder, R.id.settings_exit, "method 'onClick'");
        exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        this.target = null;
    }
}
