/*
 * Sets the package-private userProfile, cacheManager and requestManager fields on a presenter that
 * already exists, taking each from its provider at injection time. The presenter factory runs it
 * right after construction, and create is a static shortcut to the constructor.
 */
package com.cyrifen.blublu.ui.main.newfriends.frienddetails;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.data.CacheManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendDetailsPresenterInjector implements MembersInjector<FriendDetailsPresenter> {
  private final Provider<ChatUserProfile> userProfileProvider;
  private final Provider<CacheManager> cacheManagerProvider;
  private final Provider<UserRepository> requestManagerProvider;

  public FriendDetailsPresenterInjector(
      Provider<ChatUserProfile> userProfileProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<UserRepository> requestManagerProvider) {
    assert userProfileProvider != null;
    this.userProfileProvider = userProfileProvider;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
    assert requestManagerProvider != null;
    this.requestManagerProvider = requestManagerProvider;
  }

  public static MembersInjector<FriendDetailsPresenter> create(
      Provider<ChatUserProfile> userProfileProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<UserRepository> requestManagerProvider) {
    return new FriendDetailsPresenterInjector(userProfileProvider, cacheManagerProvider, requestManagerProvider);
  }

  @Override
  public void injectMembers(FriendDetailsPresenter instance) {
    // Rejects a null target before any provider's get() is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userProfile = userProfileProvider.get();
    instance.cacheManager = cacheManagerProvider.get();
    // Until this assignment runs, loadInterests and loadFriendDetails would fail on a null
    // requestManager.
    instance.requestManager = requestManagerProvider.get();
  }
}
