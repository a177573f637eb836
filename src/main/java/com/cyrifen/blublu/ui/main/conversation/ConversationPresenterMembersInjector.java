/*
 * Completes a ConversationPresenterImpl after construction, because its constructor stores
 * nothing. injectMembers throws NullPointerException for a null target. Otherwise it writes the
 * five package-visible fields from one provider each, in declaration order. Until this has run,
 * rongDbControl is null, so both load methods on that presenter depend on injection coming first.
 */
package com.cyrifen.blublu.ui.main.conversation;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.function.im.RongDbControl;
import com.cyrifen.function.im.messaging.ImManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the five fields of ConversationPresenterImpl after it has been constructed.
 */
public final class ConversationPresenterMembersInjector implements MembersInjector<ConversationPresenterImpl> {
  /**
   * rongDbControl is the only one of these five that ConversationPresenterImpl's load methods
   * read; the rest are only stored on the presenter.
   */
  private final Provider<ImManager> imManagerProvider;
  private final Provider<ChatUserProfile> userProfileProvider;
  private final Provider<CacheManager> cacheManagerProvider;
  private final Provider<BlubluDbManager> dbManagerProvider;
  private final Provider<RongDbControl> rongDbControlProvider;

  public ConversationPresenterMembersInjector(Provider<ImManager> imManagerProvider,
      Provider<ChatUserProfile> userProfileProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<BlubluDbManager> dbManagerProvider,
      Provider<RongDbControl> rongDbControlProvider) {
    // Effective only with assertions enabled; without them a null provider is kept and surfaces as
    // NullPointerException when injectMembers calls get().
    assert imManagerProvider != null;
    this.imManagerProvider = imManagerProvider;
    assert userProfileProvider != null;
    this.userProfileProvider = userProfileProvider;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
    assert dbManagerProvider != null;
    this.dbManagerProvider = dbManagerProvider;
    assert rongDbControlProvider != null;
    this.rongDbControlProvider = rongDbControlProvider;
  }

  public static MembersInjector<ConversationPresenterImpl> create(Provider<ImManager> imManagerProvider,
      Provider<ChatUserProfile> userProfileProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<BlubluDbManager> dbManagerProvider,
      Provider<RongDbControl> rongDbControlProvider) {
    return new ConversationPresenterMembersInjector(imManagerProvider, userProfileProvider, cacheManagerProvider,
        dbManagerProvider, rongDbControlProvider);
  }

  @Override
  public void injectMembers(ConversationPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked once per injection, top to bottom; if one get() throws, the fields
    // after it stay unset on that presenter.
    instance.imManager = imManagerProvider.get();
    instance.userProfile = userProfileProvider.get();
    instance.cacheManager = cacheManagerProvider.get();
    instance.dbManager = dbManagerProvider.get();
    instance.rongDbControl = rongDbControlProvider.get();
  }
}
