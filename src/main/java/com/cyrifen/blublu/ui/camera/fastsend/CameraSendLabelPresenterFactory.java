/*
 * Builds CameraSendLabelPresenter for Dagger. It calls the constructor with an ApiClient and an
 * ErrorMessageMapper from their providers, then applies the members injector to the new instance
 * before returning it.
 */
package com.cyrifen.blublu.ui.camera.fastsend;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

public final class CameraSendLabelPresenterFactory
    implements dagger.internal.Factory<CameraSendLabelPresenter> {
  private final dagger.MembersInjector<CameraSendLabelPresenter> membersInjector;

  private final javax.inject.Provider<ApiClient> apiClientProvider;

  private final javax.inject.Provider<ErrorMessageMapper> errorMessageMapperProvider;

  public CameraSendLabelPresenterFactory(
      dagger.MembersInjector<CameraSendLabelPresenter> membersInjector,
      javax.inject.Provider<ApiClient> apiClientProvider,
      javax.inject.Provider<ErrorMessageMapper> errorMessageMapperProvider) {
    // These checks are asserts and run only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert errorMessageMapperProvider != null;
    this.errorMessageMapperProvider = errorMessageMapperProvider;
  }

  @Override
  public CameraSendLabelPresenter get() {
    // Field injection runs after construction; each get() produces a new presenter with
    // dependencies requested again from the providers.
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector,
        new CameraSendLabelPresenter(apiClientProvider.get(), errorMessageMapperProvider.get()));
  }

  public static dagger.internal.Factory<CameraSendLabelPresenter> create(
      dagger.MembersInjector<CameraSendLabelPresenter> membersInjector,
      javax.inject.Provider<ApiClient> apiClientProvider,
      javax.inject.Provider<ErrorMessageMapper> errorMessageMapperProvider) {
    return new CameraSendLabelPresenterFactory(
        membersInjector, apiClientProvider, errorMessageMapperProvider);
  }
}
