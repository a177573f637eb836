/*
 * Runs the third registration screen, which collects a nickname, a password and a header photo,
 * then creates the account through the presenter. The phone, country code and verification code
 * come in through the fragment arguments. The Finish button is enabled only while the nickname is
 * non-empty and the password has at least 6 characters. A Finish click validates the input and
 * calls register; on success the fragment logs in with the same phone and password. An
 * INIT_SUCCESS InitStatusEvent then uploads the chosen photo and hands its URL to
 * presenter.updateHeader, and the account-created path opens the contact import guide. The hosting
 * activity must implement Register_Step3Listener.
 */
package com.cyrifen.blublu.ui.base.register_new;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.BitmapUtils;
import com.telviza.base.baseutil.ScreenUtils;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.base.baseutil.ValidateUtils;
import com.telviza.function.ossutils.OssUploadListener;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.dimvp.oss.OssUploader;
import com.cyrifen.blublu.dimvp.mvp.TestBaseFragment;
import com.cyrifen.blublu.event.AccountCreatedEvent;
import com.cyrifen.blublu.event.ClearCacheEvent;
import com.cyrifen.blublu.event.InitStatusEvent;
import com.cyrifen.blublu.ui.base.login.LoginActivity;
import com.cyrifen.blublu.ui.base.register.GuideImportContactActivity;
import com.cyrifen.blublu.ui.takephoto.TakeOrGetPhotoActivity;
import com.cyrifen.blublu.widget.CleanEditText;
import com.cyrifen.blublu.widget.PasswordMaskTransformation;
import com.cyrifen.blublu.widget.ShapeButton;
import com.cyrifen.blublu.widget.dialog.ProgressDialog;

