package com.cyrifen.blublu.base;

import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.dimvp.mvp.Presenter;

public final class RootActivityMembersInjector<T extends Presenter> implements b.a_2<TestRootBaseActivity<T>> {
  private javax.a.a_2<T> presenterProvider;

  private javax.a.a_2<SharedPrefs> dataProvider;

  @Override
  public void a(TestRootBaseActivity<T> instance) {
    // Null is rejected up front with an explicit message. The static inject methods below do no
    // such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.b();
    instance.sharedPrefs = dataProvider.b();
  }

  /**
   * Sets only the presenter field, for callers that inject fields one at a time.
   */
  public static <T extends Presenter> void injectPresenter(
      TestRootBaseActivity<T> instance, javax.a.a_2<T> presenterProvider) {
    instance.presenter = presenterProvider.b();
  }

  public static <T extends Presenter> void injectDataProvider(
      TestRootBaseActivity<T> instance, javax.a.a_2<SharedPrefs> dataProvider) {
    instance.sharedPrefs = dataProvider.b();
  }
}
