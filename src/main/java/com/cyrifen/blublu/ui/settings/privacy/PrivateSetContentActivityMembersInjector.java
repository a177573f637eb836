/*
 * Dagger members injector for PrivateSetContentActivity. It keeps a presenter provider and a
 * SharedPrefs provider, and on each injectMembers call it passes both to
 * RootActivityMembersInjector, which sets the activity's presenter and data provider from them.
 * create is a static shortcut to the constructor.
 */
package com.cyrifen.blublu.ui.settings.privacy;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PrivateSetContentActivityMembersInjector implements MembersInjector<PrivateSetContentActivity> {
  private final Provider<PrivateSetContentPresenter> presenterProvider;
  private final Provider<SharedPrefs> prefsProvider;

  public PrivateSetContentActivityMembersInjector(
      Provider<PrivateSetContentPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider) {
    // These assert checks run only when Java assertions are enabled; otherwise a null provider is
    // stored as given.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<PrivateSetContentActivity> create(
      Provider<PrivateSetContentPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider) {
    return new PrivateSetContentActivityMembersInjector(presenterProvider, prefsProvider);
  }

  @Override
  public void injectMembers(PrivateSetContentActivity instance) {
    // A null activity is rejected with a NullPointerException before either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
  }
}
