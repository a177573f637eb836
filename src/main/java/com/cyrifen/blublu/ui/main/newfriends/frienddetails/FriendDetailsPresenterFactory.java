/*
 * Builds FriendDetailsPresenter in two steps: get() obtains an ApiClient, TokenHolder and
 * ErrorMessageMapper from its providers and calls the constructor, then passes the new object
 * through the stored members injector, which sets the fields the constructor leaves empty. create
 * is a static shortcut to the constructor.
 */
package com.cyrifen.blublu.ui.main.newfriends.frienddetails;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.TokenHolder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FriendDetailsPresenterFactory implements Factory<FriendDetailsPresenter> {
  private final MembersInjector<FriendDetailsPresenter> membersInjector;
  private final Provider<ApiClient> apiClientProvider;
  private final Provider<TokenHolder> tokenHolderProvider;
  private final Provider<ErrorMessageMapper> errorMapperProvider;

  public FriendDetailsPresenterFactory(
    MembersInjector<FriendDetailsPresenter> membersInjector, Provider<ApiClient> apiClientProvider, Provider<TokenHolder> tokenHolderProvider,
    Provider<ErrorMessageMapper> errorMapperProvider) {
    // As with the other asserts here, these checks only run with assertions enabled; a null
    // provider otherwise fails at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert tokenHolderProvider != null;
    this.tokenHolderProvider = tokenHolderProvider;
    assert errorMapperProvider != null;
    this.errorMapperProvider = errorMapperProvider;
  }

  /**
   * Each call constructs a new presenter; since injection happens after the constructor returns,
   * the constructor cannot use userProfile, cacheManager or requestManager.
   */
  @Override
  public FriendDetailsPresenter get() {
    // Constructs the presenter, then fills its injected fields.
    return MembersInjectors.injectMembers(
      membersInjector, new FriendDetailsPresenter(apiClientProvider.get(), tokenHolderProvider.get(), errorMapperProvider.get()));
  }

  public static Factory<FriendDetailsPresenter> create(
    MembersInjector<FriendDetailsPresenter> membersInjector, Provider<ApiClient> apiClientProvider, Provider<TokenHolder> tokenHolderProvider,
    Provider<ErrorMessageMapper> errorMapperProvider) {
    return new FriendDetailsPresenterFactory(membersInjector, apiClientProvider, tokenHolderProvider, errorMapperProvider);
  }
}