import java.io.File;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Register_Step3Fragment extends TestBaseFragment<RegisterPresenter> implements RegisterContract.RegisterView {

    public static final        int              STEP_BACK   = 0;
    public static final        int              STEP_HEADER = 1;
    public static final        int              STEP_ERROR  = 2;
    public static final        int              STEP_FINISH = 3;
    public static final        int              STEP_NICKNAME   = 4;
    public static final        int              STEP_PASSWORD   = 5;
    public static final String IMAGE_MIME_TYPE = "image/*";
    /**
     * Argument keys shared by newInstance, which writes the values, and initView, which reads them
     * back.
     */
    private static final       String           PHONE_KEY      = "phone";
    private static final       String           COUNTRY_CODE_KEY = "countryCode";
    private static final       String           V_CODE_KEY       = "vCode";

    @Inject
    SharedPrefs     prefsHelper;
    @Inject
    ChatUserProfile userProfile;


    @BindView(R.id.register_step3_nickname)
    CleanEditText register_step3_nickname;
    @BindView(R.id.register_step3_password)
    CleanEditText register_step3_password;
    @BindView(R.id.rootLayout)
    LinearLayout  rootLayout;

    @BindView(R.id.register_step3_finish)
    ShapeButton register_step3_finish;

    @BindView(R.id.register_step3_error_msg)
    TextView register_step3_error_msg;

    @BindView(R.id.register_step3_header)
    ImageView register_step3_header;
    @BindView(R.id.add_heafer_text)
    TextView  add_heafer_text;

    private int  flag;
    /**
     * Set from the photo picker result; while it is null, Finish is refused and onNoHeaderSkip
     * goes straight to the contact guide.
     */
    private File photoFile;
    private byte[] imageBytes;

    private int     screenWidth;
    private int     screenHeight;
    private String tempText;

    /**
     * Applied through setLengthLimit in initInputListeners: at most 32 characters for the nickname
     * and 20 for the password.
     */
    private int nicknameMaxLength = 32;
    private int passwordMaxLength = 20;

    private String countryCode;
    private String phone;
    private String verifyCode;
    /**
     * Kept from the Finish click so that onRegisterSuccess can log in with the same credentials
     * that were registered.
     */
    private String password;

    private ProgressDialog        loadingDialog;
    /**
     * Set in onAttach from the host activity; it receives back requests and the finished-upload
     * notice.
     */
    private Register_Step3Listener listener;


    /**
     * 返回一个新的实例
     */
    public static Register_Step3Fragment newInstance(String phone, String countryCode, String verifyCode) {
        // Packs the three values from the earlier steps into the arguments bundle so they can be
        // restored when the fragment is created again.
        Register_Step3Fragment fragment = new Register_Step3Fragment();
        Bundle bundle = new Bundle();
        bundle.putString(PHONE_KEY, phone);
        bundle.putString(COUNTRY_CODE_KEY, countryCode);
        bundle.putString(V_CODE_KEY, verifyCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_register_step3;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails fast on attach, because the back button and onUploadFinished report to the host
        // through this interface.
        if (!(context instanceof Register_Step3Listener)) {
            throw new RuntimeException(context.toString()
                    + " must implement Register_Step3Listener");
        }

        listener = (Register_Step3Listener) context;
    }

    @Override
    public void onLoadingShown() {}

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Without arguments, phone, countryCode and verifyCode stay null and are passed to
        // register as null.
        if (getArguments() != null) {
            phone = getArguments().getString(PHONE_KEY);
            countryCode = getArguments().getString(COUNTRY_CODE_KEY);
            verifyCode = getArguments().getString(V_CODE_KEY);
        }

        // Finish starts disabled until the input listeners see a valid nickname and password pair.
        setFinishEnabled(false);
        flag = 0;
        screenHeight = ScreenUtils.getScreenHeight(getActivity());
        screenWidth = ScreenUtils.getScreenWidth(getActivity());
        initInputListeners();
    }

    /**
     * Both listeners apply the same rule from either field: the nickname is non-empty and the
     * password has 6 or more characters. For example, nickname "ann" with password "abc12" (5
     * chars) keeps Finish disabled, and typing a sixth character enables it.
     */
    private void initInputListeners() {
        // set EditText length limit
        register_step3_nickname.setLengthLimit(true, nicknameMaxLength);
        register_step3_password.setLengthLimit(true, passwordMaxLength);
        // set EditText transformationMethod
        register_step3_password.getEditText().setTransformationMethod(new PasswordMaskTransformation());

        loadingDialog = new ProgressDialog(getActivity());

        register_step3_nickname.setInputChangeListener(new CleanEditText.OnInputChangeListener() {
            @Override
            public void onInputChanged(Editable editable) {
                if (StringUtils.isEmpty(editable.toString())) {
                    setFinishEnabled(false);
                } else {
                    // The password is read through getTrueText, the same accessor the Finish
                    // handler uses; a null value counts as too short.
                    setFinishEnabled( (register_step3_password.getTrueText() != null) &&
                            ( register_step3_password.getTrueText().length() >= 6) );
                }
            }
        });

        register_step3_password.setInputChangeListener(new CleanEditText.OnInputChangeListener() {
            @Override
            public void onInputChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    setFinishEnabled(false);
                } else {
                    // Here the editable is the password's own text, so only the nickname has to be
                    // read from the other field.
                    setFinishEnabled( (editable.toString().length()
                            >= 6) && (!StringUtils.isEmpty(register_step3_nickname.getText()) ) );
                }
            }
        });



    }




    /**
     * One handler serves all four clickable views and dispatches on the view id.
     */
    @OnClick({R.id.register_step3_back, R.id.register_step3_header, R.id.register_step3_error_msg, R.id.register_step3_finish})
    void click(View v) {
        switch (v.getId()) {
            case R.id.register_step3_back:
                if (listener != null) {
                    listener.onBackRequested();
                }
                break;
            case R.id.register_step3_header:
                onHeaderClick();
                break;
            case R.id.register_step3_error_msg:
                // The error text is enabled only by onRegisterError, and a disabled view does not
                // perform clicks, so this jump to login works only after that error.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                break;
            case R.id.register_step3_finish:
                // A header photo is required; Finish stays disabled until the next text change
                // enables it again.
                if (photoFile == null) {
                    showMessage(R.string.lr_step3_no_head_image);
                    setFinishEnabled(false);
                    return;
                }
                String nickname =  register_step3_nickname.getText();
                password =  register_step3_password.getTrueText();

                // Passwords outside the allowed character set show a hint listing the allowed
                // characters, disable Finish, and skip the request.
                if (!ValidateUtils.isValidPassword(register_step3_password.getTrueText())) {
                    showErrorMessage("密码只能设置为大小写字母、数字 !@#$%^&*()_+~ 等组合哦~", false);
                    setFinishEnabled(false);
                    return;
                }

                // Clears any earlier error, then sends the registration request. The result comes
                // back through onRegisterSuccess, onRegisterFailed or onRegisterError.
                showErrorMessage("", false);
                /*
                 Create account...
                */
                presenter.register(countryCode, verifyCode, phone, nickname, password, "", "", "");

                break;
            default:
                break;
        }
    }

    private void onHeaderClick() {
        // Delegates to requestTakePhoto, inherited from the base fragment; openTakePhoto below is
        // the override that starts the picker.
        requestTakePhoto();
    }

    @Override
    protected void openTakePhoto() {
        Intent intent = new Intent(getActivity(), TakeOrGetPhotoActivity.class);
        // Gives the picker this screen's root layout through a static field that is set before the
        // activity starts.
        TakeOrGetPhotoActivity.rootLayout = (ViewGroup) getActivity().findViewById(R.id.rootLayout);
        // Request code 5 is the value that onActivityResult matches to recognise the photo result.
        startActivityForResult(intent, 5);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, or results without data, skip
        // both the photo handling and the super call.
        if (resultCode != Activity.RESULT_CANCELED && data != null) {
            if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
                // The picker returns the image path in the "filename" extra. The path is kept as
                // photoFile for the later upload, and a processed bitmap of it is shown as the
                // header.
                String filename = data.getStringExtra("filename");
                System.out.println("!!! photoPath:" + filename);
                photoFile = new File(filename);

                Bitmap bm = BitmapFactory.decodeFile(filename);
                bm = BitmapUtils.processBitmap(bm);
                register_step3_header.setImageBitmap(bm);

                // Once a photo is shown, the placeholder text is hidden.
                add_heafer_text.setVisibility(View.GONE);
                register_step3_header.setVisibility(View.INVISIBLE);
                register_step3_header.setVisibility(View.INVISIBLE);
                register_step3_header.setVisibility(View.VISIBLE);
                register_step3_header.setVisibility(View.VISIBLE);
            }
            // The super call runs for every non-cancelled result that has data, including request
            // codes other than 5.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRegisterSuccess(String token) {
        // Marks the account as just registered, then logs in with the phone and the password saved
        // at the Finish click.
        prefsHelper.putBoolean("is_just_register", true);
        presenter.login(phone, password);
    }

    @Override
    public void onRegisterFailed(String token) {
        // The error text stays disabled here, so tapping it does not open login.
        showErrorMessage(token, false);
    }

    @Override
    public void onUploadFinished() {
        // Dismisses the upload dialog if it is showing, then tells the host that registration is
        // finished.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (listener != null) {
            listener.onRegisterFinished();
        }
    }

    @Override
    public void onNoHeaderSkip() {
        // Goes to the contact guide only when no photo was chosen; with a photo, nothing happens
        // here.
        if (photoFile == null) {
            gotoImportContacts();
        }
    }

    @Override
    public void onRegisterError(String token) {
        // Enables the error text so a tap opens login, and posts ClearCacheEvent.
        showErrorMessage(token, true);
        EventBus.getDefault().post(new ClearCacheEvent());
    }

    /**
     * Runs on the main thread. The upload starts only after the upload client reports
     * INIT_SUCCESS; the object is stored under the user id from userProfile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOSSEvent(InitStatusEvent e) {
        if (e.getState() == InitStatusEvent.InitState.INIT_SUCCESS) {
            loadingDialog.showWithHint(getResources().getString(R.string.lr_image_is_uploading));
            // Uploads photoFile with index 0 under the current user id from userProfile; the
            // dialog stays up until onUploadFinished, onFailure or onAccountCreated dismisses it.
            new OssUploader().uploadAsync(0, userProfile.getUserId(), photoFile, new OssUploadListener() {
                @Override
                public void onProgress(String sObjKey, long iCurrSize, long iTotalSize) {

                }

                @Override
                public void onSuccess(String sObjKey, final String url, String response) {
                    // The uploaded URL is saved as the header through the presenter. The OSS SDK
                    // calls back on its worker thread; the request and the view run on the UI thread.
                    final Activity activity = getActivity();
                    // The fragment may be detached by the time the callback arrives; with no
                    // activity, the result is dropped.
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            presenter.updateHeader(url);
                        }
                    });
                }

                @Override
                public void onFailure(Exception ex) {
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Dismisses only if the dialog is showing, then reports the upload
                            // failure in the disabled error text.
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            showErrorMessage(getString(R.string.lr_image_upload_failed), false);
                        }
                    });
                }
            });
        } else if (e.getState() == InitStatusEvent.InitState.INIT_FAILED) {
            // Initialisation failure shows the same upload error without opening the dialog; any
            // other state is ignored.
            showErrorMessage(getString(R.string.lr_image_upload_failed), false);
        }
    }

    @Override
    public void onAccountCreated() {
        // Dismisses the dialog, announces the new account with AccountCreatedEvent, then leaves
        // for the contact guide.
        loadingDialog.dismiss();
        EventBus.getDefault().post(new AccountCreatedEvent());
        gotoImportContacts();
    }

    @Override
    public void onError(String token) {
        // Shows the message and then continues exactly as onAccountCreated, so this error path
        // still ends at the contact guide.
        showErrorMessage(token, false);
        onAccountCreated();
    }

    private void gotoImportContacts() {
        // Opens the contact guide before the ClearCacheEvent broadcast and this activity's finish.
        startActivity(new Intent(getActivity(), GuideImportContactActivity.class));
        // Other screens subscribed to ClearCacheEvent can close before this activity finishes.
        EventBus.getDefault().post(new ClearCacheEvent());
        getActivity().finish();
    }

    private void setFinishEnabled(boolean enabled) {
        // The button is dimmed to 0.2 alpha while disabled and fully opaque while enabled.
        register_step3_finish.setEnabled(enabled);
        register_step3_finish.setAlpha(enabled ? 1.0f : 0.2f);
    }

    /**
     * The isRevert flag sets the error text's enabled state, which decides whether tapping it
     * opens login.
     */
    private void showErrorMessage(String message, boolean isRevert) {
        register_step3_error_msg.setEnabled(isRevert);
        register_step3_error_msg.setText(message);
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
    public void onLoadingDismissed() {

    }

    /**
     * Callbacks to the host: onBackRequested comes from the back button, and onRegisterFinished
     * from onUploadFinished.
     */
    interface Register_Step3Listener {
        void onBackRequested();
        void onRegisterFinished();
    }

    @Override
    protected void injectDependencies() {
        // Fills the @Inject fields prefsHelper and userProfile from the base class component.
        getComponent().inject(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        System.out.println("!!! onDestroyView step3");
    }
}
