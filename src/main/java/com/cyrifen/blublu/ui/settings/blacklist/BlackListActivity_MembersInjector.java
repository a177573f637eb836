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
  private final Provider<BlacklistPresenter> adapterProvider;

  private final Provider<SharedPrefs> helperProvider;

  private final Provider<BlubluDbManager> dbProvider;

  private final Provider<PhoneContactManager> contactPresenterProvider;

  private final Provider<CacheManager> cacheHelperProvider;

  public BlackListActivity_MembersInjector(
      Provider<BlacklistPresenter> adapterProvider,
      Provider<SharedPrefs> helperProvider,
      Provider<BlubluDbManager> dbProvider,
      Provider<PhoneContactManager> contactPresenterProvider,
      Provider<CacheManager> cacheHelperProvider) {
    // These asserts run only with assertions enabled. Otherwise a null provider fails later, at
    // get().
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert contactPresenterProvider != null;
    this.contactPresenterProvider = contactPresenterProvider;
    assert cacheHelperProvider != null;
    this.cacheHelperProvider = cacheHelperProvider;
  }

  public static MembersInjector<BlackListActivity> create(
      Provider<BlacklistPresenter> adapterProvider,
      Provider<SharedPrefs> helperProvider,
      Provider<BlubluDbManager> dbProvider,
      Provider<PhoneContactManager> contactPresenterProvider,
      Provider<CacheManager> cacheHelperProvider) {
    return new BlackListActivity_MembersInjector(
        adapterProvider, helperProvider, dbProvider, contactPresenterProvider, cacheHelperProvider);
  }

  @Override
  public void injectMembers(BlackListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // helperProvider feeds both the root data provider and utilHelper. Whether both get the same
    // instance depends on the binding's scope.
    RootActivityMembersInjector.injectPresenter(instance, adapterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, helperProvider);
    instance.dbHelper = dbProvider.get();
    instance.contactPresenter = contactPresenterProvider.get();
    instance.utilHelper = helperProvider.get();
    instance.cacheHelper = cacheHelperProvider.get();
  }
}
