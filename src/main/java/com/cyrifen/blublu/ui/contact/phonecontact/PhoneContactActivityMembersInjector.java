package com.cyrifen.blublu.ui.contact.phonecontact;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the base-class members through RootActivityMembersInjector first, then this activity's own
 * fields.
 */
public final class PhoneContactActivityMembersInjector
    implements
        MembersInjector<PhoneContactActivity> {
  private final Provider<PhoneContactPresenter> presenterProvider;

  private final Provider<SharedPrefs> managerProvider;

  private final Provider<PhoneContactManager> contactManagerProvider;

  private final Provider<CacheManager> navigatorProvider;

  public PhoneContactActivityMembersInjector(
      Provider<PhoneContactPresenter> presenterProvider,
      Provider<SharedPrefs> managerProvider,
      Provider<PhoneContactManager> contactManagerProvider,
      Provider<CacheManager> navigatorProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails on first use in injectMembers().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
    assert contactManagerProvider != null;
    this.contactManagerProvider = contactManagerProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<PhoneContactActivity> create(
      Provider<PhoneContactPresenter> presenterProvider,
      Provider<SharedPrefs> managerProvider,
      Provider<PhoneContactManager> contactManagerProvider,
      Provider<CacheManager> navigatorProvider) {
    return new PhoneContactActivityMembersInjector(
        presenterProvider, managerProvider, contactManagerProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(PhoneContactActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // presenterProvider is passed to injectPresenter and is also asked again for presenter below,
    // so whether both refer to one object depends on that provider.
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, managerProvider);
    instance.presenter = presenterProvider.get();
    instance.contactManager = contactManagerProvider.get();
    instance.navigator = navigatorProvider.get();
  }
}
