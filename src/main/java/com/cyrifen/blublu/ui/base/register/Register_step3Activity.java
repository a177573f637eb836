/*
 * Final sign-up screen. It collects a username, a password, an optional invite code and a required
 * avatar, then registers through the presenter, using the country code, phone and verification
 * code from the launching Intent. Text watchers cap both inputs and enable finish only while the
 * username is non-blank and the password reaches a display width of 6. After registration the
 * presenter's callback logs in with the same phone and password. An InitStatusEvent then starts
 * the avatar upload, and both its success and its failure end at the import-contact guide. Request
 * codes 4 and 5 pair each startActivityForResult call with onActivityResult.
 */
package com.cyrifen.blublu.ui.base.register;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.BitmapUtils;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.base.baseutil.ToastUtils;
import com.telviza.base.baseutil.ValidateUtils;
import com.telviza.function.ossutils.OssUploadListener;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.dimvp.oss.OssUploader;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.event.ClearCacheEvent;
import com.cyrifen.blublu.event.ContactsUpdateEvent;
import com.cyrifen.blublu.event.InitStatusEvent;
import com.cyrifen.blublu.ui.base.login.LoginActivity;
import com.cyrifen.blublu.ui.settings.about.provision.ProvisionActivity;
import com.cyrifen.blublu.ui.takephoto.TakeOrGetPhotoActivity;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.widget.IconFont;
import com.cyrifen.blublu.widget.PasswordMaskTransformation;
import com.cyrifen.blublu.widget.dialog.ProgressDialog;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

import java.io.File;

import org.greenrobot.eventbus.ThreadMode;

public class Register_step3Activity extends TestBaseActivity<RegisterStep3Presenter> implements RegisterStep3Contract.View2 {

    @BindView(R.id.lr_step3_header)
    ImageView lr_step3_header;
    @BindView(R.id.lr_step3_username)
    EditText lr_step3_username;
    @BindView(R.id.lr_step3_password)
    EditText lr_step3_password;
    @BindView(R.id.lr_step3_inviteCode)
    EditText lr_step3_inviteCode;
    @BindView(R.id.lr_step3_power_name)
    TextView lr_step3_power_name;
    @BindView(R.id.lr_step3_error_msg)
    TextView lr_step3_error_msg;
    @BindView(R.id.lr_step3_finish)
    PressTranslateButton lr_step3_finish;
    @BindView(R.id.lr_step3_password_cancel)
    IconFont lr_step3_password_cancel;
    @BindView(R.id.lr_step3_username_cancel)
    IconFont lr_step3_username_cancel;
    @BindView(R.id.lr_step3_inviteCode_cancel)
    IconFont lr_step3_inviteCode_cancel;
    @BindView(R.id.lr_step3_power)
    LinearLayout lr_step3_power;
    @BindView(R.id.lr_step3_header_after1)
    LinearLayout lr_step3_header_after1;
    @BindView(R.id.lr_step3_header_after2)
    TextView lr_step3_header_after2;
    @BindView(R.id.lr_step3_header_before1)
    ImageView lr_step3_header_before1;
    @BindView(R.id.lr_step3_header_before2)
    TextView lr_step3_header_before2;
    /**
     * 用户信息
     */
    private String countryCode;
    /**
     * verifyCode and phone come from the "vCode" and "phone" extras and pass unchanged into
     * registerAccount; phone is reused for the login that follows registration.
     */
    private String verifyCode;
    private String phone;
    /**
     * Copied from the trimmed field only when finish is pressed, because showSettingsDialog needs
     * it later to log in.
     */
    private String password;
    /**
     * Both limits are compared with StringUtils.getDisplayWidth, not String.length. An edit that
     * goes past a limit loses the character before the cursor.
     */
    private int maxUsernameLength = 32;
    private int maxPasswordLength = 30;
    /**
     * onOSSEvent and onAvatarUploaded both use this dialog, so it has to be created before either
     * of them runs.
     */
    private ProgressDialog loadingDialog;
    /**
     * Stays null until a photo returns under request code 5. The finish click will not register
     * while it is null, and onLoginSuccess and onOSSEvent both read it.
     */
    private File headerFile;
    SharedPrefs preferences;
    TokenBean tokenBean;
    /**
     * onOSSEvent reads its user id for the upload, so it must be set before an INIT_SUCCESS event
     * arrives; this class does not assign it.
     */
    ChatUserProfile userProfile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_step3;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig(true, true, toolbar,
                getResources().getString(R.string.lr_step3_title));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarColor(R.color.baseBlue);
        setToolbarTitleColor(R.color.white);
        setBackIcon(R.drawable.base_toolbar_back_black);

