/*
 * Produces ConversationPresenterImpl objects in two steps. get() reads an ApiClient, TokenHolder
 * and ErrorMessageMapper from their providers and passes them to the constructor. It then hands
 * the new object to the stored members injector before returning it. create is a static alias for
 * the constructor.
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
 * Each get() builds a new ConversationPresenterImpl and then runs its members injector.
 */
public final class ConversationPresenterFactory implements Factory<ConversationPresenterImpl> {
  /**
   * Runs on every instance get() builds; it is the only way the presenter's fields get values,
   * since the constructor body is empty and ignores all three arguments.
   */
  private final MembersInjector<ConversationPresenterImpl> membersInjector;
  private final Provider<ApiClient> apiClientProvider;
  private final Provider<TokenHolder> tokenHolderProvider;
  private final Provider<ErrorMessageMapper> errorMessageMapperProvider;

  public ConversationPresenterFactory(MembersInjector<ConversationPresenterImpl> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<TokenHolder> tokenHolderProvider,
      Provider<ErrorMessageMapper> errorMessageMapperProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert tokenHolderProvider != null;
    this.tokenHolderProvider = tokenHolderProvider;
    assert errorMessageMapperProvider != null;
    this.errorMessageMapperProvider = errorMessageMapperProvider;
  }

  @Override
  public ConversationPresenterImpl get() {
    // MembersInjectors.injectMembers runs the injector on the new object and returns that same
    // object, so each call yields a distinct, already-filled presenter.
    return MembersInjectors.injectMembers(membersInjector,
        new ConversationPresenterImpl(apiClientProvider.get(), tokenHolderProvider.get(), errorMessageMapperProvider.get()));
  }

  public static Factory<ConversationPresenterImpl> create(MembersInjector<ConversationPresenterImpl> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<TokenHolder> tokenHolderProvider,
      Provider<ErrorMessageMapper> errorMessageMapperProvider) {
    return new ConversationPresenterFactory(membersInjector, apiClientProvider, tokenHolderProvider, errorMessageMapperProvider);
  }
}
