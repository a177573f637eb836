package com.cyrifen.blublu.ui.pcenter.interest;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.TokenHolder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds the presenter by constructor injection. It then runs the members injector to fill
 * userStore, cacheManager and interestApi.
 */
public final class PCenterInterestPresenter_Factory implements Factory<PCenterInterestPresenter> {
  private final MembersInjector<PCenterInterestPresenter> membersInjector;
  private final Provider<ApiClient> repositoryProvider;
  private final Provider<TokenHolder> cacheServiceProvider;
  private final Provider<ErrorMessageMapper> errorMapperProvider;



  public PCenterInterestPresenter_Factory(MembersInjector<PCenterInterestPresenter> membersInjector, Provider<ApiClient> repositoryProvider, Provider<TokenHolder> cacheServiceProvider, Provider<ErrorMessageMapper> errorMapperProvider) {
    // These checks apply only with assertions enabled, so a null provider may otherwise fail only
    // on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert cacheServiceProvider != null;
    this.cacheServiceProvider = cacheServiceProvider;
    assert errorMapperProvider != null;
    this.errorMapperProvider = errorMapperProvider;
  }

  @Override
  public PCenterInterestPresenter get() {
        // Each call builds a new presenter. Nothing is cached here.
        return newPresenter();
      }

    /**
     * Proxies {@link PCenterInterestPresenter#PCenterInterestPresenter}.
     */
    public PCenterInterestPresenter newPresenter() {
        // Constructor arguments are fetched from their providers first, and member injection runs
        // afterwards on the finished instance.
        return MembersInjectors.injectMembers(membersInjector, new PCenterInterestPresenter(repositoryProvider.get(), cacheServiceProvider.get(), errorMapperProvider.get()));
    }

    public static Factory<PCenterInterestPresenter> create(MembersInjector<PCenterInterestPresenter> membersInjector, Provider<ApiClient> repositoryProvider, Provider<TokenHolder> cacheServiceProvider, Provider<ErrorMessageMapper> errorMapperProvider) {
      return new PCenterInterestPresenter_Factory(membersInjector, repositoryProvider, cacheServiceProvider, errorMapperProvider);
    }
}
