/*
 * Drives the login screen: it fills the username field, shows clear icons while fields hold text,
 * and on the login tap passes the typed credentials to LoginPresenter. The presenter answers
 * through the LoginContract.View2 callbacks in a fixed chain: checkUsername leads to
 * onUsernameValid, which calls presenter.login, then onLoginSuccess, presenter.close, and finally
 * onLoginFinished. Errors come back through showSettingsDialog or showPermissionRationale. Leaving
 * the screen by back key or finishFromHome goes to LoginRegisterActivity unless the caller flagged
 * an existing user.
 */
package com.cyrifen.blublu.ui.base.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.event.ClearCacheEvent;
import com.cyrifen.blublu.ui.base.findpassword.FindPassword_step1Activity;
import com.cyrifen.blublu.ui.main.guide.LoginRegisterActivity;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.widget.IconFont;
import com.cyrifen.blublu.widget.dialog.AlertDialogBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页面
 */
public class LoginActivity extends TestBaseActivity<LoginPresenter> implements LoginContract.View2 {
    @BindView(R.id.lr_login_username)
    EditText lrLoginUsername;
    @BindView(R.id.lr_login_username_cancel)
    IconFont lrLoginUsernameCancel;

    @BindView(R.id.lr_login_password)
    EditText lrLoginPassword;
    @BindView(R.id.lr_login_password_cancel)
    IconFont lrLoginPasswordCancel;


    /**
     * Set by LoginActivity_MembersInjector; setupForm dereferences it, so injection must happen
     * before the form is set up.
     */
    SharedPrefs prefs;

    /**
     * Captured on the login tap and held here because the username check can finish later,
     * asynchronously, and only then does onUsernameValid pass both to presenter.login.
     */
    private String username;
    private String password;

    /**
     * Read from the "isExist" intent extra, defaulting to false; while false, exitToGuide opens
     * LoginRegisterActivity and finishes this screen.
     */
    private boolean userExists;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig(true, true, toolbar, getResources().getString(R.string.lr_login2));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setStatusBarColor(R.color.baseBlue);
        setToolbarColor(R.color.white);
        setNavigationIcon(R.drawable.base_toolbar_back_black_x);

        setupForm();
    }


    private void setupForm() {
        userExists = getIntent().getBooleanExtra("isExist", false);
        lrLoginUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable ed) {
                // Blank text, including whitespace only, hides the clear icon; INVISIBLE rather
                // than GONE keeps its layout space so the field does not shift as the icon
                // toggles.
                if (!StringUtils.isBlank(ed.toString())) {
                    lrLoginUsernameCancel.setVisibility(View.VISIBLE);
                } else {
                    lrLoginUsernameCancel.setVisibility(View.INVISIBLE);
                }
            }
        });

        lrLoginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable ed) {
                if (!StringUtils.isBlank(ed.toString())) {
                    lrLoginPasswordCancel.setVisibility(View.VISIBLE);
                } else {
                    lrLoginPasswordCancel.setVisibility(View.INVISIBLE);
                }
            }
        });

        // The saved username is applied first and a non-blank "phone" extra is applied after it,
        // so when both exist the phone extra is what the field shows.
        String username = prefs.getString("username", "");
        if (!StringUtils.isBlank(username)) {
            lrLoginUsername.setText(username);
        }

        String phoneNum = getIntent().getStringExtra("phone");
        if (!StringUtils.isBlank(phoneNum)) {
            lrLoginUsername.setText(phoneNum);
        }


        // A missing extra yields 0, which means no dialog; any other value is passed to
        // handlePermissionDenied.
        int status = getIntent().getIntExtra("KICKED_OFF_LINE", 0);
        if (status != 0) {
            handlePermissionDenied(status);
        }
    }

    /**
     * 其他端登陆，或者登录状态失效
     */
    private void handlePermissionDenied(int status) {
        // Status 1, 401 and 1121 each pick their own dialog string; any other non-zero status
        // still reaches showMessage3, with the empty message.
        String message = "";
        switch (status) {
            case 1:
                message = getString(R.string.dialog_kicked_offline);
                break;
            case 401:
                message = getString(R.string.dialog_token_invalid);
                break;
            case 1121:
                message = getString(R.string.dialog_token_timeout);
                break;
            default:
                break;
        }
        showMessage3(message);

    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    @OnClick({R.id.lr_login_username_cancel, R.id.lr_login_password_cancel, R.id.lr_login_btn,
            R.id.lr_login_findpassword})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lr_login_username_cancel:
                lrLoginUsername.setText("");
                break;
            case R.id.lr_login_password_cancel:
                lrLoginPassword.setText("");
                break;
            case R.id.lr_login_btn:
                //收起键盘
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard for both fields' window tokens, so it closes whichever field
                // had focus.
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(lrLoginUsername.getWindowToken(), 0);
                    manager.hideSoftInputFromWindow(lrLoginPassword.getWindowToken(), 0);
                }

                // The username is sent as typed, while the password is trimmed, so surrounding
                // spaces do not count toward the 6–20 length rule in presenter.login.
                username = lrLoginUsername.getText().toString();
                password = lrLoginPassword.getText().toString().trim();
                // First step of the chain; login itself runs only if the presenter calls back
                // onUsernameValid.
                presenter.checkUsername(username);
                break;
            case R.id.lr_login_findpassword:
                startActivity(new Intent(this, FindPassword_step1Activity.class));
                break;
        }
    }


    @Override
    public void onUsernameValid() {
        // Second step: uses the values stored at tap time, not the current field contents.
        presenter.login(username, password);
    }



    @Override
    public void showSettingsDialog(String message) {
        showMessage3(message);
    }

    @Override
    public void onLoginSuccess() {
        // Round-trips through the presenter, which calls onLoginFinished on this view.
        presenter.close();
    }

    @Override
    public void showPermissionRationale(String info, int code) {
        // Code 1108 comes from a failed server login result and gets a two-button dialog whose
        // positive button opens password recovery; every other code, including 0 from the
        // presenter's local checks, shows a plain message.
        if (code == 1108) {
            new AlertDialogBuilder(this).init().
                    setMsg(getString(R.string.lr_login_out))
                    .setNegativeButton(getString(R.string.blacklist_failed_cancle),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).
                    setPositiveButton(getString(R.string.lr_login_find_pass),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(LoginActivity.this, FindPassword_step1Activity.class));
                                }
                            }).show();

        } else {
            showMessage3(info);
        }
    }

    @Override
    public void onLoginFinished() {
        // Any ClearCacheEvent subscriber is notified before this screen closes, including this
        // activity's own onLoginRegisterDestroyEvent.
        EventBus.getDefault().post(new ClearCacheEvent());
        finish();
    }

    @Override
    protected void finishFromHome() {
        // Runs before the base handling so the guide screen can be started while this activity is
        // still alive.
        exitToGuide();
        super.finishFromHome();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first press (repeat count 0), so holding the key does not start several
        // guide screens; the event still goes on to super.
        if ((keyCode == event.KEYCODE_BACK)) {
            if (event.getRepeatCount() == 0) {
                exitToGuide();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Does nothing for an existing user, so the default back behaviour simply applies.
     */
    public void exitToGuide() {
        if (!userExists) {
            startActivity(new Intent(this, LoginRegisterActivity.class));
            finish();
        }
    }

    /**
     * Closes this screen whenever a ClearCacheEvent arrives on the main thread, whether another
     * screen or this one posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginRegisterDestroyEvent(ClearCacheEvent event) {
        finish();
    }


}
