/*
 * Connects the account screen's views to the activity by id. Four views are looked up and typed
 * into fields. Three clear icons are stored as fields and also wired to savePassword, and the save
 * button is wired to savePassword with no field. The listeners are DebouncingOnClickListener
 * instances, which drop a click that comes right after another handled click. The clickable views
 * are also kept in this object's own fields, so unbind can detach their listeners after nulling
 * the activity's fields.
 */
package com.cyrifen.blublu.ui.settings.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.IconFont;

public class AccountSetContentActivity_ViewBinding<T extends AccountSetContentActivity> implements Unbinder {
    protected T target;
    /**
     * These four views are held only so unbind can remove their click listeners; the activity
     * never reads them.
     */
    private View currentPasswordCancelView;
    private View newPasswordCancelView;
    private View againPasswordCancelView;
    private View savePasswordButton;

    /**
     * @param target The target may not be `null`
     * @param source The `View` on which to do the lookups
     */
    public AccountSetContentActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.account_uid = Utils.findRequiredViewAsType(source, R.id.account_set_content_uid_tv, "field 'account_uid'", TextView.class);
        target.current_input_password = Utils.findRequiredViewAsType(source, R.id.account_set_input_current_password, "field 'current_input_password'", EditText.class);
        // findRequiredView followed by castView keeps a plain View reference, so one lookup serves
        // both the IconFont field and the click listener. The description names both uses for the
        // error raised when the id is missing.
        View view = Utils.findRequiredView(source, R.id.account_set_input_current_password_cancel, "field 'account_set_input_current_password_cancel' and method 'savePassword'");
        target.account_set_input_current_password_cancel = Utils.castView(view, R.id.account_set_input_current_password_cancel, "field 'account_set_input_current_password_cancel'", IconFont.class);
        this.currentPasswordCancelView = view;
        // The listener captures the constructor's target, so it keeps calling savePassword on that
        // activity until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.savePassword(clicked);
            }
        });

        target.new_input_password = Utils.findRequiredViewAsType(source, R.id.account_set_input_new_password, "field 'new_input_password'", EditText.class);
        view = Utils.findRequiredView(source, R.id.account_set_input_new_password_cancel, "field 'account_set_input_new_password_cancel' and method 'savePassword'");
        target.account_set_input_new_password_cancel = Utils.castView(view, R.id.account_set_input_new_password_cancel, "field 'account_set_input_new_password_cancel'", IconFont.class);
        this.newPasswordCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.savePassword(clicked);
            }
        });

        target.again_input_password = Utils.findRequiredViewAsType(source, R.id.account_set_input_new_again_password, "field 'again_input_password'", EditText.class);
        view = Utils.findRequiredView(source, R.id.account_set_input_new_again_password_cancel, "field 'account_set_input_new_again_password_cancel' and method 'savePassword'");
        target.account_set_input_new_again_password_cancel = Utils.castView(view, R.id.account_set_input_new_again_password_cancel, "field 'account_set_input_new_again_password_cancel'", IconFont.class);
        this.againPasswordCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.savePassword(clicked);
            }
        });

        target.again_input_new_password_differ = Utils.findRequiredViewAsType(source, R.id.account_set_input_new_password_differ, "field 'again_input_new_password_differ'", TextView.class);
        // The save button has no activity field; this object keeps it only to remove its listener
        // later.
        view = Utils.findRequiredView(source, R.id.account_set_save_password_btn, "method 'savePassword'");
        this.savePasswordButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.savePassword(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.account_uid = null;
        target.current_input_password = null;
        target.account_set_input_current_password_cancel = null;
        target.new_input_password = null;
        target.account_set_input_new_password_cancel = null;
        target.again_input_password = null;
        target.account_set_input_new_again_password_cancel = null;
        target.again_input_new_password_differ = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer point back to it.
        currentPasswordCancelView.setOnClickListener(null);
        currentPasswordCancelView = null;
        newPasswordCancelView.setOnClickListener(null);
        newPasswordCancelView = null;
        againPasswordCancelView.setOnClickListener(null);
        againPasswordCancelView = null;
        savePasswordButton.setOnClickListener(null);
        savePasswordButton = null;
        this.target = null;
    }
}
