/*
 * Produces ConversationPresenter objects for the older conversation grid. get() pulls an
 * ApiClient, TokenHolder and ErrorMessageMapper from their providers and passes them to the
 * constructor, which keeps all three in private fields. It then runs the stored members injector
 * on the result before returning it. create simply forwards to the constructor.
 */
package com.cyrifen.blublu.ui.main.conversation;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.TokenHolder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Builds a new ConversationPresenter on every get() call, then fills its fields.
 */
public final class ConversationPresenter_Factory implements Factory<ConversationPresenter> {
  /**
   * loadConversations reads imManager, which the constructor never sets, so that field has to be
   * filled by this injector before the presenter is used.
   */
  private final MembersInjector<ConversationPresenter> membersInjector;
  private final Provider<ApiClient> apiClientProvider;
  private final Provider<TokenHolder> tokenHolderProvider;
  private final Provider<ErrorMessageMapper> errorMapperProvider;

  public ConversationPresenter_Factory(MembersInjector<ConversationPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<TokenHolder> tokenHolderProvider,
      Provider<ErrorMessageMapper> errorMapperProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert tokenHolderProvider != null;
    this.tokenHolderProvider = tokenHolderProvider;
    assert errorMapperProvider != null;
    this.errorMapperProvider = errorMapperProvider;
  }

  @Override
  public ConversationPresenter get() {
    // The three providers are read before the injector runs, and a new presenter is built and
    // returned on every call.
    return MembersInjectors.injectMembers(membersInjector,
        new ConversationPresenter(apiClientProvider.get(), tokenHolderProvider.get(), errorMapperProvider.get()));
  }

  public static Factory<ConversationPresenter> create(MembersInjector<ConversationPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<TokenHolder> tokenHolderProvider,
      Provider<ErrorMessageMapper> errorMapperProvider) {
    return new ConversationPresenter_Factory(membersInjector, apiClientProvider, tokenHolderProvider,
        errorMapperProvider);
  }
}
