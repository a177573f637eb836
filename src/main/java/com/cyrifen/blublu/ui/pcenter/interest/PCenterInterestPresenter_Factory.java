/*
 * Builds PCenterInterestPresenter instances for the injection graph. get calls newPresenter, which
 * pulls an ApiClient, TokenHolder and ErrorMessageMapper from their providers and runs the
 * presenter's constructor with them. It then passes the new object through membersInjector to fill
 * its field-injected members. Each get call yields a new presenter, since nothing is kept here.
 */
package com.cyrifen.blublu.ui.pcenter.interest;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.TokenHolder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PCenterInterestPresenter_Factory implements Factory<PCenterInterestPresenter> {
  private final MembersInjector<PCenterInterestPresenter> membersInjector;
  private final Provider<ApiClient> apiClientProvider;
  private final Provider<TokenHolder> tokenHolderProvider;
  private final Provider<ErrorMessageMapper> errorMapperProvider;



  /**
   * The asserts check the four arguments only when JVM assertions are enabled.
   */
  public PCenterInterestPresenter_Factory(MembersInjector<PCenterInterestPresenter> membersInjector, Provider<ApiClient> apiClientProvider, Provider<TokenHolder> tokenHolderProvider, Provider<ErrorMessageMapper> errorMapperProvider) {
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
  public PCenterInterestPresenter get() {
        return newPresenter();
      }

    /**
     * Proxies {@link PCenterInterestPresenter#PCenterInterestPresenter}.
     */
    public PCenterInterestPresenter newPresenter() {
        // The constructor runs before member injection, so constructor code cannot use userStore,
        // cacheManager or interestApi, which are set only afterwards.
        return MembersInjectors.injectMembers(membersInjector, new PCenterInterestPresenter(apiClientProvider.get(), tokenHolderProvider.get(), errorMapperProvider.get()));
    }

    /**
     * Static entry point that only wraps the constructor with the same four arguments.
     */
    public static Factory<PCenterInterestPresenter> create(MembersInjector<PCenterInterestPresenter> membersInjector, Provider<ApiClient> apiClientProvider, Provider<TokenHolder> tokenHolderProvider, Provider<ErrorMessageMapper> errorMapperProvider) {
      return new PCenterInterestPresenter_Factory(membersInjector, apiClientProvider, tokenHolderProvider, errorMapperProvider);
    }
}
