/*
 * Fills a BlackListActivity's injected members from five providers. The presenter and the data
 * provider go through RootActivityMembersInjector, and then the four @Inject fields are assigned
 * directly. create builds the injector, and each injectMembers call reads the field values from
 * their providers again.
 */
package com.cyrifen.blublu.ui.settings.blacklist;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BlackListActivity_MembersInjector
    implements MembersInjector<BlackListActivity> {
  /**
   * Supplies the BlacklistPresenter handed to RootActivityMembersInjector.injectPresenter.
   */
  private final Provider<BlacklistPresenter> adapterProvider;

  private final Provider<SharedPrefs> prefsProvider;

  private final Provider<BlubluDbManager> dbProvider;

  private final Provider<PhoneContactManager> phoneContactManagerProvider;

  private final Provider<CacheManager> cacheHelperProvider;

  public BlackListActivity_MembersInjector(
      Provider<BlacklistPresenter> adapterProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<BlubluDbManager> dbProvider,
      Provider<PhoneContactManager> phoneContactManagerProvider,
      Provider<CacheManager> cacheHelperProvider) {
    // These checks run only when the JVM has assertions enabled. Without them, a null provider for
    // one of the four fields fails later, at get() in injectMembers.
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert phoneContactManagerProvider != null;
    this.phoneContactManagerProvider = phoneContactManagerProvider;
    assert cacheHelperProvider != null;
    this.cacheHelperProvider = cacheHelperProvider;
  }

  public static MembersInjector<BlackListActivity> create(
      Provider<BlacklistPresenter> adapterProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<BlubluDbManager> dbProvider,
      Provider<PhoneContactManager> phoneContactManagerProvider,
      Provider<CacheManager> cacheHelperProvider) {
    return new BlackListActivity_MembersInjector(
        adapterProvider, prefsProvider, dbProvider, phoneContactManagerProvider, cacheHelperProvider);
  }

  @Override
  public void injectMembers(BlackListActivity instance) {
    // A null activity fails at once with a message instead of partway through the assignments.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // prefsProvider feeds both the root data provider and prefs. Whether both get the same
    // instance depends on the binding's scope.
    RootActivityMembersInjector.injectPresenter(instance, adapterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
    // Each call asks the providers again, so whether repeated injections share instances depends
    // on each binding's scope.
    instance.dbHelper = dbProvider.get();
    instance.phoneContactManager = phoneContactManagerProvider.get();
    instance.prefs = prefsProvider.get();
    instance.cacheHelper = cacheHelperProvider.get();
  }
}
