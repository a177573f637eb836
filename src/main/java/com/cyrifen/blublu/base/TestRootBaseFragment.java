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

  protected boolean isUserVisible = false;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setHasOptionsMenu(true);
    initView();
    // There is no createPresenter hook here. presenter must already be assigned, or attachView is
    // skipped.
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
  }

  protected abstract int getLayoutId();

  protected abstract void initView();

  protected abstract void initData(Bundle bundle);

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
  }

  @Override public void onPause() {
    super.onPause();
    // Clears isUserVisible; only setUserVisibleHint(true) sets it again.
    isUserVisible = false;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
  }

  protected void replaceFragment(int containerId, Fragment fragment) {
    activity.replaceFragment(containerId, fragment);
  }

  protected void addFragment(int containerId, Fragment fragment) {
    activity.addFragment(containerId, fragment);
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

  protected FragmentInjector createFragmentComponent() {
    // Needs BluApplicationTinker.mAppComponent to be set first.
    return FragmentComponent.builder()
        .appComponent(BluApplicationTinker.mAppComponent)
        .fragmentHost(createFragmentModule())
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
