/*
 * Runs the second registration step, where the user enters a four-digit verification code sent to
 * the phone number passed in through newInstance. initData reads the arguments, fills the prompt,
 * watches the code field so the next button is enabled only at exactly four characters, schedules
 * the soft keyboard and sets the resend label from the remaining seconds. Button taps go to the
 * presenter for resending or verifying; the presenter answers through the IView callbacks, which
 * show errors, post sticky EventBus events or open step three. Countdown ticks arrive as EventBus
 * events, and the host activity must implement Register_Step2Listener to hear of a confirmed back
 * or a passed verification.
 */
package com.cyrifen.blublu.ui.base.register_new;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.ScreenUtils;
import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.core.SchedulerProvider;
import com.cyrifen.blublu.events.CountDownFinishEvent;
import com.cyrifen.blublu.events.CountDownTickEvent;
import com.cyrifen.blublu.events.SendFailedEvent;
import com.cyrifen.blublu.events.VerifySuccessEvent;
import com.cyrifen.blublu.dimvp.mvp.TestBaseFragment;
import com.cyrifen.blublu.widget.ShapeButton;
import com.cyrifen.blublu.widget.dialog.DialogBuilder;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class Register_Step2Fragment extends TestBaseFragment<Register_Step2Presenter> implements Register_Step2Contract.IView {

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and initData, which reads
     * them back.
     */
    private static final String PHONE_KEY = "phone";
    private static final String COUNTRY_CODE_KEY = "countryCode";
    private static final String SURPLUS_SECOND_KEY = "surplusSecond";

    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;
    @BindView(R.id.register_step2_edit)
    EditText register_step2_edit;
    @BindView(R.id.register_step2_next)
    ShapeButton register_step2_next;
    @BindView(R.id.register_step2_tip)
    TextView register_step2_tip;
    @BindView(R.id.register_temp2_err)
    TextView register_temp2_err;
    @BindView(R.id.register_step2_vcode_cancel)
    ImageView register_step2_vcode_cancel;
    @BindView(R.id.register_step2_reSendCode)
    TextView register_step2_reSendCode;
    @BindView(R.id.again_send_hint_text)
    TextView again_send_hint_text;

    private String phone;
    private String countryCode;
    /**
     * Seconds left before a new code may be requested; 0 means resending is allowed at once.
     */
    private int surplusSecond;
    private int attemptCount;
    private int screenWidth;
    private int screenHeight;
    /**
     * Despite its name, holds the 300 ms keyboard timer started in initViews; onPause cancels it.
     */
    private rx.Subscription countDownSubscription;
    private int countDown = 60;

    private Register_Step2Listener listener;

    /**
     * Callbacks the host activity must provide; onAttach enforces this.
     */
    interface Register_Step2Listener {
        void onBackConfirmed();

        void onVerifyPassed();
    }

    private Register_Step3Fragment step3Fragment;

    /**
     * Arguments go into a Bundle rather than fields so the platform can restore them when it
     * recreates the fragment.
     */
    public static Register_Step2Fragment newInstance(String phone, String countryCode, int surplusSecond) {
        Register_Step2Fragment fragment = new Register_Step2Fragment();
        Bundle args = new Bundle();
        args.putString(PHONE_KEY, phone);
        args.putString(COUNTRY_CODE_KEY, countryCode);
        args.putInt(SURPLUS_SECOND_KEY, surplusSecond);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_step2;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time if the host cannot receive the callbacks, instead of silently
        // dropping back and verify notifications.
        if (!(context instanceof Register_Step2Listener)) {
            throw new RuntimeException(context.toString() + " must implement Register_Step2Listener");
        }
        listener = (Register_Step2Listener) context;
    }

    @Override
    public void onPrepared() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without arguments, phone and countryCode stay null and surplusSecond stays 0, which
        // enables resending at once.
        if (getArguments() != null) {
            phone = getArguments().getString(PHONE_KEY);
            countryCode = getArguments().getString(COUNTRY_CODE_KEY);
            surplusSecond = getArguments().getInt(SURPLUS_SECOND_KEY);
        }
        attemptCount = 0;
        screenWidth = ScreenUtils.getScreenWidth(getActivity());
        screenHeight = ScreenUtils.getScreenHeight(getActivity());
        initViews();
    }

    private void initViews() {
        //显示注册提示电话
        register_step2_tip.setText("验证码已发送到手机号 " + phone);

        // Each edit resets the button state from the current text, so after onVerifyFailed
        // disables the button, changing the code re-enables it.
        register_step2_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable et) {
                register_temp2_err.setText("");
                // 输入长度大于0的时候，按钮可见
                if (!StringUtils.isEmpty(et.toString())) {
                    // Only a four-character code enables the button: "123" gives alpha 0.2 and
                    // disabled, "1234" gives alpha 1 and enabled.
                    register_step2_next.setAlpha(et.toString().length() == 4 ? 1f : 0.2f);
                    register_step2_next.setEnabled(et.toString().length() == 4);
                    // The clear icon shows whenever there is text and hides on empty, matching the
                    // cancel branch in click that empties the field.
                    register_step2_vcode_cancel.setVisibility(View.VISIBLE);
                } else {
                    register_step2_next.setAlpha(0.2f);
                    register_step2_next.setEnabled(false);
                    register_step2_vcode_cancel.setVisibility(View.INVISIBLE);
                }
            }
        });

        // 延迟300毫秒后弹出软键盘
        countDownSubscription = Observable.timer(300L, TimeUnit.MILLISECONDS)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new rx.functions.Action1<Long>() {
                    // Called on the main thread once the timer fires, and asks the input method to
                    // show the keyboard for the code field.
                    @Override
                    public void call(Long second) {
                        ((InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE))
                                .showSoftInput(register_step2_edit, 0);
                    }
                });

        //倒计时
        if (surplusSecond == 0) {
            // Zero remaining seconds: the resend text becomes active and the waiting hint is
            // hidden.
            register_step2_reSendCode.setText(R.string.lr_step2_resend_code2);
            register_step2_reSendCode.setEnabled(true);
            again_send_hint_text.setVisibility(View.INVISIBLE);
        } else if (surplusSecond > 0) {
            // With surplusSecond 45 the label reads the resend string followed by "/45" and stays
            // disabled; a negative value matches neither branch and leaves the layout's defaults.
            register_step2_reSendCode.setText(getResources().getString(R.string.lr_step2_resend_code) + "/" + surplusSecond);
            register_step2_reSendCode.setEnabled(false);
            again_send_hint_text.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling here means the keyboard is not requested if the fragment is paused within the
        // first 300 ms; the field is nulled so a second pause skips this.
        if (countDownSubscription != null) {
            countDownSubscription.unsubscribe();
            countDownSubscription = null;
        }
    }

    @OnClick({R.id.register_step2_back, R.id.register_step2_vcode_cancel, R.id.register_step2_next,
            R.id.register_step2_reSendCode})
    void click(View view) {
        // One handler serves all four bound views and tells them apart by view id.
        switch (view.getId()) {
            case R.id.register_step2_back:
                showBackDialog();
                break;
            case R.id.register_step2_reSendCode://重新获取验证码
                // Asks the presenter for a new code; the countdown label is then driven by the
                // tick and finish events below.
                presenter.sendCode(phone, 2);
                break;
            case R.id.register_step2_vcode_cancel:
                //取消
                register_temp2_err.setText("");
                register_step2_edit.setText("");
                register_step2_edit.requestFocus();
                break;
            case R.id.register_step2_next:
                //发送验证请求
                presenter.verifyCode(phone, register_step2_edit.getText().toString(), "2");
                break;
            default:
                break;
        }
    }

    @Override
    public void goToNextStep() {
        // Step three receives the same phone and country code plus the code that was just
        // verified, read from the field at this moment.
        step3Fragment = Register_Step3Fragment.newInstance(phone, countryCode, register_step2_edit.getText().toString());
        showFragment(R.id.register_content, step3Fragment);
        hideKeyboard();
    }

    @Override
    public void onVerifyFailed(String err) {
        // The err argument is not shown; a fixed message is used, and the button stays disabled
        // until the user edits the code.
        register_temp2_err.setText("验证码有误，请重试。");
        register_step2_next.setAlpha(0.2f);
        register_step2_next.setEnabled(false);
    }

    @Override
    public void onVerifySuccess() {
        // Posted sticky, so EventBus keeps the event and delivers it to subscribers that register
        // after the post.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new VerifySuccessEvent());
    }

    @Override
    public void onSendFailed(String err) {
        register_temp2_err.setText(err);
        // Unlike a failed verification, the presenter's own message is shown here before the
        // sticky failure event is posted.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new SendFailedEvent());
    }

    private void showBackDialog() {
        // Leaving needs confirmation: the negative button runs no code, and only the positive
        // button reaches the host.
        new DialogBuilder(getActivity())
                .builder()
                .setCancelable(true)
                .setTitle(" ")
                .setMessage(getString(R.string.dialog_vcode_back))
                .setNegativeButton(getString(R.string.dialog_wait), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setPositiveButton(getResources().getString(R.string.dialog_back), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The null check covers a listener that onAttach never set.
                        if (listener != null) {
                            listener.onBackConfirmed();
                        }
                    }
                })
                .setRootView((ViewGroup) getActivity().findViewById(R.id.rootLayout))
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConuntDownTickEvent(CountDownTickEvent event) {
        // Mirrors the positive branch of initViews with the event's remaining seconds, keeping
        // resend disabled while the count runs.
        register_step2_reSendCode.setText(getResources().getString(R.string.lr_step2_resend_code) + "/" + event.getRemainSeconds());
        register_step2_reSendCode.setEnabled(false);
        again_send_hint_text.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountDownFinishEvent(CountDownFinishEvent event) {
        // Same state as surplusSecond 0 in initViews: resend enabled and the hint hidden.
        register_step2_reSendCode.setText(R.string.lr_step2_resend_code2);
        register_step2_reSendCode.setEnabled(true);
        again_send_hint_text.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadingDismissed() {

    }

    @Override
    protected void inject() {
        // Hands this fragment to the fragment component so it can fill the fragment's injected
        // members.
        getFragmentComponent().inject(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        System.out.println("!!! onDestroyView step2");
    }

    @Override
    public void notifyNext() {
        // Forwards the presenter's go-ahead to the host through the listener, if one is attached.
        if (listener != null) {
            listener.onVerifyPassed();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the code field's window token, so the field must still be attached to a window for
        // the keyboard to close.
        imm.hideSoftInputFromWindow(register_step2_edit.getWindowToken(), 0);
    }
}
