/*
 * Runs the code-entry screen of password recovery. It reads the phone number from the intent,
 * shows it masked in a tip, enables Next once at least four code characters are typed, and runs a
 * 60-second countdown that keeps Resend disabled until it ends. Next and Resend go to the
 * presenter. Its callbacks open step 3 with the phone and code, restart the countdown, or show
 * messages. Back and Home ask for confirmation first, and the timer is cancelled when the screen
 * is destroyed.
 */
package com.cyrifen.blublu.ui.base.findpassword;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.event.ClearCacheEvent;
import com.cyrifen.blublu.widget.IconFont;
import com.cyrifen.blublu.widget.dialog.AlertDialogBuilder;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindPassword_step2Activity extends TestBaseActivity<FindPasswordCodePresenter> implements FindPasswordContract2.FindPasswordStep2View {

    @BindView(R.id.findpassword_step2_reSendCode)
    PressTranslateButton findpassword_step2_reSendCode;
    @BindView(R.id.findpassword_step2_vcode)
    EditText findpassword_step2_vcode;
    @BindView(R.id.findpassword_step2_vcode_cancel)
    IconFont findpassword_step2_vcode_cancel;
    @BindView(R.id.findpassword_step2_next)
    PressTranslateButton findpassword_step2_next;
    @BindView(R.id.findpassword_step2_tip)
    TextView findpassword_step2_tip;

    /**
     * At most one timer runs at a time; startResendTimer and onDestroy cancel the previous one.
     */
    private ResendCountDownTimer countDownTimer;
    private String phone;

    /**
     * Countdown length in seconds; startResendTimer turns it into milliseconds.
     */
    private int countdownSeconds = 60;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password_step2;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig(true, true, toolbar,
                getResources().getString(R.string.lr_step2_title));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarBackground(R.color.baseBlue);
        setToolbarTitleColor(R.color.white);
        setNavigationIcon(R.drawable.base_toolbar_back_black_x);

        setupVcodeInput();
    }

    private void setupVcodeInput() {
        findpassword_step2_next.setEnabled(false);
        phone = getIntent().getStringExtra("phone");

        // only the first three digits of the phone number are shown
        String phoneXX = phone.substring(0,3) + " xxxx xxxx ";
        // For phone 12345678901 the tip reads the sent-prefix string, then "123 xxxx xxxx ", then
        // the postfix string.
        findpassword_step2_tip.setText(getResources().getString(R.string.lr_step2_scode_sended) + phoneXX + getResources().getString(R.string.lr_step2_scode_sended_postfix));

        findpassword_step2_vcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty. Next is enabled only while the code has
                // at least four characters.
                if(!StringUtils.isBlank(s.toString())) {
                    // For example "123" leaves Next disabled and "1234" enables it; the cancel
                    // icon shows for any non-blank text.
                    findpassword_step2_next.setEnabled(s.toString().length()>=4);
                    findpassword_step2_vcode_cancel.setVisibility(View.VISIBLE);
                }else {
                    findpassword_step2_next.setEnabled(false);
                    findpassword_step2_vcode_cancel.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Resend starts disabled; only the timer's onFinish enables it again.
        findpassword_step2_reSendCode.setEnabled(false);
        startResendTimer();
    }

    private void startResendTimer() {
        // Cancelling the old timer first stops two timers from both rewriting the Resend label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // With 60 seconds this is 60000 ms in total, with one tick every 1000 ms.
        countDownTimer = new ResendCountDownTimer(countdownSeconds * 1000, 1000);
        countDownTimer.start();
    }

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    public void onCodeVerified() {
        Intent i = new Intent();
        // Passes the phone from the intent and the code as currently typed; step 3 sends both
        // along with the new password.
        i.putExtra("phone", phone);
        i.putExtra("vCode", findpassword_step2_vcode.getText().toString());
        i.setClass(this, FindPassword_step3Activity.class);
        startActivity(i);
    }

    @Override
    public void showSettingsDialog(String err) {
        // Ignores err and always shows the fixed wrong-code message.
        showMessage3(getString(R.string.dialog_vcode_error));
    }

    @Override
    public void onCodeSent() {
        // A successful resend restarts the full countdown, and its ticks keep Resend disabled
        // again.
        startResendTimer();
    }

    @Override
    public void showSendError(String err) {
        showMessage3(err);
    }

    @OnClick({R.id.findpassword_step2_vcode_cancel, R.id.findpassword_step2_next, R.id.findpassword_step2_reSendCode})
    void click(View view) {
        switch (view.getId()) {
            case R.id.findpassword_step2_vcode_cancel:
                // Clearing fires the watcher, which disables Next and hides this icon; focus
                // returns to the field for retyping.
                findpassword_step2_vcode.setText("");
                findpassword_step2_vcode.requestFocus();
                break;
            case R.id.findpassword_step2_next:
                // Sends the raw field text, untrimmed, with the phone from the intent.
                presenter.checkCode(phone, findpassword_step2_vcode.getText().toString(),"1");
                break;

            case R.id.findpassword_step2_reSendCode:
                presenter.sendCode(phone, 1);
                break;
        }
    }

    @Override
    protected void finishFromBack() {
        // Back and Home both open the confirm dialog instead of closing the screen directly.
        showBackConfirmDialog();
    }

    @Override
    protected void finishFromHome() {
        showBackConfirmDialog();
    }

    private void showBackConfirmDialog() {
        LayoutInflater t_inflater = LayoutInflater.from(this);
        View v = t_inflater.inflate(R.layout.dialog_style1, null);
        TextView dialog_msg = (TextView) v.findViewById(R.id.dialog_msg);
        dialog_msg.setText(R.string.dialog_vcode_back);

        // Cancelable dialog: the wait button only dismisses it, and the back button finishes this
        // screen.
        new AlertDialogBuilder(this)
                .setCustomView(v)
                .setCancelable(true)
                .setNegativeButton(getString(R.string.dialog_wait), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {}
                })
                .setPositiveButton(getResources().getString(R.string.dialog_back), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FindPassword_step2Activity.this.finish();
                    }
                })
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Without cancel, a CountDownTimer keeps running after destroy, and its callbacks would
        // keep touching this screen's views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Inner class, so its callbacks can reach the activity's Resend button directly.
     */
    class ResendCountDownTimer extends CountDownTimer {
        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 42700 ms left shows as (42).
            int seconds = (int) (millisUntilFinished / 1000);
            findpassword_step2_reSendCode.setText(getResources().getString(R.string.lr_step2_resend_code) + "(" + seconds + ")");
            // Every tick disables Resend, keeping it off until onFinish.
            findpassword_step2_reSendCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Drops the seconds suffix and enables Resend.
            findpassword_step2_reSendCode.setText(R.string.lr_step2_resend_code);
            findpassword_step2_reSendCode.setEnabled(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginRegisterDestroyEvent(ClearCacheEvent event) {
        finish();
    }
}
