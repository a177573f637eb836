package com.cyrifen.blublu.ui.contact.phonecontact;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.util.SharedPrefs;

/**
 * Sets the base-class members through RootActivityMembersInjector first, then this activity's own
 * fields.
 */
public final class PhoneContactActivityMembersInjector
    implements
        b.a_2<PhoneContactActivity> {
  private final javax.a.a_2<PhoneContactPresenter> presenterProvider;

  private final javax.a.a_2<SharedPrefs> managerProvider;

  private final javax.a.a_2<PhoneContactManager> contactManagerProvider;

  private final javax.a.a_2<CacheManager> navigatorProvider;

  public PhoneContactActivityMembersInjector(
      javax.a.a_2<PhoneContactPresenter> presenterProvider,
      javax.a.a_2<SharedPrefs> managerProvider,
      javax.a.a_2<PhoneContactManager> contactManagerProvider,
      javax.a.a_2<CacheManager> navigatorProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails on first use in a().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
    assert contactManagerProvider != null;
    this.contactManagerProvider = contactManagerProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  public static b.a_2<PhoneContactActivity> create(
      javax.a.a_2<PhoneContactPresenter> presenterProvider,
      javax.a.a_2<SharedPrefs> managerProvider,
      javax.a.a_2<PhoneContactManager> contactManagerProvider,
      javax.a.a_2<CacheManager> navigatorProvider) {
    return new PhoneContactActivityMembersInjector(
        presenterProvider, managerProvider, contactManagerProvider, navigatorProvider);
  }

  @Override
  public void a(PhoneContactActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // presenterProvider is passed to injectPresenter and is also asked again for presenter below,
    // so whether both refer to one object depends on that provider.
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, managerProvider);
    instance.presenter = presenterProvider.b();
    instance.contactManager = contactManagerProvider.b();
    instance.navigator = navigatorProvider.b();
  }
}
