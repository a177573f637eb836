/*
 * Dagger members injector for LoginActivity. It hands the presenter and prefs providers to the
 * shared RootActivityMembersInjector helpers, then also sets this activity's own prefs field
 * directly.
 */
package com.cyrifen.blublu.ui.base.login;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenter> presenterProvider;

  private final Provider<SharedPrefs> prefsProvider;

  public LoginActivity_MembersInjector(
      Provider<LoginPresenter> presenterProvider,
      Provider<SharedPrefs> prefsProvider) {
    // These asserts take effect only when the JVM runs with assertions enabled; otherwise a null
    // provider fails later, at injection time.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<LoginPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider) {
    return new LoginActivity_MembersInjector(presenterProvider, prefsProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
    // Calls get() again, so prefs is whatever the provider returns on this separate call.
    instance.prefs = prefsProvider.get();
  }

}
