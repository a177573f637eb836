/*
 * Fills a FindFriendsActivity's injected members: its presenter and its SharedPrefs. Each is taken
 * from its Provider when injectMembers runs and stored through RootActivityMembersInjector.
 */
package com.cyrifen.blublu.ui.contact.findfriends;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindFriendsActivity_MembersInjector implements MembersInjector<FindFriendsActivity> {
  private final Provider<FindFriendsPresenter> presenterProvider;

  private final Provider<SharedPrefs> prefsProvider;

  public FindFriendsActivity_MembersInjector(
      Provider<FindFriendsPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<FindFriendsActivity> create(
      Provider<FindFriendsPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider) {
    return new FindFriendsActivity_MembersInjector(presenterProvider, prefsProvider);
  }

  @Override
  public void injectMembers(FindFriendsActivity instance) {
    // A null instance fails here with a clear message rather than inside the helper calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls provider.get() again, so whether the activity shares a presenter with
    // others depends on the provider's scope.
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
  }
}
