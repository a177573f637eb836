package com.cyrifen.blublu.ui.main.other;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.TokenHolder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds the presenter with its constructor, then injects its fields.
 */
public final class BluOtherPresenter_Factory implements Factory<BluOtherPresenter> {
  private final MembersInjector<BluOtherPresenter> presenterMembersInjector;

  private final Provider<ApiClient> componentProvider;

  private final Provider<TokenHolder> schedulerProvider;

  private final Provider<ErrorMessageMapper> appContextProvider;

  public BluOtherPresenter_Factory(
      MembersInjector<BluOtherPresenter> presenterMembersInjector, 
      Provider<ApiClient> componentProvider, 
      Provider<TokenHolder> schedulerProvider, 
      Provider<ErrorMessageMapper> appContextProvider) {  
    // These asserts only run when assertions are enabled.
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
    assert componentProvider != null;
    this.componentProvider = componentProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public BluOtherPresenter get() {  
    // Each get() creates a new presenter. Its fields are filled only after the constructor
    // returns.
    return MembersInjectors.injectMembers(
        presenterMembersInjector, new BluOtherPresenter(componentProvider.get(), schedulerProvider.get(), appContextProvider.get()));
  }

  public static Factory<BluOtherPresenter> create(
      MembersInjector<BluOtherPresenter> presenterMembersInjector, 
      Provider<ApiClient> componentProvider, 
      Provider<TokenHolder> schedulerProvider, 
      Provider<ErrorMessageMapper> appContextProvider) {  
      return new BluOtherPresenter_Factory(presenterMembersInjector, componentProvider, schedulerProvider, appContextProvider);
  }
}
