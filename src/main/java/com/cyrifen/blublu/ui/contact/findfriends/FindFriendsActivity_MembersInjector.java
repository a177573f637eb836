package com.cyrifen.blublu.ui.contact.findfriends;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

/**
 * Injects the presenter and SharedPrefs providers into a FindFriendsActivity through
 * RootActivityMembersInjector.
 */
public final class FindFriendsActivity_MembersInjector implements b.a_2<FindFriendsActivity> {
  private final javax.a.a_2<FindFriendsPresenter> presenterProvider;

  private final javax.a.a_2<SharedPrefs> helperProvider;

  public FindFriendsActivity_MembersInjector(
      javax.a.a_2<FindFriendsPresenter> presenterProvider, javax.a.a_2<SharedPrefs> helperProvider) {
    // assert runs only when assertions are enabled. Otherwise a null provider is stored unchecked.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  public static b.a_2<FindFriendsActivity> create(
      javax.a.a_2<FindFriendsPresenter> presenterProvider, javax.a.a_2<SharedPrefs> helperProvider) {
    return new FindFriendsActivity_MembersInjector(presenterProvider, helperProvider);
  }

  @Override
  public void a(FindFriendsActivity instance) {
    // A null activity fails here, before the shared injector is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, helperProvider);
  }
}
