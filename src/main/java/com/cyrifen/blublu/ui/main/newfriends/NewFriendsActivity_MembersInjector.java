/*
 * Member injector for NewFriendsActivity that holds one Dagger provider per injected dependency.
 * On each injectMembers call it asks every provider for a value and writes it into the activity.
 */
package com.cyrifen.blublu.ui.main.newfriends;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewFriendsActivity_MembersInjector
    implements MembersInjector<NewFriendsActivity> {
  private final Provider<NewFriendsPresenter> presenterProvider;

  private final Provider<SharedPrefs> prefsProvider;

  private final Provider<PhoneContactManager> contactManagerProvider;

  private final Provider<BlubluDbManager> friendDaoProvider;

  public NewFriendsActivity_MembersInjector(
      Provider<NewFriendsPresenter> presenterProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<PhoneContactManager> contactManagerProvider,
      Provider<BlubluDbManager> friendDaoProvider) {
    // Each assert runs only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later on get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert contactManagerProvider != null;
    this.contactManagerProvider = contactManagerProvider;
    assert friendDaoProvider != null;
    this.friendDaoProvider = friendDaoProvider;
  }

  public static MembersInjector<NewFriendsActivity> create(
      Provider<NewFriendsPresenter> presenterProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<PhoneContactManager> contactManagerProvider,
      Provider<BlubluDbManager> friendDaoProvider) {
    return new NewFriendsActivity_MembersInjector(
        presenterProvider, prefsProvider, contactManagerProvider, friendDaoProvider);
  }

  @Override
  public void injectMembers(NewFriendsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter and prefs go through RootActivityMembersInjector because those fields belong
    // to the base activity. contactManager and friendDao are written directly, so they must stay
    // non-private and in this package.
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
    instance.contactManager = contactManagerProvider.get();
    instance.friendDao = friendDaoProvider.get();
  }
}