        initInputWatchers();
    }

    private void initInputWatchers() {

        lr_step3_password.setTransformationMethod(new PasswordMaskTransformation());
        // getStringExtra gives null for an absent extra, and such nulls go straight into
        // registerAccount.
        countryCode = getIntent().getStringExtra("countryCode");
        try {
            phone = getIntent().getStringExtra("phone");
            verifyCode = getIntent().getStringExtra("vCode");
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadingDialog = new ProgressDialog(this);
        lr_step3_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isBlank(s.toString())) {
                    //限制长度
                    if (StringUtils.getDisplayWidth(s.toString()) > maxUsernameLength) {//最大32个英文字符
                        // Deleting inside afterTextChanged calls this method again, so each pass
                        // removes one more character until the width is at most 32. For example, a
                        // paste that takes the width from 30 to 34 is trimmed one character per
                        // pass. The return stops this outer pass from acting on text that has
                        // since changed.
                        int editStart = lr_step3_username.getSelectionStart();
                        lr_step3_username.getText().delete(editStart - 1, editStart);
                        return;
                    } else {
                        lr_step3_username_cancel.setVisibility(View.VISIBLE);
                    }
                } else {
                    lr_step3_username_cancel.setVisibility(View.INVISIBLE);
                }
                // Same enable rule as the password watcher: both fields non-blank and a password
                // width of at least 6. Either watcher can therefore enable finish after the other
                // field changes.
                String pwd = lr_step3_password.getText().toString();
                lr_step3_finish.setEnabled(!StringUtils.isBlank(s.toString()) && !StringUtils.isBlank(pwd)
                        && StringUtils.getDisplayWidth(pwd) >= 6);
            }
        });
        lr_step3_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isBlank(s.toString())) {
                    //限制长度
                    int length = StringUtils.getDisplayWidth(s.toString());
                    if (length > maxPasswordLength) {
                        int editStart = lr_step3_password.getSelectionStart();
                        // Same one-character-per-pass trimming as the username watcher, here with
                        // the 30 limit.
                        lr_step3_password.getText().delete(editStart - 1, editStart);
                        return;
                    } else {
                        // The isEnabled checks call setEnabled only when the state actually flips.
                        if (length >= 6 && !StringUtils.isBlank(lr_step3_username.getText().toString())) {
                            if (!lr_step3_finish.isEnabled())
                                lr_step3_finish.setEnabled(true);
                        } else {
                            if (lr_step3_finish.isEnabled())
                                lr_step3_finish.setEnabled(false);
                        }
                        lr_step3_password_cancel.setVisibility(View.VISIBLE);
                        // Below width 6 the format message is neither set nor cleared, so any
                        // earlier text in lr_step3_error_msg stays.
                        if (length < 6) {
                            return;
                        }
                        // From width 6 up, ValidateUtils.isValidPassword decides whether the
                        // format error is shown or cleared.
                        if (!ValidateUtils.isValidPassword(s.toString())) {
                            lr_step3_error_msg.setText(getString(R.string.lr_step3_set_password_error));
                        } else {
                            lr_step3_error_msg.setText("");

                        }
                    }
                } else {
                    // A blank password disables finish and hides the clear icon.
                    if (lr_step3_finish.isEnabled())
                        lr_step3_finish.setEnabled(false);
                    lr_step3_password_cancel.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @OnClick({R.id.lr_step3_header_layout, R.id.lr_step3_header, R.id.lr_step3_username_cancel,
            R.id.lr_step3_password_cancel, R.id.lr_step3_inviteCode_cancel,
            R.id.lr_step3_power, R.id.lr_step3_finish})
    void click(View view) {
        // Tapping the header layout or the header image leads to the same photo flow.
        switch (view.getId()) {
            case R.id.lr_step3_header_layout:
                onHeaderClick();
                break;
            case R.id.lr_step3_header:
                //头像
                onHeaderClick();
                break;
            case R.id.lr_step3_username_cancel:
                //删除用户名
                lr_step3_username.setText("");
                lr_step3_username.requestFocus();
                break;
            case R.id.lr_step3_password_cancel:
                //删除密码
                lr_step3_password.setText("");
                lr_step3_password.requestFocus();
                break;
            case R.id.lr_step3_inviteCode_cancel:
                //删除邀请码
                lr_step3_inviteCode.setText("");
                lr_step3_inviteCode.requestFocus();
                break;
            case R.id.lr_step3_power:
                // Request code 4 opens the provision page; onActivityResult passes that result
                // only to super.
                startActivityForResult(new Intent(this, ProvisionActivity.class), 4);
                break;
            case R.id.lr_step3_finish:
                String chatUserName = lr_step3_username.getText().toString().trim();
                password = lr_step3_password.getText().toString().trim();
                String inviteCode = lr_step3_inviteCode.getText().toString().trim();
                // The checks run in this order, and the first failure shows its message and stops.
                if (StringUtils.isBlank(chatUserName)) {
                    showMessage3(getString(R.string.err_no_username));
                    return;
                }

                if (StringUtils.isBlank(password)) {
                    showMessage3(getString(R.string.err_no_password));
                    return;
                }

                // This counts characters of the trimmed text, not display width as the watchers
                // do, so the two checks can judge the same input differently.
                if (password.length() < 6) {
                    showMessage3(getString(R.string.err_not_password));
                    return;
                }


                // The avatar is mandatory. With no picked photo, requestSystemPermission is called
                // with the no-head-image string and nothing is registered.
                if (headerFile == null) {
                    requestSystemPermission(R.string.lr_step3_no_head_image);
                    return;
                }
                if (StringUtils.isBlank(inviteCode)) {
                    inviteCode = "";
                }
                // The two empty strings are fixed arguments. The outcome comes back through
                // showSettingsDialog, which goes on to login, or through showRegisterError.
                presenter.registerAccount(countryCode, verifyCode, phone, chatUserName, password, "", "", inviteCode);
                break;
            default:
                break;
        }
    }

    private void onHeaderClick() {
        // Photo picking starts from the camera rationale; onCameraAllowed then opens the picker.
        showCameraRationale();
    }

    @Override
    protected void onCameraAllowed() {
        // Request code 5 is the one onActivityResult matches to read the picked photo.
        startActivityForResult(new Intent(this, TakeOrGetPhotoActivity.class), 5);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or missing data leaves the preview and headerFile
        // unchanged and skips super.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (data == null) {
            return;
        }
        // Only request code 5 with RESULT_OK is handled here, and the "filename" extra holds the
        // picked image's path. The preview then swaps the before views for the after views.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            String photoPath = data.getStringExtra("filename");
            System.out.println("!!! photoPath:" + photoPath);
            headerFile = new File(photoPath);
            Bitmap bitmap = BitmapUtils.toAvatarBitmap(BitmapFactory.decodeFile(photoPath));
            lr_step3_header.setImageBitmap(bitmap);
            lr_step3_header_before1.setVisibility(View.INVISIBLE);
            lr_step3_header_before2.setVisibility(View.INVISIBLE);
            lr_step3_header_after1.setVisibility(View.VISIBLE);
            lr_step3_header_after2.setVisibility(View.VISIBLE);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showSettingsDialog(String message) {
        // The message argument is not read. The method sets is_just_register and logs in with the
        // Intent's phone and the password captured on finish.
        preferences.putBoolean("is_just_register", true);
        presenter.login(phone, password);
    }

    @Override
    public void showRegisterError(String message) {
        showMessage3(message);
    }

    @Override
    public void onLoginSuccess() {
        // When a photo was picked, this method does nothing, and navigation happens later through
        // onAvatarUploaded, reached from onOSSEvent.
        if (headerFile == null) {
            goToImportContact();
        }
    }

    @Override
    public void showLoginError(String myError) {
        // ClearCacheEvent is posted before the message appears. Acknowledging the message replaces
        // this screen with LoginActivity.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ClearCacheEvent());
        showMessage(myError, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onOSSEvent(InitStatusEvent event) {
        // INIT_SUCCESS starts the upload behind a dialog the user cannot cancel; INIT_FAILED goes
        // straight to the same failure path as a failed upload. Other states are ignored.
        if (event.getState() == InitStatusEvent.InitState.INIT_SUCCESS) {
            loadingDialog.showWithHint(getResources().getString(R.string.lr_image_is_uploading));
            loadingDialog.setNotCancelable();
            OssUploader ossUploader = new OssUploader();
            // The upload sends headerFile under userProfile's user id and ignores progress. On
            // success the URL goes to presenter.uploadAvatar, and on failure to showAvatarError.
            ossUploader.uploadAsync(0, userProfile.getUserId(), headerFile, new OssUploadListener() {
                @Override
                public void onProgress(String s, long current, long total) {
                }

                @Override
                public void onSuccess(String objectKey, String url, String extra) {
                    presenter.uploadAvatar(url);
                }

                @Override
                public void onFailure(Exception e) {
                    showAvatarError(getString(R.string.lr_image_upload_failed));
                }
            });
        } else if (event.getState() == InitStatusEvent.InitState.INIT_FAILED) {
            showAvatarError(getString(R.string.lr_image_upload_failed));
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void onAvatarUploaded() {
        // Dismisses the dialog and posts ContactsUpdateEvent before leaving, so other screens hear
        // of the change.
        loadingDialog.dismiss();
        org.greenrobot.eventbus.EventBus.getDefault().post(new ContactsUpdateEvent());
        goToImportContact();
    }

    @Override
    public void showAvatarError(String text) {
        // A failed avatar upload is not fatal. After the toast it takes the same exit as success:
        // the dialog is dismissed, ContactsUpdateEvent is posted and the import-contact guide
        // opens.
        ToastUtils.showToast(this, text);
        onAvatarUploaded();
    }

    private void goToImportContact() {
        // finish() removes this screen from the back stack once the guide opens, and
        // ClearCacheEvent is posted in between.
        startActivity(new Intent(this, GuideImportContactActivity.class));
        org.greenrobot.eventbus.EventBus.getDefault().post(new ClearCacheEvent());
        finish();
    }
}
