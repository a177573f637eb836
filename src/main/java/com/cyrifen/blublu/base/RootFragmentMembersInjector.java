package com.cyrifen.blublu.base;

import com.cyrifen.blublu.dimvp.mvp.Presenter;

public final class RootFragmentMembersInjector<C extends Presenter> implements b.a_2<TestRootBaseFragment<C>> {
  private javax.a.a_2<C> presenterProvider;

  @Override
  public void a(TestRootBaseFragment<C> instance) {
    // A null instance is rejected with an explicit message before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.b();
  }

  /**
   * Sets the presenter alone and does not check for null.
   */
  public static <C extends Presenter> void injectPresenter(
      TestRootBaseFragment<C> instance, javax.a.a_2<C> presenterProvider) {
    instance.presenter = presenterProvider.b();
  }
}
