/*
 * Sets ConversationPresenter's package-visible fields once the object exists; create simply
 * forwards to the constructor. injectMembers throws NullPointerException for a null target and
 * otherwise writes imManager, userProfile and cacheManager in that order.
 */
package com.cyrifen.blublu.ui.main.conversation;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.function.im.messaging.ImManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the three fields of ConversationPresenter after it has been constructed.
 */
public final class ConversationPresenter_MembersInjector implements MembersInjector<ConversationPresenter> {
  /**
   * imManager is the field loadConversations and onContactsLoaded rely on; if it is left unset,
   * the first load throws NullPointerException on the calling thread.
   */
  private final Provider<ImManager> imManagerProvider;
  private final Provider<ChatUserProfile> userProfileProvider;
  private final Provider<CacheManager> cacheManagerProvider;

  public ConversationPresenter_MembersInjector(Provider<ImManager> imManagerProvider,
      Provider<ChatUserProfile> userProfileProvider,
      Provider<CacheManager> cacheManagerProvider) {
    // Checked only with assertions enabled; otherwise a null provider is stored and fails later
    // inside injectMembers.
    assert imManagerProvider != null;
    this.imManagerProvider = imManagerProvider;
    assert userProfileProvider != null;
    this.userProfileProvider = userProfileProvider;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
  }

  public static MembersInjector<ConversationPresenter> create(Provider<ImManager> imManagerProvider,
      Provider<ChatUserProfile> userProfileProvider,
      Provider<CacheManager> cacheManagerProvider) {
    return new ConversationPresenter_MembersInjector(imManagerProvider, userProfileProvider, cacheManagerProvider);
  }

  @Override
  public void injectMembers(ConversationPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.imManager = imManagerProvider.get();
    instance.userProfile = userProfileProvider.get();
    instance.cacheManager = cacheManagerProvider.get();
  }
}
