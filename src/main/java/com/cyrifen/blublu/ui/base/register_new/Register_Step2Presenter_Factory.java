/*
 * Dagger factory for Register_Step2Presenter. Each get() constructs the presenter from the current
 * values of the ApiClient and ErrorMessageMapper providers. It then passes the object through the
 * members injector and returns it, so injected fields are set only after the constructor has
 * finished.
 */
package com.cyrifen.blublu.ui.base.register_new;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new Register_Step2Presenter.
 */
public final class Register_Step2Presenter_Factory implements Factory<Register_Step2Presenter> {
  /**
   * Applied to every new presenter after construction.
   */
  private final MembersInjector<Register_Step2Presenter> membersInjector;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<ErrorMessageMapper> errorMapperProvider;

  public Register_Step2Presenter_Factory(MembersInjector<Register_Step2Presenter> membersInjector,
      Provider<ApiClient> apiClientProvider, Provider<ErrorMessageMapper> errorMapperProvider) {
    this.membersInjector = membersInjector;
    this.apiClientProvider = apiClientProvider;
    this.errorMapperProvider = errorMapperProvider;
  }

  @Override
  public Register_Step2Presenter get() {
    // The providers are read again on every call, so two presenters can get different dependencies
    // if the providers are unscoped.
    return MembersInjectors.injectMembers(
        membersInjector, new Register_Step2Presenter(apiClientProvider.get(), errorMapperProvider.get()));
  }

  public static Factory<Register_Step2Presenter> create(MembersInjector<Register_Step2Presenter> membersInjector,
      Provider<ApiClient> apiClientProvider, Provider<ErrorMessageMapper> errorMapperProvider) {
    return new Register_Step2Presenter_Factory(membersInjector, apiClientProvider, errorMapperProvider);
  }
}
