/*
 * Fills the dependency fields of a FriendDetails2Activity from five providers held since
 * construction; create is a static shortcut to the constructor. injectMembers first hands the
 * presenter and shared-preferences providers to RootActivityMembersInjector for the base
 * activity's fields. It then sets the activity's own four fields, calling get() on each provider
 * at the moment of injection.
 */
package com.cyrifen.blublu.ui.main.newfriends.frienddetails;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.function.im.messaging.ImManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendDetails2ActivityInjector implements MembersInjector<FriendDetails2Activity> {
  private final Provider<FriendDetailsPresenter> presenterProvider;

  private final Provider<SharedPrefs> sharedPrefsProvider;

  private final Provider<ImManager> imManagerProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<PhoneContactManager> contactManagerProvider;

  public FriendDetails2ActivityInjector(
      Provider<FriendDetailsPresenter> presenterProvider,
      Provider<SharedPrefs> sharedPrefsProvider,
      Provider<ImManager> imManagerProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<PhoneContactManager> contactManagerProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider is stored as
    // is and the failure surfaces later as a NullPointerException at its get() call inside
    // injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert sharedPrefsProvider != null;
    this.sharedPrefsProvider = sharedPrefsProvider;
    assert imManagerProvider != null;
    this.imManagerProvider = imManagerProvider;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
    assert contactManagerProvider != null;
    this.contactManagerProvider = contactManagerProvider;
  }

  public static MembersInjector<FriendDetails2Activity> create(
      Provider<FriendDetailsPresenter> presenterProvider,
      Provider<SharedPrefs> sharedPrefsProvider,
      Provider<ImManager> imManagerProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<PhoneContactManager> contactManagerProvider) {
    return new FriendDetails2ActivityInjector(presenterProvider, sharedPrefsProvider, imManagerProvider, cacheManagerProvider, contactManagerProvider);
  }

  @Override
  public void injectMembers(FriendDetails2Activity instance) {
    // The null check comes before any provider is touched, so a null target never triggers a get()
    // call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base activity fields first, then this activity's own fields.
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, sharedPrefsProvider);
    // sharedPrefsProvider is used twice: once by the base injector and again here for sharedPrefs. Each
    // use is a separate get() call.
    instance.sharedPrefs = sharedPrefsProvider.get();
    // The field on the activity is named imClient but receives the ImManager from
    // imManagerProvider.
    instance.imClient = imManagerProvider.get();
    instance.cacheManager = cacheManagerProvider.get();
    instance.contactManager = contactManagerProvider.get();
  }
}
