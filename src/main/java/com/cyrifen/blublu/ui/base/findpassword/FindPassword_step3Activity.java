/*
 * Runs the last step of password recovery: entering a new password. The phone and code arrive as
 * intent extras from step 2. A text watcher shows the cursor and cancel icon only for non-blank
 * text. Next checks the password locally before asking the presenter to reset it. On success a
 * non-cancelable dialog posts ClearCacheEvent to close the earlier steps, then opens login and
 * finishes this screen.
 */
package com.cyrifen.blublu.ui.base.findpassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.StringUtils;
import com.telviza.base.baseutil.ToastUtils;
import com.telviza.base.baseutil.ValidateUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.event.ClearCacheEvent;
import com.cyrifen.blublu.ui.base.login.LoginActivity;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.widget.PasswordMaskTransformation;
import com.cyrifen.blublu.widget.dialog.AlertDialogBuilder;

import org.greenrobot.eventbus.EventBus;

public class FindPassword_step3Activity extends TestBaseActivity<ResetPasswordPresenter> implements ResetPasswordContract.FindPasswordStep3View {

    @BindView(R.id.findpassword_step3_password_ed)
    EditText findpassword_step3_password_ed;
    @BindView(R.id.findpassword_step3_hint)
    TextView findpassword_step3_hint;
    @BindView(R.id.findpassword_step3_input_cancel)
    ImageView findpassword_step3_input_cancel;

    private int passwordLimit = 50;
    private String phone;
    private String vCode;
    SharedPrefs prefs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password_step3;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig(true, true, toolbar,
                getResources().getString(R.string.lr_resetpassword_title));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarBackground(R.color.baseBlue);
        setToolbarTitleColor(R.color.white);
        setNavigationIcon(R.drawable.base_toolbar_back_blue);

        setupPasswordInput();
    }

    private void setupPasswordInput() {
        findpassword_step3_password_ed.setTransformationMethod(new PasswordMaskTransformation());
        // Both extras come from step 2's onCodeVerified and are passed unchanged to resetPassword.
        phone = getIntent().getStringExtra("phone");
        vCode = getIntent().getStringExtra("vCode");

        findpassword_step3_password_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!StringUtils.isBlank(s.toString())) {
                    findpassword_step3_password_ed.setCursorVisible(true);
                    findpassword_step3_input_cancel.setVisibility(View.VISIBLE);
                }else {
                    findpassword_step3_password_ed.setCursorVisible(false);

                    findpassword_step3_input_cancel.setVisibility(View.INVISIBLE);
                    // A blank field also restores the default hint, which clears any error left by
                    // an earlier Next press.
                    findpassword_step3_hint.setText(getString(R.string.lr_set_new_password_hint));
                }
            }
        });
    }

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @OnClick({R.id.findpassword_step3_input_cancel, R.id.findpassword_step3_next})
    void click(View view) {
        switch (view.getId()) {
            case R.id.findpassword_step3_input_cancel:
                // Empty text fires the watcher, which hides the icon and cursor and restores the
                // default hint.
                findpassword_step3_password_ed.setText("");
                break;
            case R.id.findpassword_step3_next:
                // whitespace-only input, too short input and an invalid format are rejected before submitting
                if (findpassword_step3_password_ed.getText().toString().length() != 0 &&
                        StringUtils.isBlank(findpassword_step3_password_ed.getText().toString())) {
                    // Only non-empty, all-blank text reaches this toast; an empty field has length
                    // 0 and falls through to the length check.
                    ToastUtils.showToast(this, R.string.lr_resetpassword_space, Toast.LENGTH_SHORT);
                } else if (findpassword_step3_password_ed.getText().toString().trim().length() < 6) {
                    // Trimmed length under six: for example "  abc  " trims to "abc", 3
                    // characters, so the input hint is shown and nothing is sent.
                    findpassword_step3_hint.setText(getString(R.string.lr_set_new_password_input_hint));
                } else if (!ValidateUtils.isValidPassword(findpassword_step3_password_ed.getText().toString())) {
                    // The length is acceptable, but ValidateUtils.isValidPassword rejects the
                    // format, so the error hint is shown instead.
                    findpassword_step3_hint.setText(getString(R.string.lr_set_new_password_error));
                } else {
                    // Clears any earlier error hint before submitting.
                    findpassword_step3_hint.setText(getString(R.string.lr_set_new_password_hint));
                    // Sends the untrimmed text, so leading or trailing spaces become part of the
                    // new password.
                    presenter.resetPassword(phone, findpassword_step3_password_ed.getText().toString(), vCode);
                }
                break;
        }
    }

    @Override
    public void onPasswordReset() {
        LayoutInflater t_inflater = LayoutInflater.from(this);
        View v = t_inflater.inflate(R.layout.dialog_style1, null);
        TextView dialog_msg = (TextView) v.findViewById(R.id.dialog_msg);
        dialog_msg.setText(R.string.dialog_find_success);
        // Non-cancelable, so the acknowledge button is the only way to leave the dialog.
        new AlertDialogBuilder(this)
                .setCustomView(v)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.dialog_i_know), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posting ClearCacheEvent finishes steps 1 and 2, which subscribe to it;
                        // this screen has no subscriber, so it finishes itself below.
                        EventBus.getDefault().post(new ClearCacheEvent());
                        startActivity(new Intent(FindPassword_step3Activity.this, LoginActivity.class));
                        FindPassword_step3Activity.this.finish();
                    }
                })
                .show();
    }

    @Override
    public void showSettingsDialog(String err) {
        // Shows the error text exactly as given, unlike step 2, which replaces it with a fixed
        // message.
        showMessage3(err);
    }
}
