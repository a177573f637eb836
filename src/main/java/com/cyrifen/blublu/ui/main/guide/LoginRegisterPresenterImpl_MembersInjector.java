/*
 * Sets LoginRegisterPresenterImpl's prefs field from a provider;
 * LoginRegisterPresenterImpl_Factory calls injectMembers right after the constructor.
 */
package com.cyrifen.blublu.ui.main.guide;

import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills LoginRegisterPresenterImpl's prefs field.
 */
public final class LoginRegisterPresenterImpl_MembersInjector implements MembersInjector<LoginRegisterPresenterImpl> {
  private final Provider<SharedPrefs> prefsProvider;

  public LoginRegisterPresenterImpl_MembersInjector(Provider<SharedPrefs> prefsProvider) {
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<LoginRegisterPresenterImpl> create(Provider<SharedPrefs> prefsProvider) {
    return new LoginRegisterPresenterImpl_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(LoginRegisterPresenterImpl instance) {
    // A null instance fails at once with this message, instead of a bare NullPointerException on
    // the field write below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.prefs = prefsProvider.get();
  }
}
