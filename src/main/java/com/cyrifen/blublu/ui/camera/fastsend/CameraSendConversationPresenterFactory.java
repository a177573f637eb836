/*
 * Builds CameraSendConversationPresenter for Dagger. get() pulls an ApiClient, a TokenHolder and
 * an ErrorMessageMapper from their providers and calls the constructor with them. It then runs the
 * members injector on the new instance, so its field dependencies are set before it is returned.
 */
package com.cyrifen.blublu.ui.camera.fastsend;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.TokenHolder;

public final class CameraSendConversationPresenterFactory
    implements dagger.internal.Factory<CameraSendConversationPresenter> {
  private final dagger.MembersInjector<CameraSendConversationPresenter> membersInjector;

  private final javax.inject.Provider<ApiClient> apiClientProvider;

  private final javax.inject.Provider<TokenHolder> tokenHolderProvider;

  private final javax.inject.Provider<ErrorMessageMapper> errorMessageMapperProvider;

  public CameraSendConversationPresenterFactory(
      dagger.MembersInjector<CameraSendConversationPresenter> membersInjector,
      javax.inject.Provider<ApiClient> apiClientProvider,
      javax.inject.Provider<TokenHolder> tokenHolderProvider,
      javax.inject.Provider<ErrorMessageMapper> errorMessageMapperProvider) {
    // The null checks are asserts, so they run only when Java assertions are enabled; otherwise a
    // null is stored and fails later, when get() is called.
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
  public CameraSendConversationPresenter get() {
    // Field injection must follow construction because those dependencies are not constructor
    // arguments; each get() call makes a new presenter with freshly requested dependencies.
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector,
        new CameraSendConversationPresenter(
            apiClientProvider.get(), tokenHolderProvider.get(), errorMessageMapperProvider.get()));
  }

  /**
   * Static shortcut for the constructor, taking the same injector and three providers.
   */
  public static dagger.internal.Factory<CameraSendConversationPresenter> create(
      dagger.MembersInjector<CameraSendConversationPresenter> membersInjector,
      javax.inject.Provider<ApiClient> apiClientProvider,
      javax.inject.Provider<TokenHolder> tokenHolderProvider,
      javax.inject.Provider<ErrorMessageMapper> errorMessageMapperProvider) {
    return new CameraSendConversationPresenterFactory(
        membersInjector, apiClientProvider, tokenHolderProvider, errorMessageMapperProvider);
  }
}
