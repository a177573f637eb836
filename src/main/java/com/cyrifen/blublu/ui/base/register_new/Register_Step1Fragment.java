/*
 * First registration step, which shows one of two layouts chosen by the "qrcode" argument. QR mode
 * shows a friend's card with a QR code that can be saved by long press, plus a one-time highlight
 * guide. Phone mode takes an 11-digit number and lets the user send a verification code. The
 * presenter answers through the Callback methods, either opening step 2 or showing errors, an
 * existing-account link or a blacklist confirmation. Countdown ticks arriving over EventBus decide
 * whether a repeated send reopens step 2 without a new code. A layout listener lifts the bottom
 * bar above the soft keyboard.
 */
package com.cyrifen.blublu.ui.base.register_new;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.NetworkUtil;
import com.telviza.base.baseutil.ScreenUtils;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.base.baseutil.ToastUtils;
import com.telviza.widget.highlightguide.HighlightGuide;
import com.telviza.widget.highlightguide.position.PositionCallback;
import com.telviza.widget.highlightguide.shape.HighlightShape;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.core.GuideHelper;
import com.cyrifen.blublu.core.QrCodeImageLoader;
import com.cyrifen.blublu.core.SchedulerProvider;
import com.cyrifen.blublu.dimvp.mvp.TestBaseFragment;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.events.ClearPhoneEvent;
import com.cyrifen.blublu.events.CountDownFinishEvent;
import com.cyrifen.blublu.events.CountDownTickEvent;
import com.cyrifen.blublu.events.GoToStep2Event;
import com.cyrifen.blublu.ui.base.login.LoginActivity;
import com.cyrifen.blublu.ui.main.camera.util.ImageSaver;
import com.cyrifen.blublu.ui.settings.about.provision.ProvisionActivity;
import com.cyrifen.blublu.widget.CleanEditText;
import com.cyrifen.blublu.widget.ShapeButton;
import com.cyrifen.blublu.widget.dialog.DialogBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class Register_Step1Fragment extends TestBaseFragment<Register_Step1Presenter>
        implements Register_Step1Contract.Callback {

    @BindView(R.id.register_step1_phone) CleanEditText register_step1_phone;
    @BindView(R.id.register_step1_send_code) ShapeButton register_step1_send_code;
    @BindView(R.id.register_step1_phone_exit) TextView register_step1_phone_exit;
    @BindView(R.id.register_step1_err) TextView register_step1_err;
    @BindView(R.id.friend_name) TextView friend_name;
    @BindView(R.id.friend_sex) ImageView friend_sex;
    @BindView(R.id.friend_id) TextView friend_id;
    @BindView(R.id.friend_qrcode) ImageView friend_qrcode;
    @BindDimen(R.dimen.friend_qrcode_width) int qrCodeWidth;
    @BindView(R.id.register_step1_rootlayout) LinearLayout register_step1_rootlayout;
    @BindView(R.id.qrcode_rootlayout) LinearLayout qrcode_rootlayout;
    @BindView(R.id.register_step1_title) TextView register_step1_title;
    @BindView(R.id.rootLayout) RelativeLayout rootLayout;
    @BindView(R.id.register_step1_bottom_layout) LinearLayout register_step1_bottom_layout;
    HighlightGuide guideHelper;

    private Subscription subscription;
    /**
     * The number for which step 2 was last opened, compared with phone to decide whether a new
     * code is needed.
     */
    private String lastPhone = "";
    private String phone;
    private Register_Step1Listener listener;
    private Register_Step2Fragment step2Fragment;
    public static final String ARG_QRCODE = "qrcode";
    public static final String ARG_FRIEND_BEAN = "friendbean";
    public static final String ARG_FROM_LOGIN_PHONE = "fromLoginPhone";
    private boolean isQrCodeMode;
    private boolean isCountDownFinished = false;
    private FriendDetailsBean friendBean;
    /**
     * Seconds left on the code countdown, fed by tick events and reset to 59 when the countdown
     * finishes.
     */
    private int countDown = 59;
    private String loginPhone;
    private int keyboardOffset;
    private int screenHeight;

    @Inject Application application;
    @Inject SharedPrefs preferences;
    private int navBarHeight;

    /**
     * The values travel in the arguments bundle, so they are restored when the system recreates
     * the fragment.
     */
    public static Register_Step1Fragment newInstance(boolean isQrCodeMode, FriendDetailsBean bean, String loginPhone) {
        Register_Step1Fragment step1Fragment = new Register_Step1Fragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_QRCODE, isQrCodeMode); //进入方式(二维码或者手机号登录进入)
        args.putSerializable(ARG_FRIEND_BEAN, bean);
        args.putSerializable(ARG_FROM_LOGIN_PHONE, loginPhone);
        step1Fragment.setArguments(args);
        return step1Fragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement Register_Step1Listener, otherwise attaching fails with
        // a RuntimeException.
        if (context instanceof Register_Step1Listener) {
            listener = (Register_Step1Listener) context;
        } else {
            throw new RuntimeException(context.toString() +
                    " must implement Register_Step1Listener");
        }
    }

    @Override
    public void onPrepared() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_step1;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Without arguments the fragment falls back to phone mode with a null friend bean and
            // login phone.
            isQrCodeMode = getArguments().getBoolean(ARG_QRCODE, false);
            friendBean = (FriendDetailsBean) getArguments().getSerializable(ARG_FRIEND_BEAN);
            loginPhone = getArguments().getString(ARG_FROM_LOGIN_PHONE);
        }
        keyboardOffset = 0;
        // screenHeight is reused by the keyboard detector and the guide placement.
        screenHeight = ScreenUtils.getScreenHeight(getActivity());
        navBarHeight = ScreenUtils.getNavigationBarHeight(getActivity());
        // 软键盘的显隐监听
        addKeyboardListener(register_step1_phone.getEditText());
        // Runs after the fields above are set. QR mode reads friendBean without a null check, so
        // it relies on the host passing a bean.
        setupLayoutMode();
    }

    private void setupLayoutMode() {
        if (isQrCodeMode) {
            qrcode_rootlayout.setVisibility(View.VISIBLE);
            register_step1_rootlayout.setVisibility(View.GONE);
            register_step1_title.setVisibility(View.GONE);
            friend_name.setText(friendBean.getDisplayName());
            // A null or empty sex becomes "". "1" shows the man icon, "2" the girl icon, and any
            // other value hides the icon.
            String sex = StringUtils.isEmpty(friendBean.getSex()) ? "" : friendBean.getSex();
            if ("1".equals(sex)) {
                friend_sex.setVisibility(View.VISIBLE);
                friend_sex.setImageResource(R.drawable.icon_gender_man);
            } else if ("2".equals(sex)) {
                friend_sex.setVisibility(View.VISIBLE);
                friend_sex.setImageResource(R.drawable.icon_gender_girl);
            } else {
                friend_sex.setVisibility(View.GONE);
            }
            friend_id.setText("BluID   " + friendBean.getDisplayBluid());
            friend_qrcode.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Removes the guide overlay before the save dialog opens, so the two do not
                    // stack.
                    if (guideHelper != null)
                        guideHelper.remove();
                    try {
                        // A drawable that is not a BitmapDrawable, or no drawable at all, throws
                        // here and is only logged by the catch below.
                        Bitmap bitmap = ((BitmapDrawable)friend_qrcode.getDrawable()).getBitmap();
                        if(null != bitmap) {
                            new DialogBuilder(getActivity())
                                    .create()
                                    .setTitle(getString(R.string.friend_delete_title))
                                    .setMessage(getString(R.string.pop_save_image_text))
                                    .setNegativeButton(getString(R.string.dialog_cancel), view -> {})
                                    .setPositiveButton(getString(R.string.group_edit_announce_save),//保存按钮监听
                                            view -> saveImage(bitmap))
                                    .attachTo((ViewGroup) getActivity().findViewById(R.id.rootLayout))
                                    .show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
            // 延迟显示二维码指引
            QrCodeImageLoader.load(getActivity(), -1, friendBean.getAvatar(),
                    friendBean.getQRCode(), qrCodeWidth, friend_qrcode, () ->
                            Observable.timer(200L, TimeUnit.MILLISECONDS).observeOn(SchedulerProvider.mainThread())
                                    .subscribe(new Action1<Long>() {
                                        @Override
                                        public void call(Long aLong) {
                                            if (getActivity() != null && friend_qrcode != null)
                                                showGuideIfNeeded();
                                        }
                                    }));
        } else {
            // A number handed over from login fills the field and enables sending right away,
            // without the 11-digit check.
            if (!StringUtils.isEmpty(loginPhone)) {
                register_step1_phone.setText(loginPhone);
                phone = loginPhone;
                setSendEnabled(true);
            }
            register_step1_phone.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
            register_step1_phone.setLengthLimit(true, 11);   //限制手机号长度
            qrcode_rootlayout.setVisibility(View.GONE);
            register_step1_rootlayout.setVisibility(View.VISIBLE);
            register_step1_title.setVisibility(View.VISIBLE);
            register_step1_phone.setInputChangeListener(new CleanEditText.OnInputChangeListener() {
                @Override
                public void onInputChanged(Editable message) {
                    // Exactly 11 digits enables sending. Any other length calls showError(""),
                    // which clears the message and disables the button. phone tracks every edit.
                    if (message.length() == 11) {
                        setSendEnabled(true);
                    } else {
                        showError("");
                    }
                    phone = message.toString();
                }
            });
            register_step1_phone.requestFocus();
            // The keyboard is requested 200 ms after focus. The subscription is kept so that
            // onPause can cancel it before it touches a paused fragment.
            subscription = Observable.timer(200L, TimeUnit.MILLISECONDS).observeOn(SchedulerProvider.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(register_step1_phone.getEditText(), 0);
                        }
                    });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the pending keyboard request, and nulls the field so a second pause does
        // nothing.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    private void showGuideIfNeeded() {
        // The guide appears only while the "GUIDE_QRCODE" flag is unset. The flag is set right
        // after the guide is shown, so it appears at most once.
        if (!preferences.getBoolean("GUIDE_QRCODE", false)) {
            View rootLayout = getActivity().findViewById(R.id.rootLayout);
            guideHelper = new HighlightGuide(getActivity())
                    .autoRemove(false).intercept(false)
                    .maskColor(getResources().getColor(R.color.alpha_mask)).anchor(rootLayout);
            guideHelper.addHighlight(friend_qrcode, R.layout.tips_qrcode, new PositionCallback() {
                @Override public void getPosition(float verticalOffset, float verticalMargin, RectF rectF, HighlightGuide.Margins marginInfo) {
                    super.getPosition(verticalOffset, verticalMargin, rectF, marginInfo);
                    marginInfo.left = 0;
                    marginInfo.right = 0;
                    // The tip spans the full width and sits 30 px below its computed top.
                    marginInfo.top += 30f;
                }
            }, new HighlightShape(-20.0F, false));
            View iknowTextView = LayoutInflater.from(getActivity()).inflate(R.layout.tips_iknow, null);
            iknowTextView.measure(View.MeasureSpec.makeMeasureSpec(
                    ScreenUtils.getScreenWidth((Context) getActivity()),
                    View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(
                            ScreenUtils.getScreenHeight(getActivity()),
                            View.MeasureSpec.AT_MOST)
            );

            int iknowTextViewHeight = iknowTextView.getMeasuredHeight();
            // Places the tip 120 px above the screen bottom. For example, a 1920 px screen and a
            // 100 px tip give a top of 1920 - 100 - 120 = 1700.
            int top = screenHeight - iknowTextViewHeight - 120;
            guideHelper.addHighlight(friend_qrcode, R.layout.tips_iknow, new PositionCallback() {
                @Override public void getPosition(float verticalOffset, float verticalMargin, RectF rectF, HighlightGuide.Margins marginInfo) {
                    super.getPosition(verticalOffset, verticalMargin, rectF, marginInfo);
                    marginInfo.right = 0;
                    marginInfo.top = top;
                }
            }, new HighlightShape(-20.0F, false));
            guideHelper.show();
            preferences.putBoolean("GUIDE_QRCODE", true);
            GuideHelper.show(getActivity(), guideHelper);
        }
    }

    @Override
    protected void inject() {
        getComponent().inject(this);
    }

    @OnClick({R.id.register_step1_phone_exit, R.id.register_step1_send_code, R.id.register_step1_back, R.id.lr_step1_clause})
    void click(View view) {
        switch (view.getId()) {
            case R.id.register_step1_back:
                if (listener != null) listener.onBack();
                break;
            case R.id.register_step1_send_code:
                // Without network, the fragment only tells the host to advance, and no code is
                // requested.
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    notifyNext();
                } else {
                    // Hides the existing-account link and shows an empty error line before the
                    // result arrives.
                    register_step1_phone_exit.setVisibility(View.GONE);
                    register_step1_err.setVisibility(View.VISIBLE);
                    register_step1_err.setText("");
                    // The same number with the countdown still running and more than 1 second left
                    // reopens step 2 with the remaining time. For example, an unchanged number
                    // with countDown 40 opens step 2 at 40 s. Anything else requests a new code.
                    if (lastPhone.equals(phone) && !isCountDownFinished && countDown > 1) {
                        goToStep2();
                    } else {
                        presenter.sendCode(phone);
                    }
                }
                break;
            case R.id.register_step1_phone_exit:
                Intent intent = new Intent();
                intent.putExtra("isExist", true);
                // The typed number is handed to the login screen so the user can sign in with it.
                intent.putExtra("phone", register_step1_phone.getText());
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.lr_step1_clause:
                startActivity(new Intent(getActivity(), ProvisionActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void showPhoneInfo(String phone) {
        // Forwards to the presenter, which reports back through onPhoneChecked or the error
        // callbacks.
        presenter.checkPhone(phone);
    }

    @Override
    public void showErrorRes(int resId) {
        showError(getString(resId));
    }

    @Override
    public void showBlacklistConfirm(final String account) {
        new DialogBuilder(getActivity())
                .create()
                .setTitle(getString(R.string.lr_step1_confirm_title))
                .setMessage(String.format(getString(R.string.lr_step1_confirm_msg), formatPhone(phone)))
                .setNegativeButton(getString(R.string.blacklist_failed_cancle), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setPositiveButton(getString(R.string.lr_step1_confirm_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ClearPhoneEvent is posted before the presenter is asked to delete the
                        // account.
                        EventBus.getDefault().post(new ClearPhoneEvent());
                        presenter.deleteAccount(account);
                    }
                })
                .attachTo((ViewGroup) getActivity().findViewById(R.id.rootLayout))
                .show();
    }

    @Override
    public void onPhoneChecked(String phone) {
        // Replaces the error line with the link to log in with this existing number.
        register_step1_err.setVisibility(View.GONE);
        register_step1_phone_exit.setVisibility(View.VISIBLE);
    }

    @Override
    public void goToStep2() {
        EventBus.getDefault().post(new GoToStep2Event());

        // The country code is fixed to "+86", and the current countDown is passed so step 2
        // continues the running timer. lastPhone is recorded afterwards for the next send
        // decision.
        step2Fragment = Register_Step2Fragment.newInstance(phone, "+86", countDown);
        replaceFragment(R.id.register_content, step2Fragment);
        lastPhone = phone;
    }

    @Override
    public void onSendCodeError(String message, boolean keepOnPage) {
        showError(message);
    }

    /**
     * Every error disables sending. Only reaching 11 digits again, or a prefilled number,
     * re-enables it.
     */
    private void showError(String message) {
        register_step1_phone_exit.setVisibility(View.GONE);
        register_step1_err.setVisibility(View.VISIBLE);
        register_step1_err.setText(message);
        setSendEnabled(false);
    }

    private void setSendEnabled(boolean enabled) {
        // A disabled button stays visible but dimmed to 20% opacity.
        register_step1_send_code.setAlpha(enabled ? 1.0f : 0.2f);
        register_step1_send_code.setEnabled(enabled);
    }

    @Override
    public void showAccountMessage(String message) {
        showMessage(message);
    }

    @Override
    public void onAccountDeleted() {
        showMessage("删除账号成功");
    }

    interface Register_Step1Listener {
        void onBack();
        void onNext();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConuntDownTickEvent(CountDownTickEvent event) {
        // Each tick marks the countdown as running and stores the seconds left for the resend
        // check.
        countDown = event.getRemainSeconds();
        isCountDownFinished = false;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountDownFinishEvent(CountDownFinishEvent event) {
        isCountDownFinished = true;
        // After the countdown ends, the next send always requests a new code, and the next step 2
        // starts again from 59.
        countDown = 59;
    }

    private String formatPhone(String phone) {
        String result = "";

        // Inserts a space after the 3rd and 7th characters: "13812345678" becomes "138 1234 5678",
        // and an empty string stays "".
        for(int i = 0; i < phone.length(); i++) {
            result += phone.charAt(i);

            if (i == 2 || i == 6) {
                result += " ";
            }
        }

        return result;
    }

    private void addKeyboardListener(EditText phone) {
        // The listener goes on the root layout and is removed again in onDestroyView.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Layout passes can still arrive after the fragment is detached or its views are
            // unbound, so those cases do nothing.
            if (getActivity() == null || register_step1_bottom_layout  == null)
                return;
            Rect rect = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int visibleHeight = rect.bottom - rect.top;

            int keyboardHeight = screenHeight - visibleHeight;
            // The keyboard counts as shown when more than a third of the screen is hidden. For
            // example, a 1920 px screen with 1100 px visible gives 820 > 640.
            boolean keyboardShown = keyboardHeight > screenHeight / 3;
            if (keyboardShown) {
                // Continuing that example with a 120 px navigation bar: realHeight is 700 and
                // maskHeight is 1220. A bottom bar ending at 1400 is shifted up by 180 px.
                int realHeight = keyboardHeight - navBarHeight;
                int maskHeight = screenHeight - realHeight;
                int bottomLayoutBottom = register_step1_bottom_layout.getBottom() + keyboardOffset;
                if (bottomLayoutBottom > maskHeight)
                    register_step1_bottom_layout.animate().translationY(-(bottomLayoutBottom - maskHeight)).setDuration(0).start();
            } else {
                // When the keyboard hides, the bottom bar returns to its laid-out position.
                register_step1_bottom_layout.animate().translationY(0).start();
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Removing the listener stops layout callbacks from reaching this fragment once its view
        // is gone.
        if (rootLayout != null)
            rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        super.onDestroyView();
        System.out.println("!!! onDestroyView step1");
        // ClearPhoneEvent is posted every time this view is torn down, including when step 2
        // replaces it.
        EventBus.getDefault().post(new ClearPhoneEvent());
    }

    @Override
    public void notifyNext() {
        if (listener != null) listener.onNext();
    }

    private void saveImage(Bitmap bitmap) {
        // 获取SD卡路径
        String path = Environment.getExternalStorageDirectory().getPath();
        // 图片文件路径
        String picPath = path + File.separator + "DCIM" + File.separator + "Camera" + File.separator;
        File directory = new File(picPath);
        if(!directory.exists()){
            picPath = path + File.separator + getString(R.string.app_name) + File.separator + "picture" + File.separator;
            directory = new File(picPath);
            if(!new File(picPath).exists())
                directory.mkdirs();//创建目录
        }

        String filePath = null;
        try {
            filePath = ImageSaver.saveBitmap(application, picPath, true, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure the method returns before any success toast.
            return;
        }
        ToastUtils.showToast(getActivity(), getString(R.string.pop_save_success));
        try {
            // Registers the saved file with MediaStore so gallery apps list it. A failure here is
            // only logged, after the toast has already been shown.
            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), filePath, new File(filePath).getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
