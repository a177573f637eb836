/*
 * ButterKnife binding for LoginActivity. The constructor looks up the two text fields and the four
 * clickable views by id and routes every click to target.onClick. unbind clears the target's
 * fields and removes the listeners, and it may run only once.
 */
package com.cyrifen.blublu.ui.base.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.IconFont;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    protected T target;

    /**
     * The clickable views are kept here only so unbind can detach their listeners; the plain text
     * fields need no such field.
     */
    private View lrLoginUsernameCancelView;
    private View lrLoginPasswordCancelView;
    private View loginButtonView;
    private View findPasswordView;

    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView and its variants throw if the id is absent from the layout, and the
        // quoted description names the field or method in that error.
        target.lrLoginUsername = Utils.findRequiredViewAsType(source, R.id.lr_login_username, "field 'lrLoginUsername'", EditText.class);
        View usernameCancel = Utils.findRequiredView(source, R.id.lr_login_username_cancel, "field 'lrLoginUsernameCancel' and method 'onClick'");
        target.lrLoginUsernameCancel = Utils.castView(usernameCancel, R.id.lr_login_username_cancel, "field 'lrLoginUsernameCancel'", IconFont.class);
        lrLoginUsernameCancelView = usernameCancel;
        // DebouncingOnClickListener drops clicks that arrive right after another, which keeps a
        // double tap from starting two logins.
        lrLoginUsernameCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.lrLoginPassword = Utils.findRequiredViewAsType(source, R.id.lr_login_password, "field 'lrLoginPassword'", EditText.class);
        View passwordCancel = Utils.findRequiredView(source, R.id.lr_login_password_cancel, "field 'lrLoginPasswordCancel' and method 'onClick'");
        target.lrLoginPasswordCancel = Utils.castView(passwordCancel, R.id.lr_login_password_cancel, "field 'lrLoginPasswordCancel'", IconFont.class);
        lrLoginPasswordCancelView = passwordCancel;
        lrLoginPasswordCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The login button and the find-password link have no target field; they are bound only
        // for their click handler.
        loginButtonView = Utils.findRequiredView(source, R.id.lr_login_btn, "method 'onClick'");
        loginButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        findPasswordView = Utils.findRequiredView(source, R.id.lr_login_findpassword, "method 'onClick'");
        findPasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind call fails here, because the first one set target to null.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lrLoginUsername = null;
        target.lrLoginUsernameCancel = null;
        target.lrLoginPassword = null;
        target.lrLoginPasswordCancel = null;
        lrLoginUsernameCancelView.setOnClickListener(null);
        lrLoginUsernameCancelView = null;
        lrLoginPasswordCancelView.setOnClickListener(null);
        lrLoginPasswordCancelView = null;
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        findPasswordView.setOnClickListener(null);
        findPasswordView = null;

        this.target = null;
    }
}
