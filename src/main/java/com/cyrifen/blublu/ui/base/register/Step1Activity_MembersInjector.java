/*
 * Dagger members injector for Register_step1Activity: it holds providers for a Step1PresenterImpl
 * and for SharedPrefs, and on each injection fills the activity through
 * RootActivityMembersInjector, the presenter first and the preferences second.
 */
package com.cyrifen.blublu.ui.base.register;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

public final class Step1Activity_MembersInjector implements dagger.MembersInjector<Register_step1Activity> {
  private final javax.inject.Provider<Step1PresenterImpl> presenterProvider;

  private final javax.inject.Provider<SharedPrefs> preferencesProvider;


  public Step1Activity_MembersInjector(javax.inject.Provider<Step1PresenterImpl> presenterProvider,
      javax.inject.Provider<SharedPrefs> preferencesProvider) {
    // These assert checks run only when assertions are enabled; otherwise a null provider is kept
    // and fails at the first injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static dagger.MembersInjector<Register_step1Activity> create(
      javax.inject.Provider<Step1PresenterImpl> presenterProvider,
      javax.inject.Provider<SharedPrefs> preferencesProvider) {
    return new Step1Activity_MembersInjector(presenterProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(Register_step1Activity instance) {
    // A null target is rejected before either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, preferencesProvider);
  }
}
