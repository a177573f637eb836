/*
 * Dagger MembersInjector for the step 1 activity. The static create builds it from the presenter
 * and prefs providers, and injectMembers fills both into an activity instance.
 */
package com.cyrifen.blublu.ui.base.findpassword;

import com.cyrifen.blublu.base.RootActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects step 1's presenter and SharedPrefs through the shared root activity helpers.
 */
public final class FindPassword_step1Activity_MembersInjector implements MembersInjector<FindPassword_step1Activity> {
  private final Provider<FindPasswordPhonePresenter> presenterProvider;

  private final Provider<com.cyrifen.blublu.util.SharedPrefs> prefsProvider;

  public FindPassword_step1Activity_MembersInjector(
      Provider<FindPasswordPhonePresenter> presenterProvider,
      Provider<com.cyrifen.blublu.util.SharedPrefs> prefsProvider) {
    // Java assert checks only when assertions are enabled; otherwise a null provider is stored
    // without a check.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<FindPassword_step1Activity> create(
      Provider<FindPasswordPhonePresenter> presenterProvider,
      Provider<com.cyrifen.blublu.util.SharedPrefs> prefsProvider) {
    return new FindPassword_step1Activity_MembersInjector(presenterProvider, prefsProvider);
  }

  @Override
  public void injectMembers(FindPassword_step1Activity instance) {
    // Rejects a null activity with an explicit NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is injected first, then the prefs as the data provider.
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
  }
}
