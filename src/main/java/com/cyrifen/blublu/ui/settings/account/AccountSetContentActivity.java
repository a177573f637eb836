/*
 * Lets the signed-in user change their password. Setup fills the account label from the injected
 * profile or session, masking it when needed, and adds watchers that show a clear icon beside each
 * non-blank password field. The save button checks, in order, that the current password is
 * present, that it equals the session's stored password, that the new one has at least six
 * characters and that the retype matches. The first failure shows in one shared message view. If
 * all pass, the presenter submits the change and answers through showSettingsDialog or
 * onPasswordSaved.
 */
package com.cyrifen.blublu.ui.settings.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.widget.IconFont;

public class AccountSetContentActivity extends TestBaseActivity<AccountSetContentPresenter> implements AccountSetContentContract.View2{
    /**
     * These three fields are set by the members injector. setupInputWatchers dereferences
     * accountInfo and userSession with no null check, so both must be present before initViews.
     */
    ChatUserProfile accountInfo;             //用户信息
    TokenBean userSession;
    SharedPrefs localStorage;

    @BindView(R.id.account_set_content_uid_tv)
    TextView account_uid;
    @BindView(R.id.account_set_input_current_password)
    EditText current_input_password;
    @BindView(R.id.account_set_input_current_password_cancel)
    IconFont account_set_input_current_password_cancel;

    @BindView(R.id.account_set_input_new_password)
    EditText new_input_password;
    @BindView(R.id.account_set_input_new_password_cancel)
    IconFont account_set_input_new_password_cancel;

    @BindView(R.id.account_set_input_new_again_password)
    EditText again_input_password;
    @BindView(R.id.account_set_input_new_again_password_cancel)
    IconFont account_set_input_new_again_password_cancel;

    @BindView(R.id.account_set_input_new_password_differ)
    TextView again_input_new_password_differ;

