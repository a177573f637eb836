/*
 * Welcome screen with two routes: the login button opens LoginActivity on top of it, and the
 * register button opens RegisterActivity with a slide-up, then after 200 ms fades this screen's
 * background from white to 0xFF3A92FC over 400 ms. goToRegister and onResume share the pending
 * timer and the animator. On returning, onResume cancels both and restores the white background
 * and dark status bar icons. A ClearCacheEvent delivered on the main thread finishes the screen,
 * and the back key also posts a sticky BackKeyEvent.
 */
package com.cyrifen.blublu.ui.main.guide;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.ScreenUtils;
import com.telviza.base.baseutil.StatusBarUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.core.SchedulerProvider;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.entity.LastForceVersionBean;
import com.cyrifen.blublu.events.BackKeyEvent;
import com.cyrifen.blublu.event.ClearCacheEvent;
import com.cyrifen.blublu.ui.base.login.LoginActivity;
import com.cyrifen.blublu.ui.base.register_new.RegisterActivity;
import com.cyrifen.blublu.ui.base.register_new.Register_Step1Fragment;
import com.cyrifen.blublu.widget.dialog.UpdateDialog;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class LoginRegisterActivity extends TestBaseActivity<LoginRegisterPresenterImpl> implements LoginRegisterContract.LoginRegisterView {
    @Inject
    SharedPrefs prefs;
    private Register_Step1Fragment step1Fragment;
    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;

    /**
     * Both bar heights are measured once in setupWindow, after the status bar is made translucent.
     */
    int navigationBarHeight;
    private int statusBarHeight = 0;
    private ValueAnimator backgroundAnimator;
    private Subscription delayTimer;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login_register_new;
    }

    @Override
    protected void setupWindow(Bundle savedInstanceState) {
        // Root fitting is turned off so content can lay out under the status bar, which is made
        // translucent from API 19 up.
        setRootFitsSystemWindows(false);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        navigationBarHeight = ScreenUtils.getNavigationBarHeight(this);
    }

    @Override
    protected void injectComponent() {
        getActivityComponent().inject(this);
    }

    @OnClick({R.id.lr_register, R.id.lr_login})
    public void click(View v) {
        // Ids other than the two buttons fall through and do nothing.
        switch (v.getId()) {
            case R.id.lr_register:
                goToRegister();
                break;
            case R.id.lr_login:
                goToLogin();
                break;
        }
    }

    public void goToRegister() {
        // Light status bar icons over a transparent bar let the fading background and the incoming
        // register screen show behind it.
        StatusBarUtils.setStatusBarDarkMode(this, false);
        setStatusBarColor(R.color.transparent, 0);
        // setSystemUiVisibility replaces every flag, so this also clears the light-status-bar flag
        // that onResume set.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        startActivity(new Intent(this, RegisterActivity.class));
        overridePendingTransition(R.anim.move_bottom_in, 0);

        // ArgbEvaluator blends each channel on its own; plain int interpolation between the two
        // colour values would pass through unrelated colours. The fade ends about 600 ms after the
        // tap, 200 ms of delay plus 400 ms of animation.
        backgroundAnimator = ObjectAnimator.ofInt(rootLayout, "backgroundColor", Color.WHITE, 0xFF3A92FC);
        backgroundAnimator.setDuration(400);
        backgroundAnimator.setEvaluator(new ArgbEvaluator());
        // start the background fade once the register screen has begun sliding in
        delayTimer = Observable.timer(200, TimeUnit.MILLISECONDS)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        backgroundAnimator.start();
                    }
                });
    }

    public void goToLogin() {
        // This screen is not finished, so backing out of login returns here.
        Intent i = new Intent();
        i.putExtra("isExist", true);
        i.setClass(LoginRegisterActivity.this, LoginActivity.class);
        startActivity(i);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginRegisterDestroyEvent(ClearCacheEvent event) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for the back key only, before the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().postSticky(new BackKeyEvent());
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If the user comes back before the 200 ms timer fires, unsubscribing keeps the background
        // from turning blue after the return.
        if (delayTimer != null) {
            delayTimer.unsubscribe();
            delayTimer = null;
        }
        // cancel leaves the colour wherever the fade stopped, so the next lines set white
        // explicitly.
        if (backgroundAnimator != null) {
            backgroundAnimator.cancel();
        }
        // A nonzero result from switching to dark mode picks a white status bar colour; zero picks
        // black.
        boolean isDark = StatusBarUtils.setStatusBarDarkMode(this, true) != 0;
        setStatusBarColor((isDark ? R.color.white : R.color.black), 1);
        rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
        // This replaces the fullscreen-only flags from goToRegister, bringing back dark icons
        // while still laying out under the bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public void onNetworkDisconnected() {
        showMessage(R.string.network_disconnect, true);
    }

    @Override
    public void showForceUpdateDialog(LastForceVersionBean bean) {
        final String verName = bean.getVerName();
        final String url = bean.getUrl();
        String verDesc = bean.getVerDesc();
        // The dialog is built non-cancelable, so the back key cannot dismiss the forced update.
        UpdateDialog dialog = new UpdateDialog(this).build().setCancelable(false);
        dialog.show(true, verName, url, verDesc, new UpdateDialog.UpdateCallback() {
            @Override
            public void onUpgrade() {
            }
        });
    }


}
