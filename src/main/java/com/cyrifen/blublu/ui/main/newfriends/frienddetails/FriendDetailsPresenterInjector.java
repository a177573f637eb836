package com.cyrifen.blublu.ui.main.newfriends.frienddetails;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.data.CacheManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter's three package-private fields. The factory runs this immediately after the
 * constructor.
 */
public final class FriendDetailsPresenterInjector implements MembersInjector<FriendDetailsPresenter> {
  private final Provider<ChatUserProfile> navigatorProvider;
  private final Provider<CacheManager> interactorProvider;
  private final Provider<UserRepository> requestManagerProvider;

  public FriendDetailsPresenterInjector(
      Provider<ChatUserProfile> navigatorProvider,
      Provider<CacheManager> interactorProvider,
      Provider<UserRepository> requestManagerProvider) {
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert requestManagerProvider != null;
    this.requestManagerProvider = requestManagerProvider;
  }

  public static MembersInjector<FriendDetailsPresenter> create(
      Provider<ChatUserProfile> navigatorProvider,
      Provider<CacheManager> interactorProvider,
      Provider<UserRepository> requestManagerProvider) {
    return new FriendDetailsPresenterInjector(navigatorProvider, interactorProvider, requestManagerProvider);
  }

  @Override
  public void injectMembers(FriendDetailsPresenter instance) {
    // A null instance is rejected before any field is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These must be set before loadInterests or loadFriendDetails runs, because both use
    // requestManager.
    instance.navigator = navigatorProvider.get();
    instance.interactor = interactorProvider.get();
    instance.requestManager = requestManagerProvider.get();
  }
}
