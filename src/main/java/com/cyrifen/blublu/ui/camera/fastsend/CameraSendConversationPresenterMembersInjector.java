/*
 * Fills the four package-private dependency fields of CameraSendConversationPresenter (IM manager,
 * user profile, user repository and cache manager) from providers, after the factory has
 * constructed the presenter. Each injectMembers call asks every provider for a value again, so
 * whether instances are shared depends on how those providers are scoped.
 */
package com.cyrifen.blublu.ui.camera.fastsend;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.function.im.messaging.ImManager;

public final class CameraSendConversationPresenterMembersInjector
    implements dagger.MembersInjector<CameraSendConversationPresenter> {
  private final javax.inject.Provider<ImManager> imManagerProvider;

  private final javax.inject.Provider<ChatUserProfile> userProfileProvider;

  private final javax.inject.Provider<UserRepository> userRepositoryProvider;

  private final javax.inject.Provider<CacheManager> cacheManagerProvider;

  public CameraSendConversationPresenterMembersInjector(
      javax.inject.Provider<ImManager> imManagerProvider,
      javax.inject.Provider<ChatUserProfile> userProfileProvider,
      javax.inject.Provider<UserRepository> userRepositoryProvider,
      javax.inject.Provider<CacheManager> cacheManagerProvider) {
    // These checks are asserts only, so with assertions disabled a null provider is kept and fails
    // at the first injectMembers call.
    assert imManagerProvider != null;
    this.imManagerProvider = imManagerProvider;
    assert userProfileProvider != null;
    this.userProfileProvider = userProfileProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
  }

  public static dagger.MembersInjector<CameraSendConversationPresenter> create(
      javax.inject.Provider<ImManager> imManagerProvider,
      javax.inject.Provider<ChatUserProfile> userProfileProvider,
      javax.inject.Provider<UserRepository> userRepositoryProvider,
      javax.inject.Provider<CacheManager> cacheManagerProvider) {
    return new CameraSendConversationPresenterMembersInjector(
        imManagerProvider, userProfileProvider, userRepositoryProvider, cacheManagerProvider);
  }

  @Override
  public void injectMembers(CameraSendConversationPresenter instance) {
    // A null target fails at once with an explicit message instead of on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These fields must be set before loadConversations runs, since that method reads imManager,
    // userProfile and cacheManager.
    instance.imManager = imManagerProvider.get();
    instance.userProfile = userProfileProvider.get();
    instance.userRepository = userRepositoryProvider.get();
    instance.cacheManager = cacheManagerProvider.get();
  }
}
