/*
 * Fills the presenter and shared-preferences fields of a PCenterJobActivity from two providers.
 * The constructor keeps both providers. Each injectMembers call passes them to
 * RootActivityMembersInjector, which writes the activity's fields, so no assignment happens in
 * this class.
 */
package com.cyrifen.blublu.ui.pcenter.details.job;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PCenterJobActivity_MembersInjector implements MembersInjector<PCenterJobActivity> {
  private final Provider<PCenterJobPresenter> presenterProvider;

  private final Provider<SharedPrefs> prefsProvider;

  public PCenterJobActivity_MembersInjector(
      Provider<PCenterJobPresenter> presenterProvider,
      Provider<SharedPrefs> prefsProvider) {
    // These asserts check only when assertions are enabled; otherwise a null provider is accepted
    // here.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<PCenterJobActivity> create(
      Provider<PCenterJobPresenter> presenterProvider,
      Provider<SharedPrefs> prefsProvider) {
    return new PCenterJobActivity_MembersInjector(presenterProvider, prefsProvider);
  }

  @Override
  public void injectMembers(PCenterJobActivity instance) {
    // A null target fails at once, before either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is injected first, then the prefs.
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
  }
}
