/*
 * Builds a SearchPresenter on each get call. It constructs one from the ApiClient, TokenHolder and
 * ErrorMessageMapper its providers return, then passes it through the given members injector.
 * Field injection therefore always follows the constructor, so injected fields are still null
 * while the constructor runs. create is the static way to build the factory from the same four
 * inputs.
 */
package com.cyrifen.blublu.ui.contact.search;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.TokenHolder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final MembersInjector<SearchPresenter> membersInjector;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<TokenHolder> tokenHolderProvider;

  private final Provider<ErrorMessageMapper> errorMapperProvider;

  public SearchPresenter_Factory(
      MembersInjector<SearchPresenter> membersInjector,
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
  public SearchPresenter get() {
    // MembersInjectors.injectMembers applies the injector to the new presenter and returns that
    // same instance.
    return MembersInjectors.injectMembers(
        membersInjector,
        new SearchPresenter(
            apiClientProvider.get(), tokenHolderProvider.get(), errorMapperProvider.get()));
  }

  public static Factory<SearchPresenter> create(
      MembersInjector<SearchPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<TokenHolder> tokenHolderProvider,
      Provider<ErrorMessageMapper> errorMapperProvider) {
    return new SearchPresenter_Factory(
        membersInjector, apiClientProvider, tokenHolderProvider, errorMapperProvider);
  }
}
