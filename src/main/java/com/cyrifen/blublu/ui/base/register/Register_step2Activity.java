/*
 * Second registration step. It reads the phone and countryCode extras from step one's intent,
 * shows the phone masked after its first three characters, and collects a verification code. Next
 * enables at four or more characters of non-blank input and calls presenter.verifyCode, and on
 * success onCodeVerified passes the phone, country code and typed code to step three. A 60-second
 * ResendTimer keeps the resend button disabled; it starts at setup, restarts whenever onCodeSent
 * reports a new code, and is cancelled in onDestroy. Both back routes ask for confirmation before
 * finishing, and a ClearCacheEvent closes the screen.
 */
package com.cyrifen.blublu.ui.base.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.StringUtils;
import com.telviza.base.baseutil.ToastUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.event.ClearCacheEvent;
import com.cyrifen.blublu.widget.IconFont;
import com.cyrifen.blublu.widget.dialog.AlertDialogBuilder;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册第2步
 *
 */
public class Register_step2Activity extends TestBaseActivity<RegisterCodePresenter>
        implements RegisterContract.View2 {
    /**
     * These fields are package-private because the generated binding assigns them directly.
     */
    @BindView(R.id.lr_step2_reSendCode)
    PressTranslateButton lr_step2_reSendCode;
    @BindView(R.id.lr_step2_vcode)
    EditText lr_step2_vcode;
    @BindView(R.id.lr_step2_vcode_cancel)
    IconFont lr_step2_vcode_cancel;
    @BindView(R.id.lr_step2_tip)
    TextView lr_step2_tip;
    @BindView(R.id.lr_step2_next)
    PressTranslateButton lr_step2_next;
    /**
     * At most one countdown exists at a time, because startResendCountdown cancels the old one
     * before replacing it.
     */
    private ResendTimer reSendCodeTimer;
    /**
     * The countdown length in seconds, which startResendCountdown multiplies by 1000 for
     * CountDownTimer.
     */
    private int reSendCodeTime=60;
    private String phoneNumber;
    private String countryCode;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_step2;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig(true, true,toolbar,
                getResources().getString(R.string.lr_step2_title));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarTitleColor(R.color.baseBlue);
        setToolbarBackgroundColor(R.color.white);
        setNavigationIcon(R.drawable.base_toolbar_back_black_x);
        setupVcodeInput();
    }
        /**
     * 验证码输入框
     */
    private void setupVcodeInput() {
        lr_step2_next.setEnabled(false);
        // The extras come from step one's onCodeSent. The substring below needs a phone of at
        // least three characters, which step one guarantees by enabling next only at 11.
        phoneNumber = getIntent().getStringExtra("phone");
        countryCode=getIntent().getStringExtra("countryCode");
        // Example: "12345678901" becomes "123 xxxx xxxx ", which sits between the sent-prefix and
        // postfix strings.
        String fphone = phoneNumber.substring(0, 3) + " xxxx xxxx ";
        lr_step2_tip.setText(getResources().getString(R.string.lr_step2_scode_sended) + fphone + getResources()
                .getString(R.string.lr_step2_scode_sended_postfix));
        lr_step2_vcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isBlank(s.toString())) {
                    // Example: "123" keeps next disabled and "1234" enables it. Blank input takes
                    // the else branch and disables it.
                    lr_step2_next.setEnabled(s.toString().length() >= 4);
                    lr_step2_vcode_cancel.setVisibility(View.VISIBLE);
                } else {
                    lr_step2_next.setEnabled(false);
                    lr_step2_vcode_cancel.setVisibility(View.INVISIBLE);
                }
            }
        });
        /** 验证码输入框自动弹起输入法 **/
        Timer timer = new Timer();
        // The keyboard request runs on the Timer's thread 300 ms after setup.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(lr_step2_vcode, 0);
            }
        }, 300);
        // Resend starts disabled; onTick also disables it every second until onFinish enables it.
        lr_step2_reSendCode.setEnabled(false);
        startResendCountdown();
    }

    /**
     * 开始验证码计时器
     */
    private void startResendCountdown() {
        // Cancelling first stops two timers from writing the same button label.
        if (reSendCodeTimer != null) {
            reSendCodeTimer.cancel();
            reSendCodeTimer = null;
        }
        // 60 × 1000 gives 60000 ms in total, with a tick every 1000 ms.
        reSendCodeTimer = new ResendTimer(reSendCodeTime * 1000, 1000);
        reSendCodeTimer.start();
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }
    @OnClick({R.id.lr_step2_reSendCode, R.id.lr_step2_vcode_cancel, R.id.lr_step2_next})
    void click(View view){
        switch (view.getId()){
            // The phone sent is the one from the intent, and the code is the field text at tap
            // time. There is no default case.
            case R.id.lr_step2_next:presenter.verifyCode(phoneNumber,lr_step2_vcode.getText().toString(),"2");
                break;
            // Resend does not restart the countdown itself; that happens only once onCodeSent
            // reports success.
            case R.id.lr_step2_reSendCode:presenter.sendRegisterCode(phoneNumber, 2);
                break;
            case R.id.lr_step2_vcode_cancel:lr_step2_vcode.setText("");lr_step2_vcode.requestFocus();
                break;
        }
    }
    @Override
    public void onCodeVerified() {
        Intent intent = new Intent();
        intent.putExtra("phone", phoneNumber);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("vCode", lr_step2_vcode.getText().toString());
        intent.setClass(this, Register_step3Activity.class);
        startActivity(intent);
    }

    @Override
    public void showSettingsDialog(String rationale) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_style1, null);
        TextView dialog_txt = (TextView) view.findViewById(R.id.dialog_msg);
        dialog_txt.setText(R.string.dialog_vcode_error);
        new AlertDialogBuilder(this).setCustomView(view).setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.dialog_i_know),v -> { })
                .show();
    }
    @Override
    public void onCodeSent() {
        // Each successful send disables resend for another full 60 seconds.
        startResendCountdown();
    }
    @Override
    public void showSendCodeError(String message) {
        ToastUtils.showToast(this,message);
    }
    /**
     * 界面返回，弹框提示用户
     */
    @Override
    protected void onNavigateBack() {
        // The toolbar back and the system back both go through the same confirmation, so neither
        // closes the screen directly.
        showBackConfirmDialog();
    }
    /**
     * 手机退出时，弹框提示用户
     */
    @Override
    protected void finishFromBack() {
        showBackConfirmDialog();
    }
    /**
     * 是否要返回
     */
    private void showBackConfirmDialog() {
        // Only the positive button finishes. The negative button and a cancel by touch keep the
        // user on the code screen.
        new AlertDialogBuilder(this).init().setCancelable(true)
                .setMsg(getString(R.string.dialog_vcode_back))
                .setNegativeButton(getString(R.string.dialog_wait),view->{})
                .setPositiveButton(getResources().getString(R.string.dialog_back),view ->  finish())
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise update the
        // button after the activity is destroyed.
        if (reSendCodeTimer != null) {
            reSendCodeTimer.cancel();
            reSendCodeTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginRegisterDestroyEvent(ClearCacheEvent event) {//把注册登录页面关掉
        finish();
    }
    /**
     * 重发验证码计数器
     */
    class ResendTimer extends CountDownTimer {
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates. For example, 45300 ms left shows "(45)" after the resend
            // label.
            int second = (int) (millisUntilFinished / 1000);
            lr_step2_reSendCode.setText(getResources().getString(R.string.lr_step2_resend_code) + "(" + second + ")");
            lr_step2_reSendCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Restores the plain label with no counter and lets the user request a new code.
            lr_step2_reSendCode.setText(R.string.lr_step2_resend_code);
            lr_step2_reSendCode.setEnabled(true);
        }
    }
}
