/*
 * Supplies NewFriendsPresenter instances to Dagger from an api client, a token holder and an error
 * mapper, with create only wrapping the constructor.
 */
package com.cyrifen.blublu.ui.main.newfriends;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.TokenHolder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Each get() builds a new presenter. Constructor arguments come from three providers, then member
 * injection fills friendDao, dataLoader and cacheManager.
 */
public final class NewFriendsPresenter_Factory implements Factory<NewFriendsPresenter> {
  private final MembersInjector<NewFriendsPresenter> membersInjector;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<TokenHolder> tokenHolderProvider;

  private final Provider<ErrorMessageMapper> errorMapperProvider;

  public NewFriendsPresenter_Factory(
      MembersInjector<NewFriendsPresenter> membersInjector,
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
  public NewFriendsPresenter get() {
    // Construction comes before injection, so inside the NewFriendsPresenter constructor the
    // member-injected fields are still null and only the three constructor arguments can be used.
    return MembersInjectors.injectMembers(
        membersInjector,
        new NewFriendsPresenter(
            apiClientProvider.get(), tokenHolderProvider.get(), errorMapperProvider.get()));
  }

  public static Factory<NewFriendsPresenter> create(
      MembersInjector<NewFriendsPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<TokenHolder> tokenHolderProvider,
      Provider<ErrorMessageMapper> errorMapperProvider) {
    return new NewFriendsPresenter_Factory(
        membersInjector, apiClientProvider, tokenHolderProvider, errorMapperProvider);
  }
}
