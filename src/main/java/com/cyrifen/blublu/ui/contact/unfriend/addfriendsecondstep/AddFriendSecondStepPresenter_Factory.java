/*
 * Builds AddFriendSecondStepPresenter instances in two phases. First the constructor receives an
 * ApiClient, a TokenHolder and an ErrorMessageMapper from their providers; then the members
 * injector fills the presenter's package fields. Each get() call asks the providers again and
 * returns a new presenter, and create() is a static shortcut to the constructor.
 */
package com.cyrifen.blublu.ui.contact.unfriend.addfriendsecondstep;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.TokenHolder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class AddFriendSecondStepPresenter_Factory implements Factory<AddFriendSecondStepPresenter> {
  private final MembersInjector<AddFriendSecondStepPresenter>
      membersInjector;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<TokenHolder> tokenHolderProvider;

  private final Provider<ErrorMessageMapper> errorMessageMapperProvider;

  public AddFriendSecondStepPresenter_Factory(
      MembersInjector<AddFriendSecondStepPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<TokenHolder> tokenHolderProvider,
      Provider<ErrorMessageMapper> errorMessageMapperProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and only surfaces when get() uses it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert tokenHolderProvider != null;
    this.tokenHolderProvider = tokenHolderProvider;
    assert errorMessageMapperProvider != null;
    this.errorMessageMapperProvider = errorMessageMapperProvider;
  }

  /**
   * Order matters here. The presenter is fully constructed first and injected only afterwards, so
   * its constructor can rely on its three arguments but never on the injected fields, which are
   * still null at that point.
   */
  @Override
  public AddFriendSecondStepPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new AddFriendSecondStepPresenter(
            apiClientProvider.get(),
            tokenHolderProvider.get(),
            errorMessageMapperProvider.get()));
  }

  public static Factory<AddFriendSecondStepPresenter> create(
      MembersInjector<AddFriendSecondStepPresenter>
          membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<TokenHolder> tokenHolderProvider,
      Provider<ErrorMessageMapper> errorMessageMapperProvider) {
    return new AddFriendSecondStepPresenter_Factory(
        membersInjector, apiClientProvider, tokenHolderProvider, errorMessageMapperProvider);
  }
}
