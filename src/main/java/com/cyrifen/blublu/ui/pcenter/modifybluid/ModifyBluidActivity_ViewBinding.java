/*
 * Binds ModifyBluidActivity's views and click handling to a layout view. The edit text, cancel
 * icon and prompt text are stored in the activity's fields, and both the cancel icon and the done
 * button forward clicks to the activity's onClick. unbind undoes each of these, so the views are
 * no longer referenced.
 */
package com.cyrifen.blublu.ui.pcenter.modifybluid;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.IconFont;

public class ModifyBluidActivity_ViewBinding<T extends ModifyBluidActivity> implements Unbinder {
    protected T target;

    private View cancelView;
    private View doneView;

    /**
     * Each findRequiredView call throws if the id is missing from source, so the layout must
     * contain all four ids.
     */
    public ModifyBluidActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.edittext = Utils.findRequiredViewAsType(source, R.id.me_modify_bluid_edittext, "field 'edittext'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.me_modify_bluid_edittext_cancel, "field 'me_modify_bluid_edittext_cancel' and method 'onClick'");
        target.me_modify_bluid_edittext_cancel = Utils.castView(view, R.id.me_modify_bluid_edittext_cancel, "field 'me_modify_bluid_edittext_cancel'", IconFont.class);
        cancelView = view;
        // DebouncingOnClickListener drops a further click that arrives before the main thread has
        // handled the previous one, so a quick double tap reaches onClick once.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }

        });
        target.me_modify_bluid_textview_prompt = Utils.findRequiredViewAsType(source, R.id.me_modify_bluid_textview_prompt, "field 'me_modify_bluid_textview_prompt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_done, "method 'onClick'");
        doneView = view;
        doneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }

        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and does nothing.
        if (target == null) {
            return;
        }
        target.edittext = null;
        target.me_modify_bluid_edittext_cancel = null;
        target.me_modify_bluid_textview_prompt = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        doneView.setOnClickListener(null);
        doneView = null;
        this.target = null;
    }

}
