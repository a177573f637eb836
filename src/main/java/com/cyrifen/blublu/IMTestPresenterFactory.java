/*
 * Dagger factory that builds IMTestPresenterImpl in two stages. First it constructs the presenter
 * from an ApiClient, a TokenHolder and an ErrorMessageMapper taken from their providers. Then it
 * runs field injection through the supplied members injector. Each get() call repeats both stages
 * and returns a new presenter, because nothing here caches the result.
 */
package com.cyrifen.blublu;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.TokenHolder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class IMTestPresenterFactory implements Factory<IMTestPresenterImpl> {
  private final MembersInjector<IMTestPresenterImpl> presenterMembersInjector;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<TokenHolder> tokenHolderProvider;

  private final Provider<ErrorMessageMapper> errorMapperProvider;

  public IMTestPresenterFactory(
      MembersInjector<IMTestPresenterImpl> presenterMembersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<TokenHolder> tokenHolderProvider,
      Provider<ErrorMessageMapper> errorMapperProvider) {
    // The asserts are checked only with assertions enabled. Without them, null providers are
    // stored and fail when get() first uses them.
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert tokenHolderProvider != null;
    this.tokenHolderProvider = tokenHolderProvider;
    assert errorMapperProvider != null;
    this.errorMapperProvider = errorMapperProvider;
  }

  @Override
  public IMTestPresenterImpl get() {
    // Constructor arguments are resolved before field injection, so the constructor can use them
    // but cannot rely on injected fields. injectMembers returns the same instance it was given.
    return MembersInjectors.injectMembers(
        presenterMembersInjector,
        new IMTestPresenterImpl(
            apiClientProvider.get(),
            tokenHolderProvider.get(),
            errorMapperProvider.get()));
  }

 public static Factory<IMTestPresenterImpl> create(
      MembersInjector<IMTestPresenterImpl> presenterMembersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<TokenHolder> tokenHolderProvider,
      Provider<ErrorMessageMapper> errorMapperProvider) {
    return new IMTestPresenterFactory(
        presenterMembersInjector, apiClientProvider, tokenHolderProvider, errorMapperProvider);
  }

}
