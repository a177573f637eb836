package com.cyrifen.blublu.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.cyrifen.blublu.dimvp.component.FragmentComponent;
import com.cyrifen.blublu.dimvp.component.FragmentInjector;
import com.cyrifen.blublu.dimvp.module.FragmentHost;
import com.cyrifen.blublu.dimvp.mvp.BaseView;
import com.cyrifen.blublu.dimvp.mvp.Presenter;
import com.cyrifen.blublu.event.BlacklistEvent;
import com.cyrifen.blublu.event.CountEvent;
import com.cyrifen.blublu.event.RefreshEvent;
import com.cyrifen.blublu.widget.dialog.LoadingDialog;
import com.cyrifen.blublu.widget.dialog.NetErrorDialog;

import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * Fragment的基类的设计
 * @param <C> 一般来说MVP模式下是需要Presenter的
 */
public abstract class TestRootBaseFragment<C extends Presenter> extends Fragment implements BaseView {

  /**
   * Set by casting in onActivityCreated(). The host must be a TestRootBaseActivity or the cast throws.
   * replaceFragment and addFragment need it set.
   */
  private TestRootBaseActivity activity;//Fragment对于的Activity
  protected C presenter;
  private LoadingDialog loadingDialog;
  private FragmentInjector fragmentComponent;

  protected boolean isUserVisible = false;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setHasOptionsMenu(true);
    // Subclasses assign presenter here, usually through getFragmentComponent().inject(this). If
    // it stays null, attachView is skipped.
    injectDependencies();
    if (presenter != null) {
      presenter.attachView(this);
    }
    org.greenrobot.eventbus.EventBus.getDefault().register(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false, so the inflated view is returned without being added to container.
    View view = inflater.inflate(getLayoutId(), container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    this.activity = (TestRootBaseActivity) getActivity();
    initData(savedInstanceState);
    initView(savedInstanceState);
  }

  /**
   * Hooks, each empty by default. Screens name some of them differently: each other name is
   * reached from the one before it, so a screen overrides whichever name it uses.
   * injectDependencies runs in onCreate; initData and initView run in onActivityCreated, once the
   * view is bound.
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

  protected void initData(Bundle bundle) {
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
    initArguments(savedInstanceState);
  }

  protected void initArguments(Bundle savedInstanceState) {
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
   * Empty hook that screens call (and override) to load their data again, under any of these names.
   */
  protected void reloadData() {
    loadContacts();
  }

  protected void loadContacts() {
    loadArguments();
  }

  protected void loadArguments() {
  }

  @Override
  public void showNetworkError() {
    NetErrorDialog dialog = new NetErrorDialog(getActivity());
    dialog.show();
  }

  @Override public void showLoading() {
    showLoading4();
  }

  @Override public void hideLoading() {
    hideLoading3();
  }

  /**
   * Unlike the activity version, there is no finishing check, and exceptions from show()
   * propagate.
   */
  protected void showLoading4() {
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(getActivity());
    }
    if (!loadingDialog.isShowing()) {
      loadingDialog.show();
    }
  }

  protected boolean hideLoading3() {
    // Returns true only when a showing dialog was cancelled.
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.cancel();
      return true;
    }
    return false;
  }

  @Override
  public void showErrorCode(int code) {
    org.greenrobot.eventbus.EventBus.getDefault().post(new CountEvent(code));
  }

  @Override public void onResume() {
    super.onResume();
    isUserVisible = getUserVisibleHint();
  }

  @Override public void onPause() {
    super.onPause();
    // Clears isUserVisible; onResume or setUserVisibleHint(true) sets it again.
    isUserVisible = false;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    onRelease();
  }

  /**
   * Runs at the end of onDestroy for screens to let go of what they hold; empty by default.
   */
  public void onRelease() {
  }

  protected void replaceFragment(int containerId, Fragment fragment) {
    activity.replaceFragment(containerId, fragment);
  }

  protected void addFragment(int containerId, Fragment fragment) {
    activity.addFragment(containerId, fragment);
  }

  /**
   * Screens call addFragment under this name too.
   */
  protected void showFragment(int containerId, Fragment fragment) {
    addFragment(containerId, fragment);
  }

  /**
   * Adds fragment into a container of this fragment's own layout.
   */
  protected void addChildFragment(int containerId, Fragment fragment) {
    getChildFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
  }


  /**
   * The subclass re write the function to realize the regulation of isVisibleToUser
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Stored so onNetworkReconnectionEvent can skip invisible fragments.
    this.isUserVisible = isVisibleToUser;
  }

  protected FragmentHost createFragmentModule() {
    return new FragmentHost(this);
  }

  /**
   * Built on first use and kept; screens call it as getFragmentComponent() or getComponent().
   */
  protected FragmentInjector getFragmentComponent() {
    if (fragmentComponent == null) {
      fragmentComponent = createFragmentComponent();
    }
    return fragmentComponent;
  }

  protected FragmentInjector getComponent() {
    return getFragmentComponent();
  }

  protected FragmentInjector createFragmentComponent() {
    // Needs BluApplicationTinker.mAppComponent to be set first.
    return FragmentComponent.builder()
        .appComponent(BluApplicationTinker.mAppComponent)
        .fragmentModule(createFragmentModule())
        .build();
  }

  /**
   * For Fragment eventbus, Activity general process
   */
  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void globalEvent(BlacklistEvent globalEvent) {

  }

  /**
   * network Reconnected
   */
  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
  public void onNetworkReconnectionEvent(RefreshEvent globalEvent) {
    // Only fragments marked visible react. Others drop the event.
    if (isUserVisible) {
      onNetworkReconnected();
    }
  }

  protected void onNetworkReconnected() {
  }

}
