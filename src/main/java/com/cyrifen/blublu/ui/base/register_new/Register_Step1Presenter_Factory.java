/*
 * Builds Register_Step1Presenter objects for Dagger. get() takes a fresh ApiClient and
 * ErrorMessageMapper from their providers and passes them to the constructor. It then runs the
 * members injector on the new object before returning it. The static create method does the same
 * as calling the constructor.
 */
package com.cyrifen.blublu.ui.base.register_new;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new Register_Step1Presenter.
 */
public final class Register_Step1Presenter_Factory implements Factory<Register_Step1Presenter> {
  /**
   * Runs after the constructor, so no field it sets can be read inside the presenter's
   * constructor.
   */
  private final MembersInjector<Register_Step1Presenter> membersInjector;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<ErrorMessageMapper> errorMapperProvider;

  public Register_Step1Presenter_Factory(MembersInjector<Register_Step1Presenter> membersInjector,
      Provider<ApiClient> apiClientProvider, Provider<ErrorMessageMapper> errorMapperProvider) {
    this.membersInjector = membersInjector;
    this.apiClientProvider = apiClientProvider;
    this.errorMapperProvider = errorMapperProvider;
  }

  @Override
  public Register_Step1Presenter get() {
    // Each call makes a new presenter. Whether the ApiClient and mapper are shared depends on how
    // their providers are scoped.
    return MembersInjectors.injectMembers(
        membersInjector, new Register_Step1Presenter(apiClientProvider.get(), errorMapperProvider.get()));
  }

  public static Factory<Register_Step1Presenter> create(MembersInjector<Register_Step1Presenter> membersInjector,
      Provider<ApiClient> apiClientProvider, Provider<ErrorMessageMapper> errorMapperProvider) {
    return new Register_Step1Presenter_Factory(membersInjector, apiClientProvider, errorMapperProvider);
  }
}
