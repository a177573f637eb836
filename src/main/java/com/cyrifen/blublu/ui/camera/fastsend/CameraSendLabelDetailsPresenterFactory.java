/*
 * Builds CameraSendLabelDetailsPresenter for Dagger. It calls the constructor with an ApiClient
 * and an ErrorMessageMapper from their providers, then runs the members injector so the
 * phoneContactManager field is set before the presenter is returned.
 */
package com.cyrifen.blublu.ui.camera.fastsend;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

public final class CameraSendLabelDetailsPresenterFactory
    implements dagger.internal.Factory<CameraSendLabelDetailsPresenter> {
  private final dagger.MembersInjector<CameraSendLabelDetailsPresenter> membersInjector;

  private final javax.inject.Provider<ApiClient> apiClientProvider;

  private final javax.inject.Provider<ErrorMessageMapper> errorMessageMapperProvider;

  public CameraSendLabelDetailsPresenterFactory(
      dagger.MembersInjector<CameraSendLabelDetailsPresenter> membersInjector,
      javax.inject.Provider<ApiClient> apiClientProvider,
      javax.inject.Provider<ErrorMessageMapper> errorMessageMapperProvider) {
    // These checks are asserts, so they run only with Java assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert errorMessageMapperProvider != null;
    this.errorMessageMapperProvider = errorMessageMapperProvider;
  }

  @Override
  public CameraSendLabelDetailsPresenter get() {
    // Construction comes first and field injection second, because phoneContactManager is not a
    // constructor argument; every get() returns a new presenter.
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector,
        new CameraSendLabelDetailsPresenter(apiClientProvider.get(), errorMessageMapperProvider.get()));
  }

  public static dagger.internal.Factory<CameraSendLabelDetailsPresenter> create(
      dagger.MembersInjector<CameraSendLabelDetailsPresenter> membersInjector,
      javax.inject.Provider<ApiClient> apiClientProvider,
      javax.inject.Provider<ErrorMessageMapper> errorMessageMapperProvider) {
    return new CameraSendLabelDetailsPresenterFactory(
        membersInjector, apiClientProvider, errorMessageMapperProvider);
  }
}
