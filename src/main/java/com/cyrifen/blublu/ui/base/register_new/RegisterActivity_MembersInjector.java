/*
 * Holds the presenter and SharedPrefs providers for RegisterActivity. On each injectMembers call
 * it hands them to the shared base-activity helpers instead of setting fields itself.
 */
package com.cyrifen.blublu.ui.base.register_new;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects RegisterActivity's presenter and prefs through the base-class helper.
 */
public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<RegisterPresenter> presenterProvider;

  private final Provider<SharedPrefs> prefsProvider;

  public RegisterActivity_MembersInjector(Provider<RegisterPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider) {
    // The providers are stored without any null check.
    this.presenterProvider = presenterProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<RegisterActivity> create(Provider<RegisterPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider) {
    return new RegisterActivity_MembersInjector(presenterProvider, prefsProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Same order as the game screen's injector: the presenter first, then the data provider.
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
  }
}
