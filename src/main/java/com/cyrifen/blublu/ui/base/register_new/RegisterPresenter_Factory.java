/*
 * Holds the members injector and three providers needed to make a RegisterPresenter. get reads the
 * ApiClient, Application and ErrorMessageMapper providers once each, in that order, for the
 * constructor. It then injects the remaining fields into the result before returning it.
 */
package com.cyrifen.blublu.ui.base.register_new;

import android.app.Application;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new RegisterPresenter and fills its members.
 */
public final class RegisterPresenter_Factory implements Factory<RegisterPresenter> {
  private final MembersInjector<RegisterPresenter> membersInjector;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ErrorMessageMapper> errorMapperProvider;

  public RegisterPresenter_Factory(MembersInjector<RegisterPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider, Provider<Application> applicationProvider,
      Provider<ErrorMessageMapper> errorMapperProvider) {
    // The providers are kept without null checks; a null provider throws when get calls it.
    this.membersInjector = membersInjector;
    this.apiClientProvider = apiClientProvider;
    this.applicationProvider = applicationProvider;
    this.errorMapperProvider = errorMapperProvider;
  }

  @Override
  public RegisterPresenter get() {
    // Because injection follows construction, the constructor cannot use accountStore, userSession
    // or loginUseCase. They are first usable once get returns.
    return MembersInjectors.injectMembers(membersInjector, new RegisterPresenter(
        apiClientProvider.get(), applicationProvider.get(), errorMapperProvider.get()));
  }

  public static Factory<RegisterPresenter> create(MembersInjector<RegisterPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider, Provider<Application> applicationProvider,
      Provider<ErrorMessageMapper> errorMapperProvider) {
    return new RegisterPresenter_Factory(membersInjector, apiClientProvider, applicationProvider, errorMapperProvider);
  }
}
