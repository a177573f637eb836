package com.cyrifen.blublu.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telviza.function.analytics.session.AnalyticsSessionRecorder;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.component.ActivityComponent;
import com.cyrifen.blublu.dimvp.component.ActivityInjector;
import com.cyrifen.blublu.dimvp.module.ActivityHolder;
import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.dimvp.mvp.Presenter;
import com.cyrifen.blublu.event.BlacklistEvent;
import com.cyrifen.blublu.event.ConnectionStatusEvent;
import com.cyrifen.blublu.event.CountEvent;
import com.cyrifen.blublu.event.RefreshEvent;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.widget.dialog.LoadingDialog;
import com.cyrifen.blublu.widget.dialog.NetErrorDialog;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Base decoration class for Activities
 * @param <T> presenter
 */
public abstract class TestRootBaseActivity<T extends Presenter> extends AppCompatActivity implements
    android.view.View.OnClickListener, BaseView {

  /**
   * -1 means no custom menu. Screens pass it as the menu id of their ToolbarConfig, so
   * onCreateOptionsMenu inflates base_default_menu.
   */
  protected int toolbar = -1;//init toolbar extend implement default toolbar
  protected T presenter;//This is the MVP mode in the UI layer using the Presenter, because the UI we need to show loading or other interface, and the data for our business layer, so the persenter as a business target
  private Toolbar toolbarView;
  /**
   * Read by onPrepareOptionsMenu to show or hide the action_bar_progressbar item.
   */
  private boolean progressVisible = false;//This the toolbar thin progress bar
  protected LoadingDialog loadingDialog;
  protected com.telviza.base.baseutil.FragmentHelper fragmentHelper;
  SharedPrefs preferences;
  private ActivityInjector activityComponent;

  /**
   * True only between onResume and onPause. It gates the reconnection callback.
   */
  protected boolean isResumed = false;
  /**
   * Cleared in onStop once the app is no longer in the foreground, and set again on the next
   * onResume.
   */
  boolean isActive=true;

  // Skips saving instance state
  @Override
  protected void onSaveInstanceState(Bundle outState) {

  }

  /**
   * Only when AppState holds 0 does this open BluMainNewActivity with FLAG_ACTIVITY_CLEAR_TASK.
   * Any other state leaves the current screen as it is.
   */
  private void redirectToMain() {
    if(AppState.getInstance().getState() == 0) {
      Intent homeIntent = new Intent(this,BluMainNewActivity.class);
      homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(homeIntent);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceStatet) {
    super.onCreate(savedInstanceStatet);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//only portrait is supported
    // onStop reads preferences; screens whose injector sets it get the same store again.
    preferences = BluApplicationTinker.mAppComponent.preferences();
    // Subclasses assign presenter here, usually through getActivityComponent().inject(this). If it
    // stays null, attachView here and detachView in onDestroy are both skipped.
    injectDependencies();
    if(presenter != null){
      presenter.attachView(this);
    }
    // This must come before the lookups below. The layout from getLayoutId has to contain
    // rootLayout and toolbar.
    setContentView(getLayoutId());
    setRootFitsSystemWindows(true);
    setupWindow(savedInstanceStatet);
    org.greenrobot.eventbus.EventBus.getDefault().register(this);
    toolbarView = (Toolbar) findViewById(R.id.toolbar);
    TestRootBaseActivity.this.setSupportActionBar(toolbarView);
    setupToolbar();

    initStatusBar();
    setToolbarColor(R.color.colorPrimary);
    ButterKnife.bind(this);
    // onBackPressed, replaceFragment and addFragment all use this helper, so they only work after
    // onCreate has reached this point.
    fragmentHelper = new com.telviza.base.baseutil.FragmentHelper(this);
    // onSaveInstanceState writes nothing, so no bundle seen here holds anything saved by this
    // class.
    initData();
    initData(savedInstanceStatet);
    // Runs after initData (and the initView hooks it leads to), so a subclass can change AppState
    // there before the check.
    redirectToMain();
    initListener();
  }

  /**
   * One dialog per activity is created lazily and reused. Nothing is shown while the dialog is
   * already showing or the activity is finishing, and exceptions from show() are swallowed.
   */
  protected void showLoading3() {
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(this);
    }
    if (!loadingDialog.isShowing() && !this.isFinishing()) {
      try {
        loadingDialog.show();
      } catch (Exception ex) {

      }
    }
  }

  /**
   * Returns true whenever a showing dialog was found, even if cancel() threw. Returns false when
   * no dialog exists, it is not showing, or the activity is finishing.
   */
  protected boolean hideLoading2() {
    if (loadingDialog != null && loadingDialog.isShowing() && !this.isFinishing()) {
      try {
        loadingDialog.cancel();
      } catch (Exception ex) {
      }
      return true;
    }
    return false;
  }

  @Override public void showLoading() {
    showLoading3();
  }

  protected T getPresenter() {
    return presenter;
  }

  @Override public void hideLoading() {
    hideLoading2();
  }

  @Override public void showErrorCode(int code) {
    // The code is only wrapped in a CountEvent; this class displays nothing for it.
    org.greenrobot.eventbus.EventBus.getDefault().post(new CountEvent(code));
  }

  @Override public void showNetworkError() {
    // Each call builds a new dialog. Unlike the loading dialog, it is not kept or reused.
    NetErrorDialog dialog = new NetErrorDialog(this);
    dialog.show();
  }

  protected ToolbarConfig getToolbarConfig() {
    // Default: both flags false, the menu id equal to toolbar, and the app name as title.
    // Subclasses override this to change the toolbar.
    return new ToolbarConfig(false, false, toolbar, getResources().getString(R.string.app_name));
  }

  /**
   * Hooks run by onCreate, each empty by default. Screens name some of them differently: each
   * other name is reached from the one before it, so a screen overrides whichever name it uses.
   * injectDependencies sets the presenter (subclasses that need a presenter create it here);
   * initData() is for base classes, initData(Bundle) and initView(Bundle) (reached from it) for
   * screens, initListener for the screen's listeners once its views are set up.
   */
  protected void injectDependencies() {
    injectComponent();
  }

  protected void injectComponent() {
    inject();
  }

  protected void inject() {
    initInjector();
  }

  protected void initInjector() {
    attachPresenter();
  }

  protected void attachPresenter() {
  }

  protected void initData() {
  }

  protected void initData(Bundle savedInstanceStatet) {
    initView(savedInstanceStatet);
  }

  protected void initView(Bundle savedInstanceState) {
    initViews(savedInstanceState);
  }

  protected void initViews(Bundle savedInstanceState) {
    initialize(savedInstanceState);
  }

  protected void initialize(Bundle savedInstanceState) {
    onInit(savedInstanceState);
  }

  protected void onInit(Bundle savedInstanceState) {
    init(savedInstanceState);
  }

  protected void init(Bundle savedInstanceState) {
  }

  protected void initListener() {
  }

  /**
   * Screens name their layout with either method.
   */
  protected int getLayoutId() {
    return getLayoutResId();
  }

  protected int getLayoutResId() {
    return 0;
  }

  /**
   * Runs in onCreate right after the layout is set and rootLayout made to fit the system windows,
   * so a screen can change the window or rootLayout there. Empty by default.
   */
  protected void setupWindow(Bundle savedInstanceState) {
  }

  /**
   * Empty hook that screens call (and override) to load their data again.
   */
  protected void loadData() {
  }

  protected void setRootFitsSystemWindows(boolean fitSystemWindow) {
    View rootLayout = findViewById(R.id.rootLayout);
    // rootLayout must exist in the layout, or this throws NullPointerException.
    rootLayout.setFitsSystemWindows(fitSystemWindow);
  }

  /**
   * you would like to the statusbar layout
   */
  public void setStatusBarColor(int colorResId, int alpha) {
    com.jaeger.library.StatusBarUtil.setColor(this, getResources().getColor(colorResId), alpha);
  }

  public void setStatusBarColor(int colorResId) {
    setStatusBarColor(colorResId, 0);
  }

  /**
   * Run by onCreate; screens that want another status bar override it.
   */
  public void initStatusBar() {
    setStatusBarColor(R.color.colorPrimary, 0);
  }

  /**
   * you would like to the Toolbar layout
   */
  protected void setToolbarColor(int colorResId) {
    // colorResId is a resource id, resolved here. toolbarView is only set in onCreate, so calling this
    // earlier fails.
    int color = getResources().getColor(colorResId);
    toolbarView.setBackgroundColor(color);
  }

  protected void setToolbarBackgroundColor(int colorResId) {
    setToolbarColor(colorResId);
  }

  protected void setToolbarBackground(int colorResId) {
    setToolbarColor(colorResId);
  }

  /**
   * The icon stands for toolbar home, which onOptionsItemSelected handles.
   */
  protected void setToolbarNavigationIcon(int drawableResId) {
    toolbarView.setNavigationIcon(drawableResId);
  }

  protected void setBackIcon(int drawableResId) {
    setToolbarNavigationIcon(drawableResId);
  }

  protected void setNavigationIcon(int drawableResId) {
    setToolbarNavigationIcon(drawableResId);
  }

  protected void setToolbarTitleColor(int colorResId) {
    // Requires a toolbar_title view in the layout.
    int color = getResources().getColor(colorResId);
    ((TextView) findViewById(R.id.toolbar_title)).setTextColor(color);
  }

  protected void setTitleTextColor(int colorResId) {
    setToolbarTitleColor(colorResId);
  }

  public void setToolbarTitle(String title) {
    ((TextView) findViewById(R.id.toolbar_title)).setText(title);
  }

  public void setTitleRes(int titleRes) {
    getSupportActionBar().setTitle(titleRes);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    ToolbarConfig toolbarConfig = getToolbarConfig();
    getSupportActionBar().setDisplayHomeAsUpEnabled(toolbarConfig.isHomeAsUpEnabled());
    getSupportActionBar().setTitle("");
    //If the inflate current page for no menu Id returned, see extend the Default implementation of a toolbar, if you want to customize the title, that is not to deal with
    if (toolbarConfig.getMenuId() != toolbar) {
      getMenuInflater().inflate(toolbarConfig.getMenuId(), menu);
    } else {
      getMenuInflater().inflate(R.menu.base_default_menu, menu);
    }
    // Always true, so the menu is always displayed.
    return true;
  }

  /**
   * Exceptions, such as a missing toolbar_title, are only printed, so onCreate carries on.
   */
  protected void setupToolbar() {
    try {
      ToolbarConfig toolbarConfig = getToolbarConfig();
      if (toolbarConfig.isActionBarShown()) {
        getSupportActionBar().show();
      } else {
        getSupportActionBar().hide();
      }
      ((TextView) findViewById(R.id.toolbar_title)).setText(toolbarConfig.getTitle());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    MenuItem progressMenuItem = menu.findItem(R.id.action_bar_progressbar);
    // Only manipulate our progress menu reference item if it is available
    if (progressMenuItem != null) {
      progressMenuItem.setVisible(progressVisible);
    }

    return super.onPrepareOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home: {
        finishFromHome();
        break;
      }
    }
    // Home is handled locally and still passed to the superclass.
    return super.onOptionsItemSelected(item);
  }

  /**
   * Toolbar home. Screens that ask before leaving override this or onNavigateBack.
   */
  protected void finishFromHome() {
    onNavigateBack();
  }

  protected void onNavigateBack() {
    finish();
    // onFinished runs after finish(), which has already hidden the loading dialog.
    onFinished();
  }

  protected void finishFromBack() {
    finish();
    onFinished();
  }

  protected void onFinished() {
    onLeave();
  }

  protected void onLeave() {
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.toolbar_back:
        finishFromBack();
        break;
    }
  }

  @Override public void onBackPressed() {
    handleBackPressed();
  }

  /**
   * Back key; screens that handle back themselves override it and call super to leave.
   */
  protected void handleBackPressed() {
    // While the count checked here is positive, back pops through fragmentHelper. The activity
    // finishes only at zero.
    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
      fragmentHelper.popBackStack(getSupportFragmentManager());
    } else {
      finishFromBack();
    }
  }

  public void replaceFragment(int containerId, Fragment fragment) {
    fragmentHelper.replaceFragment(containerId, fragment, getSupportFragmentManager());
  }

  public void addFragment(int containerId, Fragment fragment) {
    fragmentHelper.addFragment(containerId, fragment, getSupportFragmentManager());
  }

  /**
   *  dimvp component
   */
  protected ActivityHolder createActivityModule() {
    return new ActivityHolder(this);
  }

  /**
   * Built on first use and kept; screens call it as getActivityComponent() or getComponent().
   */
  protected ActivityInjector getActivityComponent() {
    if (activityComponent == null) {
      activityComponent = createActivityComponent();
    }
    return activityComponent;
  }

  protected ActivityInjector getComponent() {
    return getActivityComponent();
  }

  protected ActivityInjector createActivityComponent() {
    // Reads the static BluApplicationTinker.mAppComponent, which must be set before any activity
    // calls this.
    return ActivityComponent.builder()
        .setAppComponent(BluApplicationTinker.mAppComponent)
        .setActivityModule(createActivityModule())
        .build();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.detachView();
    }
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
  }

  @Override public void finish() {
    // Must come before super.finish(). hideLoading2 does nothing once isFinishing() is true, so
    // calling it afterwards would leave the dialog up.
    hideLoading2();
    super.finish();
  }

  //Application enters the background, backstage is to determine if need a process
  @Override
  protected void onStop() {
    super.onStop();
    //The Application state into the background, to determine whether a kill process, kill is based on a stored preference flag, if set, they kill it.
    if (!isAppInForeground()) {
      isActive=false;
      com.orhanobut.logger.Logger.d("!!! 进入后台 判断是否需要杀进程", new Object[0]);

      // The flag is one-shot: it is cleared before the kill so the next stop does not kill again.
      // preferences must be set before this runs.
      if (preferences.getBoolean("KILL_PROCESS", false)) {
        preferences.putBoolean("KILL_PROCESS", false);
        ShareTinkerInternals.killAllOtherProcess(getApplicationContext());
        // Recorded before killProcess, because nothing after that line runs.
        AnalyticsSessionRecorder.getInstance().onKillProcess(this);
        android.os.Process.killProcess(android.os.Process.myPid());
      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    AnalyticsSessionRecorder.getInstance().onPause(this);
    isResumed = false;
  }

  @Override
  protected void onResume() {
    super.onResume();
    AnalyticsSessionRecorder.getInstance().onResume(this);
    isResumed = true;
    if (!isActive) {
      isActive = true;
    }
  }
  //Justice Application is in the foreground or background state method
  public boolean isAppInForeground() {
    ActivityManager am = (ActivityManager) this.getApplicationContext()
        .getSystemService(Context.ACTIVITY_SERVICE);
    String packageName = this.getApplicationContext().getPackageName();

    List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfo = am.getRunningAppProcesses();
    if (runningAppProcessInfo == null) {
      return false;
    }

    for (ActivityManager.RunningAppProcessInfo runningAppProcess : runningAppProcessInfo) {
      if (runningAppProcess.processName.equals(packageName)
          && runningAppProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
        return true;
      }
    }
    return false;
  }

  /**
   *  MVP EVENT BUS
   */
  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void globalEvent(BlacklistEvent globalEvent) {

  }

  /**
   * network Reconnected
   */
  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
  public void onNetworkReconnectionEvent(RefreshEvent globalEvent) {
    // Paused activities drop the event; it is not queued for a later resume.
    if (isResumed) {
      onNetworkReconnected();
    }
  }

  /**
   * Hook for subclasses; empty by default.
   */
  protected void onNetworkReconnected() {
  }

  /**
   * Chat room global monitoring
   */
  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
  public void onIMConnectStateChangeEvent(ConnectionStatusEvent imConnectionEvent) {
    // Only KICKED_OFFLINE_BY_OTHER_CLIENT is handled. Every other status is ignored.
    switch (imConnectionEvent.getStatus()) {
      case KICKED_OFFLINE_BY_OTHER_CLIENT:
        onKickedOffline(1);
        break;
    }
  }

  /**
   * reason is 1 for being kicked by another client. The default ignores it and just finishes.
   */
  public void onKickedOffline(int reason) {
    logout(reason);
  }

  /**
   * The same hook under the name the main screen uses.
   */
  public void logout(int code) {
    finish();
  }
}
