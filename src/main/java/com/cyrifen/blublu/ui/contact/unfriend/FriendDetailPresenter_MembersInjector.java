package com.cyrifen.blublu.ui.contact.unfriend;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.data.CacheManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the three package-private fields of FriendDetailPresenter that its constructor leaves
 * unset.
 */
public final class FriendDetailPresenter_MembersInjector
        implements MembersInjector<FriendDetailPresenter> {
  private final Provider<ChatUserProfile> schedulersProvider;

  private final Provider<CacheManager> dataManagerProvider;

  private final Provider<UserRepository> useCaseProvider;

  public FriendDetailPresenter_MembersInjector(
          Provider<ChatUserProfile> schedulersProvider,
          Provider<CacheManager> dataManagerProvider,
          Provider<UserRepository> useCaseProvider) {
    assert schedulersProvider != null;
    this.schedulersProvider = schedulersProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
  }

  public static MembersInjector<FriendDetailPresenter> create(
          Provider<ChatUserProfile> schedulersProvider,
          Provider<CacheManager> dataManagerProvider,
          Provider<UserRepository> useCaseProvider) {
    return new FriendDetailPresenter_MembersInjector(
        schedulersProvider, dataManagerProvider, useCaseProvider);
  }

  @Override
  public void injectMembers(FriendDetailPresenter instance) {
    // A null instance is rejected up front instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called once per injection, so each presenter gets whatever the providers return at
    // that moment.
    instance.schedulers = schedulersProvider.get();
    instance.dataManager = dataManagerProvider.get();
    instance.useCase = useCaseProvider.get();
  }
}
