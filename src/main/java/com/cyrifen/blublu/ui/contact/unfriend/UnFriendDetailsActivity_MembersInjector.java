/*
 * Dagger members injector that fills the activity's injected fields from three providers.
 * injectMembers rejects a null instance, fills the base-class presenter and data provider through
 * RootActivityMembersInjector, and then sets prefs and userManager. create is a static factory
 * equivalent to the constructor.
 */
package com.cyrifen.blublu.ui.contact.unfriend;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnFriendDetailsActivity_MembersInjector implements MembersInjector<UnFriendDetailsActivity> {
  private final Provider<FriendDetailPresenter> presenterProvider;
  private final Provider<SharedPrefs> prefsProvider;
  private final Provider<ChatUserProfile> userManagerProvider;

  public UnFriendDetailsActivity_MembersInjector(
      Provider<FriendDetailPresenter> presenterProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<ChatUserProfile> userManagerProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider fails later,
    // when get is called.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<UnFriendDetailsActivity> create(
      Provider<FriendDetailPresenter> presenterProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<ChatUserProfile> userManagerProvider) {
    return new UnFriendDetailsActivity_MembersInjector(
        presenterProvider, prefsProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(UnFriendDetailsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base members (presenter and data provider) are filled first, then this class's own
    // fields. prefs takes its own value from prefsProvider.get(), separate from the one
    // used for injectDataProvider.
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
    instance.prefs = prefsProvider.get();
    // userManager must be set before bindFriendDetails runs, because it supplies the nickname for
    // the default greeting.
    instance.userManager = userManagerProvider.get();
  }
}
