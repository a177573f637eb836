/*
 * Injects a BluConversationView. After a null check, imManager, conversationDao and presenter are
 * written directly from their providers, in that order, with one get() each per call. The
 * providers are checked for null only by assert statements, which run only when assertions are
 * enabled.
 */
package com.cyrifen.blublu.ui.main.conversation;

import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.function.im.messaging.ImManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the IM manager, the database manager and the presenter of a BluConversationView.
 */
public final class BluConversationView_MembersInjector implements MembersInjector<BluConversationView> {
  private final Provider<ImManager> imManagerProvider;
  /**
   * Supplies a BlubluDbManager, which is stored in the view's conversationDao field.
   */
  private final Provider<BlubluDbManager> conversationDaoProvider;
  private final Provider<ConversationPresenter> presenterProvider;

  public BluConversationView_MembersInjector(Provider<ImManager> imManagerProvider,
      Provider<BlubluDbManager> conversationDaoProvider,
      Provider<ConversationPresenter> presenterProvider) {
    assert imManagerProvider != null;
    this.imManagerProvider = imManagerProvider;
    assert conversationDaoProvider != null;
    this.conversationDaoProvider = conversationDaoProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BluConversationView> create(Provider<ImManager> imManagerProvider,
      Provider<BlubluDbManager> conversationDaoProvider,
      Provider<ConversationPresenter> presenterProvider) {
    return new BluConversationView_MembersInjector(imManagerProvider, conversationDaoProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(BluConversationView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, so they must stay visible to this package; the presenter
    // is set last.
    instance.imManager = imManagerProvider.get();
    instance.conversationDao = conversationDaoProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
