/*
 * Builds LoginRegisterPresenterImpl for Dagger. get() asks the two providers for an API client and
 * an error mapper, calls the constructor, then passes the new presenter through the members
 * injector, which sets its prefs field before the presenter is returned. The injector and
 * providers are fixed at construction, and create() is a static shortcut for the constructor.
 */
package com.cyrifen.blublu.ui.main.guide;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new LoginRegisterPresenterImpl and fills its members.
 */
public final class LoginRegisterPresenterImpl_Factory implements Factory<LoginRegisterPresenterImpl> {
  private final MembersInjector<LoginRegisterPresenterImpl> membersInjector;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<ErrorMessageMapper> errorMapperProvider;

  public LoginRegisterPresenterImpl_Factory(
      MembersInjector<LoginRegisterPresenterImpl> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<ErrorMessageMapper> errorMapperProvider) {
    // These assert checks run only when assertions are enabled, so otherwise a null argument is
    // stored and only shows up later.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert errorMapperProvider != null;
    this.errorMapperProvider = errorMapperProvider;
  }

  @Override
  public LoginRegisterPresenterImpl get() {
    // A new presenter is built on every call, and nothing is cached here.
    return MembersInjectors.injectMembers(
        membersInjector,
        new LoginRegisterPresenterImpl(apiClientProvider.get(), errorMapperProvider.get()));
  }

  public static Factory<LoginRegisterPresenterImpl> create(
      MembersInjector<LoginRegisterPresenterImpl> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<ErrorMessageMapper> errorMapperProvider) {
    return new LoginRegisterPresenterImpl_Factory(membersInjector, apiClientProvider, errorMapperProvider);
  }
}
