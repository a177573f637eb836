/*
 * Injects AddFriendSecondStepActivity after it is created. The presenter and shared preferences
 * are passed to RootActivityMembersInjector, and then the cache manager, database manager and
 * phone contact manager are assigned directly to the activity's package-visible fields. Each
 * provider is queried once per injection, and create() is the static entry that wires the five
 * providers together.
 */
package com.cyrifen.blublu.ui.contact.unfriend.addfriendsecondstep;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AddFriendSecondStepActivity_MembersInjector
    implements MembersInjector<AddFriendSecondStepActivity> {
  private final Provider<AddFriendSecondStepPresenter> presenterProvider;

  private final Provider<SharedPrefs> prefsProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<BlubluDbManager> labelDaoProvider;

  private final Provider<PhoneContactManager> contactManagerProvider;

  public AddFriendSecondStepActivity_MembersInjector(
      Provider<AddFriendSecondStepPresenter> presenterProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<BlubluDbManager> labelDaoProvider,
      Provider<PhoneContactManager> contactManagerProvider) {
    // These asserts reject null providers only when assertions are enabled; otherwise a null is
    // stored as given.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
    assert labelDaoProvider != null;
    this.labelDaoProvider = labelDaoProvider;
    assert contactManagerProvider != null;
    this.contactManagerProvider = contactManagerProvider;
  }

  public static MembersInjector<AddFriendSecondStepActivity> create(
      Provider<AddFriendSecondStepPresenter> presenterProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<BlubluDbManager> labelDaoProvider,
      Provider<PhoneContactManager> contactManagerProvider) {
    return new AddFriendSecondStepActivity_MembersInjector(
        presenterProvider,
        prefsProvider,
        cacheManagerProvider,
        labelDaoProvider,
        contactManagerProvider);
  }

  @Override
  public void injectMembers(AddFriendSecondStepActivity instance) {
    // A null activity is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
    // These three fields are the ones the activity uses directly: contactManager for the startup
    // contact sync, labelDao for saving invite records and cacheManager for clearLabelCache.
    instance.cacheManager = cacheManagerProvider.get();
    instance.labelDao = labelDaoProvider.get();
    instance.contactManager = contactManagerProvider.get();
  }

}
