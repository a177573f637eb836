/*
 * Runs the phone-entry screen of password recovery. A text watcher keeps the Next button enabled
 * only while the field holds text, and copies that text into phoneText after every edit. Pressing
 * Next fixes the value in submittedPhone and hands it to the presenter. The View2 callbacks then
 * open step 2 with that fixed value, offer registration when no user is found, or show messages
 * through the base activity. Any ClearCacheEvent closes the screen.
 */
package com.cyrifen.blublu.ui.base.findpassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.event.ClearCacheEvent;
import com.cyrifen.blublu.ui.base.register.Register_step1Activity;
import com.cyrifen.blublu.widget.dialog.AlertDialogBuilder;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindPassword_step1Activity extends TestBaseActivity<FindPasswordPhonePresenter> implements FindPasswordContract.View2 {

    /**
     * Latest field text, rewritten after every edit; it stays null until the first edit.
     */
    private String phoneText;
    /**
     * The number as it was when Next was pressed, so later edits don't change what step 2 or the
     * not-found dialog receive.
     */
    private String submittedPhone;
    @BindView(R.id.findpassword_step1_phone_ed)
    EditText findpassword_step1_phone_ed;
    @BindView(R.id.findpassword_step1_input_cancel)
    ImageView findpassword_step1_input_cancel;
    @BindView(R.id.findpassword_step1_next)
    PressTranslateButton findpassword_step1_next;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password_step1;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig(true, true, toolbar,
                getResources().getString(R.string.lr_findpassword_title));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarBackground(R.color.baseBlue);
        setToolbarTitleColor(R.color.white);
        setNavigationIcon(R.drawable.base_toolbar_back_black_x);

        setupPhoneInput();
    }

    private void setupPhoneInput() {
        // Starts disabled because the field starts empty and the watcher only runs after an edit.
        findpassword_step1_next.setEnabled(false);
        findpassword_step1_phone_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(s)) {
                    findpassword_step1_next.setEnabled(true);
                    findpassword_step1_input_cancel.setVisibility(View.VISIBLE);
                } else {
                    findpassword_step1_next.setEnabled(false);
                    findpassword_step1_input_cancel.setVisibility(View.INVISIBLE);
                }
                // Runs on every edit, including clears, so phoneText always matches the field once
                // the user has typed.
                phoneText = s.toString();
            }
        });
    }

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @OnClick({R.id.findpassword_step1_input_cancel, R.id.findpassword_step1_next})
    void click(View view) {
        switch (view.getId()) {
            case R.id.findpassword_step1_input_cancel:
                // Setting empty text fires afterTextChanged, which disables Next, hides this icon
                // and sets phoneText to an empty string.
                findpassword_step1_phone_ed.setText("");
                break;
            case R.id.findpassword_step1_next:
                // Next is enabled only after the watcher has seen non-empty text, so phoneText is
                // non-null and non-empty here.
                submittedPhone = phoneText;
                presenter.showSettingsDialog(submittedPhone);
                break;
        }
    }

    @Override
    public void navigateToStep2() {
        Intent intent = new Intent();
        // This sends the submitted snapshot, not the current field text. Step 2 cuts the first
        // three characters, so the value must be non-null and at least three characters long.
        intent.putExtra("phone", submittedPhone);
        intent.setClass(this, FindPassword_step2Activity.class);
        startActivity(intent);
    }

    @Override
    public void showMessage2(String messageId) {
        // Forwards to the base activity's showMessage3 unchanged.
        showMessage3(messageId);
    }

    @Override
    public void showSettingsDialog(String msg) {
        // Routes the message through the presenter's showMessage3 rather than showing it here.
        presenter.showMessage3(msg);
    }

    @Override
    public void handlePermissionDenied(int requestCode) {
        // The int is used as a string resource id, so it must name a string resource or getString
        // throws Resources.NotFoundException.
        showMessage3(getString(requestCode));
    }

    @Override
    public void showUserNotFoundDialog(String phone) {
        // Cancelable dialog. The positive button opens registration and finishes this screen so
        // Back doesn't return to it. The negative button only dismisses the dialog.
        new AlertDialogBuilder(this)
                .init()
                .setCancelable(true)
                .setTitle(getString(R.string.lr_findpassword_no_user))
                .setMsg(getString(R.string.lr_findpassword_no_user_msg))
                .setPositiveButton(getString(R.string.lr_findpassword_go_register), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent();
                        i.setClass(FindPassword_step1Activity.this, Register_step1Activity.class);
                        startActivity(i);
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.dialog_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    @Override
    public void onSendCodeFailed(String err) {
        // Ignores err and asks the presenter for the not-found dialog with the submitted number,
        // not the field's current text.
        presenter.showUserNotFoundDialog(submittedPhone);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginRegisterDestroyEvent(ClearCacheEvent event) {
        finish();
    }
}
