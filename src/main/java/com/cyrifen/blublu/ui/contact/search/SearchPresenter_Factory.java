package com.cyrifen.blublu.ui.contact.search;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.TokenHolder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds SearchPresenter from its three constructor dependencies, then runs the members injector
 * so cacheManager and userManager are set before the instance is returned.
 */
public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final MembersInjector<SearchPresenter> membersInjector;

  private final Provider<ApiClient> repositoryProvider;

  private final Provider<TokenHolder> dataSourceProvider;

  private final Provider<ErrorMessageMapper> errorMapperProvider;

  public SearchPresenter_Factory(
      MembersInjector<SearchPresenter> membersInjector,
      Provider<ApiClient> repositoryProvider,
      Provider<TokenHolder> dataSourceProvider,
      Provider<ErrorMessageMapper> errorMapperProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider fails at
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert errorMapperProvider != null;
    this.errorMapperProvider = errorMapperProvider;
  }

  @Override
  public SearchPresenter get() {
    // Every get() builds a new presenter; nothing is cached here.
    return MembersInjectors.injectMembers(
        membersInjector,
        new SearchPresenter(
            repositoryProvider.get(), dataSourceProvider.get(), errorMapperProvider.get()));
  }

  public static Factory<SearchPresenter> create(
      MembersInjector<SearchPresenter> membersInjector,
      Provider<ApiClient> repositoryProvider,
      Provider<TokenHolder> dataSourceProvider,
      Provider<ErrorMessageMapper> errorMapperProvider) {
    return new SearchPresenter_Factory(
        membersInjector, repositoryProvider, dataSourceProvider, errorMapperProvider);
  }
}
