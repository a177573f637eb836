/*
 * Fills the three package-visible fields of FriendDetailPresenter after construction, taking one
 * value from each provider per injection. The factory calls this right after the constructor, and
 * it is the step that gives the presenter its repository.
 */
package com.cyrifen.blublu.ui.contact.unfriend;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.data.CacheManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FriendDetailPresenter_MembersInjector
        implements MembersInjector<FriendDetailPresenter> {
  private final Provider<ChatUserProfile> userProfileProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<UserRepository> useCaseProvider;

  public FriendDetailPresenter_MembersInjector(
          Provider<ChatUserProfile> userProfileProvider,
          Provider<CacheManager> cacheManagerProvider,
          Provider<UserRepository> useCaseProvider) {
    assert userProfileProvider != null;
    this.userProfileProvider = userProfileProvider;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
  }

  public static MembersInjector<FriendDetailPresenter> create(
          Provider<ChatUserProfile> userProfileProvider,
          Provider<CacheManager> cacheManagerProvider,
          Provider<UserRepository> useCaseProvider) {
    return new FriendDetailPresenter_MembersInjector(
        userProfileProvider, cacheManagerProvider, useCaseProvider);
  }

  @Override
  public void injectMembers(FriendDetailPresenter instance) {
    // A null target is rejected up front, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried on every injection, so whether two presenters share these objects
    // depends on how the providers are scoped.
    instance.userProfile = userProfileProvider.get();
    instance.cacheManager = cacheManagerProvider.get();
    instance.useCase = useCaseProvider.get();
  }
}
