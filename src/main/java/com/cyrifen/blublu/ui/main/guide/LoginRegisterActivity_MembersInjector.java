/*
 * Supplies a LoginRegisterActivity with its presenter and SharedPrefs in a fixed order: null
 * check, base-class presenter, base-class data provider, then the activity's @Inject prefs field.
 */
package com.cyrifen.blublu.ui.main.guide;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects LoginRegisterActivity's presenter and prefs through the base-class helper, then its own
 * prefs field.
 */
public final class LoginRegisterActivity_MembersInjector implements MembersInjector<LoginRegisterActivity> {
  private final Provider<LoginRegisterPresenterImpl> presenterProvider;

  private final Provider<SharedPrefs> prefsProvider;

  public LoginRegisterActivity_MembersInjector(
      Provider<LoginRegisterPresenterImpl> presenterProvider, Provider<SharedPrefs> prefsProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<LoginRegisterActivity> create(
      Provider<LoginRegisterPresenterImpl> presenterProvider, Provider<SharedPrefs> prefsProvider) {
    return new LoginRegisterActivity_MembersInjector(presenterProvider, prefsProvider);
  }

  @Override
  public void injectMembers(LoginRegisterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // LoginRegisterActivity declares no presenter field of its own, so the presenter reaches it
    // only through this base-class helper.
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
    // prefsProvider is read again here for the prefs field; the same provider also fed the
    // data-provider call just above.
    instance.prefs = prefsProvider.get();
  }
}
