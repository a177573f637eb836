/*
 * First registration step, where the user types a phone number. The next button enables only when
 * the text has exactly 11 characters, and tapping it hands the number to the presenter. The
 * presenter answers through the Step1View callbacks: onPhoneAvailable asks for confirmation and
 * then requests a register code, onPhoneRegistered offers a jump to login, and onCodeSent opens
 * step two with the phone and country code. The phoneNumber field is rewritten on every edit and
 * feeds every presenter call made here. A ClearCacheEvent closes the screen.
 */
package com.cyrifen.blublu.ui.base.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.event.ClearCacheEvent;
import com.cyrifen.blublu.ui.base.login.LoginActivity;
import com.cyrifen.blublu.ui.settings.about.provision.ProvisionActivity;
import com.cyrifen.blublu.widget.IconFont;
import com.cyrifen.blublu.widget.dialog.AlertDialogBuilder;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册第1步
 *
 */
public class Register_step1Activity extends TestBaseActivity<Step1PresenterImpl>
        implements Step1Contract.Step1View {
    /**
     * These fields are package-private because the generated binding assigns them directly.
     */
    @BindView(R.id.lr_step1_phone_ed)
    EditText lr_step1_phone_ed;
    @BindView(R.id.lr_step1_countryCode)
    TextView lr_step1_countryCode;
    @BindView(R.id.lr_step1_next)
    TextView lr_step1_next;
    @BindView(R.id.lr_step1_input_cancel)
    IconFont lr_step1_input_cancel;
    /**
     * Holds the latest text of the phone field, copied in afterTextChanged. It is null until the
     * first edit, which is why the delete path checks isBlank.
     */
    private String phoneNumber;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_step1;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig(true, true,toolbar,
                getResources().getString(R.string.lr_step1_title));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarTitleColor(R.color.baseBlue);
        setToolbarBackgroundColor(R.color.white);
        setNavigationIcon(R.drawable.base_toolbar_back_black_x);
        setupPhoneInput();
    }
    /**
     * 手机号输入框
     */
    private void setupPhoneInput() {
        // Next stays disabled until the watcher sees exactly 11 characters.
        lr_step1_next.setEnabled(false);
        /** 输入监听 **/
        lr_step1_phone_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(s)) {
                    lr_step1_input_cancel.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so the layout does not
                    // shift while typing.
                    lr_step1_input_cancel.setVisibility(View.INVISIBLE);
                }
                // Only the length is checked, not the characters. For example, 11 characters
                // enable next, while 10 or 12 disable it.
                if (s.length() == 11) {
                    lr_step1_next.setEnabled(true);
                } else {
                    lr_step1_next.setEnabled(false);
                }
                // Stored on every change, including a clear to empty, so click always sees the
                // current text.
                phoneNumber = s.toString();
            }
        });
        // Focus is set first so the later showSoftInput call targets this field.
        lr_step1_phone_ed.requestFocus();
        // The keyboard request runs on the Timer's own thread 200 ms after setup.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(lr_step1_phone_ed, 0);
            }
        }, 200);
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }
    /**
     * All five ids reach click, but lr_countryCode_linear has no case, so a tap on it falls to
     * default and does nothing.
     */
    @OnClick({R.id.lr_step1_next, R.id.lr_step1_input_cancel, R.id.lr_countryCode_linear, R.id.lr_step1_clause,
            R.id.lr_step1_delete_act})
    void click(View view){
        switch (view.getId()){
            case R.id.lr_step1_delete_act:
                // Account deletion is sent only for non-blank input. Next needs no such check,
                // because it is enabled only at 11 characters.
                if (!StringUtils.isBlank(phoneNumber)) {
                    presenter.deleteAccount(phoneNumber);
                }break;//注销帐号
            case R.id.lr_step1_next:presenter.validatePhone(phoneNumber);break;//下一步
            // Setting the text to empty fires the watcher, which hides this icon, disables next
            // and resets phoneNumber.
            case R.id.lr_step1_input_cancel:lr_step1_phone_ed.setText("");lr_step1_input_cancel.requestFocus();break;//取消输入
            case R.id.lr_step1_clause:startActivity(new Intent(this,ProvisionActivity.class));break;//条款与协议
            default:break;
        }
    }
    /**
     * Runs on the main thread for each posted ClearCacheEvent, which step two also handles, so
     * both register screens close together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginRegisterDestroyEvent(ClearCacheEvent event) {//把注册登录页面关掉
        finish();
    }

    @Override
    public void showSettingsDialog(String rationale) {
        presenter.checkPhoneRegistered(rationale);
    }
    @Override
    public void handlePermissionDenied(int permissionDeniedStringResId) {
        showMessage3(getString(permissionDeniedStringResId));
    }
    @Override
    public void onPhoneAvailable(String phone) {
        // The message formats the phoneNumber field, while the positive button requests a code for
        // the phone argument. The negative button does nothing beyond the dialog's own handling.
        new AlertDialogBuilder(this).init().setTitle(getString(R.string.lr_step1_confirm_title))
                .setMsg(String.format(getString(R.string.lr_step1_confirm_msg),phoneNumber))
                .setNegativeButton(getString(R.string.blacklist_failed_cancle),view -> { })
                .setPositiveButton(getString(R.string.lr_step1_confirm_ok), view -> {
                    presenter.requestRegisterCode(phone);})
                .show();
    }
    @Override
    public void onPhoneRegistered(String phone) {
        // The button's action opens LoginActivity with isExist set to true. This screen is not
        // finished, so back returns here.
        showMessage(getString(R.string.dialog_exit_phone),view->{
            Intent intent = new Intent();
            intent.putExtra("isExist", true);
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        });
    }
    @Override
    public void onCodeSent() {
        // Step two reads the "phone" and "countryCode" extras. The country code is whatever
        // lr_step1_countryCode currently shows, and this screen stays on the back stack.
        Intent intent = new Intent();
        intent.putExtra("phone", phoneNumber);
        intent.putExtra("countryCode",lr_step1_countryCode.getText().toString());
        intent.setClass(this, Register_step2Activity.class);
        startActivity(intent);
    }

    @Override
    public void showCodeFailure(String message, boolean isBlackList) {
        // Blacklist failures get a dialog with a single acknowledge button and stop here; every
        // other failure goes through showMessage3.
        if (isBlackList) {
            new AlertDialogBuilder(this).init().setMsg(message)
                    .setPositiveButton(getString(R.string.blacklist_failed_know),view -> { })
                    .show();
            return;
        }
        showMessage3(message);
    }

    @Override
    public void showErrorMessage(String msg) {
        showMessage3(msg);
    }
}
