/*
 * Implements Dagger's MembersInjector for PhoneContactActivity. It first runs the base activity
 * injection through RootActivityMembersInjector's static helpers, for the presenter and
 * SharedPrefs. It then sets the activity's own presenter, contactManager and cacheManager fields
 * from their providers.
 */
package com.cyrifen.blublu.ui.contact.phonecontact;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneContactActivityMembersInjector
    implements
        MembersInjector<PhoneContactActivity> {
  private final Provider<PhoneContactPresenter> presenterProvider;

  private final Provider<SharedPrefs> prefsProvider;

  private final Provider<PhoneContactManager> contactManagerProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  /**
   * In one call, the same presenter provider serves both the base activity injection and the
   * activity's own presenter field.
   */
  public PhoneContactActivityMembersInjector(
      Provider<PhoneContactPresenter> presenterProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<PhoneContactManager> contactManagerProvider,
      Provider<CacheManager> cacheManagerProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails on first use in injectMembers().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert contactManagerProvider != null;
    this.contactManagerProvider = contactManagerProvider;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
  }

  public static MembersInjector<PhoneContactActivity> create(
      Provider<PhoneContactPresenter> presenterProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<PhoneContactManager> contactManagerProvider,
      Provider<CacheManager> cacheManagerProvider) {
    return new PhoneContactActivityMembersInjector(
        presenterProvider, prefsProvider, contactManagerProvider, cacheManagerProvider);
  }

  @Override
  public void injectMembers(PhoneContactActivity instance) {
    // A null target fails at once instead of partway through the field writes.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base activity fields are filled before this class's fields. The activity's presenter field
    // takes its own get() here, so whether it is the same object as the base one depends on the
    // provider's scope and on injectPresenter.
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
    instance.presenter = presenterProvider.get();
    // setupViews reaches loadContacts, which reads contactManager, so this field must be set
    // before the views are built.
    instance.contactManager = contactManagerProvider.get();
    instance.cacheManager = cacheManagerProvider.get();
  }
}
