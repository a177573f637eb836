/*
 * Fills a root fragment's presenter field from a provider, with a null check in injectMembers but
 * none in the static helper.
 */
package com.cyrifen.blublu.base;

import com.cyrifen.blublu.dimvp.mvp.Presenter;

public final class RootFragmentMembersInjector<C extends Presenter> implements dagger.MembersInjector<TestRootBaseFragment<C>> {
  private javax.inject.Provider<C> presenterProvider;

  public RootFragmentMembersInjector(javax.inject.Provider<C> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TestRootBaseFragment<C> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static <C extends Presenter> void injectPresenter(
      TestRootBaseFragment<C> instance, javax.inject.Provider<C> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
