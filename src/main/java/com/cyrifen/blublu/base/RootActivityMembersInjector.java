/*
 * Fills a root activity's presenter and preferences fields from two providers, either both at once
 * or one field at a time through the static helpers.
 */
package com.cyrifen.blublu.base;

import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.dimvp.mvp.Presenter;

public final class RootActivityMembersInjector<T extends Presenter> implements dagger.MembersInjector<TestRootBaseActivity<T>> {
  private javax.inject.Provider<T> presenterProvider;

  private javax.inject.Provider<SharedPrefs> prefsProvider;

  public RootActivityMembersInjector(
      javax.inject.Provider<T> presenterProvider, javax.inject.Provider<SharedPrefs> prefsProvider) {
    this.presenterProvider = presenterProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public void injectMembers(TestRootBaseActivity<T> instance) {
    // A null target fails fast with a clear message before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() afresh, so whether activities share one presenter depends on the
    // provider's scope.
    instance.presenter = presenterProvider.get();
    instance.preferences = prefsProvider.get();
  }

  /**
   * The static helpers assign a single field and skip the null check, so a null instance fails on
   * the assignment.
   */
  public static <T extends Presenter> void injectPresenter(
      TestRootBaseActivity<T> instance, javax.inject.Provider<T> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static <T extends Presenter> void injectDataProvider(
      TestRootBaseActivity<T> instance, javax.inject.Provider<SharedPrefs> prefsProvider) {
    instance.preferences = prefsProvider.get();
  }
}
