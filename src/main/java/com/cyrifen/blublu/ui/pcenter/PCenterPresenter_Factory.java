/*
 * Builds a new PCenterPresenter on every get(). It fetches the three constructor arguments from
 * their providers, constructs the presenter, then passes it through the members injector so the
 * remaining fields are filled before it is returned. No instance is cached here, so scoping must
 * come from whatever wraps this factory.
 */
package com.cyrifen.blublu.ui.pcenter;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.TokenHolder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PCenterPresenter_Factory implements Factory<PCenterPresenter> {
  private final MembersInjector<PCenterPresenter> membersInjector;
  private final Provider<ApiClient> apiClientProvider;
  private final Provider<TokenHolder> tokenHolderProvider;
  private final Provider<ErrorMessageMapper> errorMapperProvider;

  public PCenterPresenter_Factory(
      MembersInjector<PCenterPresenter> membersInjector, Provider<ApiClient> apiClientProvider, Provider<TokenHolder> tokenHolderProvider, Provider<ErrorMessageMapper> errorMapperProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider
    // surfaces later, in createPresenter.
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
  public PCenterPresenter get() {
    return createPresenter();
  }

  /**
   * Injection must follow construction. A presenter built with only its constructor has
   * userSession, cache and profileRepository still null.
   */
  public PCenterPresenter createPresenter() {
    return MembersInjectors.injectMembers(
        membersInjector, new PCenterPresenter(apiClientProvider.get(), tokenHolderProvider.get(), errorMapperProvider.get()));
  }

  /**
   * Static entry point that only forwards its arguments to the constructor.
   */
  public static Factory<PCenterPresenter> create(
      MembersInjector<PCenterPresenter> membersInjector, Provider<ApiClient> apiClientProvider, Provider<TokenHolder> tokenHolderProvider, Provider<ErrorMessageMapper> errorMapperProvider) {
    return new PCenterPresenter_Factory(membersInjector, apiClientProvider, tokenHolderProvider, errorMapperProvider);
  }
}
