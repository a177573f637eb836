/*
 * Hosts the registration flow: initData reads the "friendbean", loginPhoneExtra and "qrcode"
 * intent extras and adds the first step fragment into R.id.register_content. The step fragments
 * report back through their listener interfaces. Forward callbacks move the presenter to its next
 * step, and back callbacks finish the screen only while the presenter is not busy. A hardware back
 * press while the presenter reports state 1 asks for confirmation first. A ClearCacheEvent also
 * closes the screen, and every finish plays the bottom-out exit animation.
 */
package com.cyrifen.blublu.ui.base.register_new;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.telviza.base.baseutil.StatusBarUtils;
import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.event.ClearCacheEvent;
import com.cyrifen.blublu.widget.dialog.DialogBuilder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("WeakerAccess")
public class RegisterActivity extends TestBaseActivity<RegisterPresenter> implements
        Register_Step1Fragment.Register_Step1Listener,
        Register_Step2Fragment.Register_Step2Listener,
        Register_Step3Fragment.Register_Step3Listener, RegisterContract.RegisterListener{

    @BindView(R.id.rootLayout) LinearLayout rootLayout;
    private Register_Step1Fragment step1Fragment;
    // 待注册的手机号
    public static String loginPhoneExtra = "fronLoginPhone";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setRootFitsSystemWindows(false);    //状态栏显示
        StatusBarUtils.setStatusBarDarkMode(this, false);
        setStatusBarColor(R.color.transparent, Color.TRANSPARENT);
        FriendDetailsBean friendBean = (FriendDetailsBean) getIntent().getSerializableExtra("friendbean");
        // A missing or empty extra becomes "", so the step 1 fragment never receives a null phone.
        String loginPhoneString = StringUtils.isEmpty(getIntent().getStringExtra(loginPhoneExtra)) ? "" : getIntent().getStringExtra(loginPhoneExtra);
        // When no friend bean was passed, an empty bean is used, so step 1 always gets a non-null
        // bean.
        if (friendBean == null)
            friendBean = new FriendDetailsBean();
        step1Fragment = Register_Step1Fragment.newInstance(getIntent().getBooleanExtra("qrcode", false), friendBean, loginPhoneString);
        addFragment(R.id.register_content, step1Fragment);
    }

    @Override
    protected void inject() {
        getComponent().inject(this);
    }

    @Override
    public void onBackConfirmed() {
        // All three back callbacks share finishIfIdle, so none of them can close the screen while
        // the presenter is busy.
        finishIfIdle();
    }

    @Override
    public void onBack() {
        finishIfIdle();
    }

    @Override
    public void onBackRequested() {
        finishIfIdle();
    }

    @Override
    public void onNext() {
        // All three forward callbacks funnel into goNext, so the presenter alone tracks which step
        // is active.
        goNext();
    }

    @Override
    public void onVerifyPassed() {
        goNext();
    }

    @Override
    public void onRegisterFinished() {
        goNext();
    }

    /**
     * A step reports it is done: the presenter's state moves on, which decides how back behaves.
     */
    private void goNext() {
        getPresenter().nextStep();
    }

    private void finishIfIdle() {
        // While the presenter is busy, back requests are ignored rather than queued.
        if (!getPresenter().isBusy()) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Only the first event of a held back key is handled, so holding the key cannot stack
        // several dialogs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // In state 1 the back press is intercepted and the user must confirm leaving through
            // the dialog.
            if (getPresenter().getState() == 1) {
                new DialogBuilder(this)
                        .create()
                        .setCancelable(true)
                        .setTitle(" ")
                        .setMessage(getString(R.string.dialog_vcode_back))
                        .setNegativeButton(getString(R.string.dialog_wait), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .setPositiveButton(getResources().getString(R.string.dialog_back), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Even after confirming, leaving still goes through finishIfIdle,
                                // so nothing happens while the presenter is busy.
                                finishIfIdle();
                            }
                        })
                        .attachTo((ViewGroup) findViewById(R.id.rootLayout))
                        .show();
                // Consuming the key keeps the default back handling from finishing the activity
                // under the dialog.
                handled = true;
            } else {
                handled = super.onKeyDown(keyCode, event);
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginRegisterDestroyEvent(ClearCacheEvent e) {
        // Runs on the main thread whenever a ClearCacheEvent is posted and closes the whole
        // registration screen.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish(): 0 gives the revealed screen no enter animation, and this
        // screen leaves with dialog_bottom_out. Every close path, including the dialog and the
        // event, goes through this override.
        overridePendingTransition(0, R.anim.dialog_bottom_out);
    }

    @Override
    public void initStatusBar() {
        setStatusBarColor(R.color.transparent, Color.TRANSPARENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
