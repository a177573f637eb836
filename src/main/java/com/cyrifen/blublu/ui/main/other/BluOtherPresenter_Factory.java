/*
 * Builds the presenter from three providers and then runs its members injector. The presenter
 * comes back with both constructor-set and @Inject fields filled. The asserts in the constructor
 * reject null inputs only when Java assertions are enabled.
 */
package com.cyrifen.blublu.ui.main.other;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.TokenHolder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BluOtherPresenter_Factory implements Factory<BluOtherPresenter> {
  private final MembersInjector<BluOtherPresenter> presenterMembersInjector;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<TokenHolder> tokenHolderProvider;

  private final Provider<ErrorMessageMapper> errorMapperProvider;

  public BluOtherPresenter_Factory(
      MembersInjector<BluOtherPresenter> presenterMembersInjector, 
      Provider<ApiClient> apiClientProvider, 
      Provider<TokenHolder> tokenHolderProvider, 
      Provider<ErrorMessageMapper> errorMapperProvider) {  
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
  public BluOtherPresenter get() {  
    // The constructor arguments are drawn first and the members injector runs on the new object
    // afterwards, so the presenter constructor cannot rely on its @Inject fields.
    return MembersInjectors.injectMembers(
        presenterMembersInjector, new BluOtherPresenter(apiClientProvider.get(), tokenHolderProvider.get(), errorMapperProvider.get()));
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static Factory<BluOtherPresenter> create(
      MembersInjector<BluOtherPresenter> presenterMembersInjector, 
      Provider<ApiClient> apiClientProvider, 
      Provider<TokenHolder> tokenHolderProvider, 
      Provider<ErrorMessageMapper> errorMapperProvider) {  
      return new BluOtherPresenter_Factory(presenterMembersInjector, apiClientProvider, tokenHolderProvider, errorMapperProvider);
  }
}
