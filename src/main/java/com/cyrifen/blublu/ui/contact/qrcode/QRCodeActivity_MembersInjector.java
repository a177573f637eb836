/*
 * Fills the injected fields of QRCodeActivity from four providers. injectMembers first runs the
 * root activity's presenter and data-provider injection, then sets userManager,
 * phoneContactManager and prefs. Every call asks each provider afresh, so scoping decides whether
 * instances are shared across activities.
 */
package com.cyrifen.blublu.ui.contact.qrcode;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QRCodeActivity_MembersInjector implements MembersInjector<QRCodeActivity> {
  private final Provider<QRCodePresenter> presenterProvider;
  private final Provider<SharedPrefs> prefsProvider;
  private final Provider<ChatUserProfile> userProvider;
  private final Provider<PhoneContactManager> phoneContactManagerProvider;

  public QRCodeActivity_MembersInjector(
      Provider<QRCodePresenter> presenterProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<ChatUserProfile> userProvider,
      Provider<PhoneContactManager> phoneContactManagerProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider surfaces at the
    // first get.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert phoneContactManagerProvider != null;
    this.phoneContactManagerProvider = phoneContactManagerProvider;
  }

  /**
   * Same as the constructor; callers use this to obtain the injector as the MembersInjector
   * interface.
   */
  public static MembersInjector<QRCodeActivity> create(
      Provider<QRCodePresenter> presenterProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<ChatUserProfile> userProvider,
      Provider<PhoneContactManager> phoneContactManagerProvider) {
    return new QRCodeActivity_MembersInjector(
        presenterProvider, prefsProvider, userProvider, phoneContactManagerProvider);
  }

  @Override
  public void injectMembers(QRCodeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class fields are filled before the activity's own fields.
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    // prefsProvider feeds both the data provider here and the prefs field below; whether the two
    // get calls return one object depends on the provider.
    RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
    instance.userManager = userProvider.get();
    instance.phoneContactManager = phoneContactManagerProvider.get();
    instance.prefs = prefsProvider.get();
  }
}