    private String accountPhone;
    private String userName;
    /**
     * Read from the session during setup. The save check compares the typed current password
     * against it, and it is sent to the server as the old password.
     */
    private String savedPassword;
    private String currentPassword;
    /**
     * Shared by the focus listener, the save path and onPasswordSaved. onPasswordSaved stores the
     * value set by the last save check that passed.
     */
    private String newPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_set_content;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig(true, true, toolbar, getResources().getString(R.string.settings_account));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarBackground(R.color.baseBlue);
        setToolbarTitleColor(R.color.white);
        setToolbarNavigationIcon(R.drawable.base_toolbar_back_blue);
        setupInputWatchers();
    }

    private void setupInputWatchers() {
        userName = accountInfo.getUserId();
        accountPhone = accountInfo.getExtra();
        // The profile's extra value is used as the account when it is not blank; otherwise the
        // session's account is used.
        if (StringUtils.isBlank(accountPhone)) {
            accountPhone = userSession.getAccount();
        }
        // A value that already contains '*' or 'x' is treated as masked and shown as it is. Any
        // other value is masked, for example "13812345678" becomes "138**345678".
        if (!accountPhone.contains("*") && !accountPhone.contains("x")) {
            accountPhone = maskAccount(accountPhone);
        }
        savedPassword = userSession.getPassword();

        account_uid.setText(accountPhone);
        new_input_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // When the field loses focus and the trimmed value has fewer than six characters,
                // the length hint is shown. A longer value does not hide a message that is already
                // showing.
                if(!b) {
                    newPassword = new_input_password.getText().toString().trim();
                    if(newPassword.length()<6) {
                        again_input_new_password_differ.setVisibility(View.VISIBLE);
                        again_input_new_password_differ.setText("密码应该是6位数字和字母的组合");
                    }
                }
            }
        });
        // All three watchers follow one rule: the field's clear icon is VISIBLE while its text is
        // not blank and INVISIBLE otherwise, so the icon keeps its layout space.
        current_input_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!StringUtils.isBlank(editable.toString())) {
                    account_set_input_current_password_cancel.setVisibility(View.VISIBLE);
                }
                else {
                    account_set_input_current_password_cancel.setVisibility(View.INVISIBLE);
                }
            }
        });

        new_input_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!StringUtils.isBlank(editable.toString())) {
                    account_set_input_new_password_cancel.setVisibility(View.VISIBLE);
                }
                else {
                    account_set_input_new_password_cancel.setVisibility(View.INVISIBLE);
                }
            }
        });

        again_input_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!StringUtils.isBlank(editable.toString())) {
                    account_set_input_new_again_password_cancel.setVisibility(View.VISIBLE);
                }
                else {
                    account_set_input_new_again_password_cancel.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Replaces the characters at indices 3 and 4 with '*' when the input has more than six
     * characters. Blank or shorter inputs are returned unchanged, so "123456" stays as it is and
     * "1234567" becomes "123**67".
     */
    private String maskAccount(String accountPhone) {
        String maskedAccount = accountPhone;
        if (!StringUtils.isBlank(accountPhone) && accountPhone.length() > 6) {
            StringBuilder builder = new StringBuilder();
            char eachChar;
            for (int i = 0; i < accountPhone.length(); i++) {
                eachChar = accountPhone.charAt(i);
                if (i >= 3 && i <= 4) {
                    builder.append('*');
                }
                else {
                    builder.append(eachChar);
                }
            }
            maskedAccount = builder.toString();
        }
        return maskedAccount;
    }
    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @OnClick({R.id.account_set_input_current_password_cancel, R.id.account_set_input_new_password_cancel
            , R.id.account_set_input_new_again_password_cancel, R.id.account_set_save_password_btn})
    void savePassword(View view) {
        // Four bound views share this handler. Each clear icon empties its own field and focuses
        // it; the save button runs the checks.
        switch (view.getId()) {
            case R.id.account_set_input_current_password_cancel:
                current_input_password.setText("");
                current_input_password.requestFocus();
                break;
            case R.id.account_set_input_new_password_cancel:
                new_input_password.setText("");
                new_input_password.requestFocus();
                break;
            case R.id.account_set_input_new_again_password_cancel:
                again_input_password.setText("");
                again_input_password.requestFocus();
                break;
            case R.id.account_set_save_password_btn:
                // Each failed check writes into the same message view and breaks out of the
                // switch, so only the first failure shows and nothing is sent.
                currentPassword = current_input_password.getText().toString().trim();
                if (StringUtils.isBlank(currentPassword)) {
                    again_input_new_password_differ.setVisibility(View.VISIBLE);
                    again_input_new_password_differ.setText("当前密码不能为空");
                    break;
                }
                // The session must hold a password here. The comparison is exact and
                // case-sensitive, and only the typed text is trimmed.
                if (!savedPassword.equals(currentPassword)) {
                    again_input_new_password_differ.setVisibility(View.VISIBLE);
                    again_input_new_password_differ.setText("原密码不对。陛下再试试？");
                    break;
                }
                newPassword = new_input_password.getText().toString().trim();
                if (newPassword.length() < 6) {
                    again_input_new_password_differ.setVisibility(View.VISIBLE);
                    again_input_new_password_differ.setText("密码应该是6位数字和字母的组合");
                    break;
                }
                String reType = again_input_password.getText().toString().trim();
                if (!newPassword.equals(reType)) {
                    again_input_new_password_differ.setVisibility(View.VISIBLE);
                    again_input_new_password_differ.setText("两次密码不一样哦~陛下再试试");
                    break;
                }
                // The message is hidden only when all checks pass. The account sent follows the
                // same blank-extra rule as the label but is not masked.
                again_input_new_password_differ.setVisibility(View.GONE);
                presenter.changePassword(StringUtils.isBlank(accountInfo.getExtra()) ? userSession.getAccount() : accountInfo.getExtra(), savedPassword, newPassword);
                break;
            default:
                break;
        }
    }

    /**
     * Called by the presenter with a server or network error text, which goes into the same
     * message view the local checks use.
     */
    @Override
    public void showSettingsDialog(String str) {
        System.out.println("!!!!!!!    " + str);
        again_input_new_password_differ.setVisibility(View.VISIBLE);
        again_input_new_password_differ.setText(str);
    }

    @Override
    public void onPasswordSaved() {
        Toast.makeText(this, "保存密码成功", Toast.LENGTH_LONG).show();
        // The new password is written to preferences under "password" and into the session before
        // the screen closes. The next visit therefore reads it back as savedPassword and checks
        // against it.
        localStorage.putString("password", newPassword);
        userSession.setPassword(newPassword);
        AccountSetContentActivity.this.finish();

    }
}
