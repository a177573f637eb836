/*
 * Builds CameraSendPresenter for Dagger. It passes an ApiClient and an ErrorMessageMapper from
 * their providers to the constructor, then runs the members injector on the result before
 * returning it.
 */
package com.cyrifen.blublu.ui.camera.fastsend;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

public final class CameraSendPresenterFactory implements dagger.internal.Factory<CameraSendPresenter> {
  private final dagger.MembersInjector<CameraSendPresenter> membersInjector;

  private final javax.inject.Provider<ApiClient> apiClientProvider;

  private final javax.inject.Provider<ErrorMessageMapper> errorMessageMapperProvider;

  public CameraSendPresenterFactory(
      dagger.MembersInjector<CameraSendPresenter> membersInjector,
      javax.inject.Provider<ApiClient> apiClientProvider,
      javax.inject.Provider<ErrorMessageMapper> errorMessageMapperProvider) {
    // Null checks here are asserts and are skipped when assertions are disabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert errorMessageMapperProvider != null;
    this.errorMessageMapperProvider = errorMessageMapperProvider;
  }

  @Override
  public CameraSendPresenter get() {
    // The members injector runs after the constructor, and every get() call creates a new
    // presenter.
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector,
        new CameraSendPresenter(apiClientProvider.get(), errorMessageMapperProvider.get()));
  }

  public static dagger.internal.Factory<CameraSendPresenter> create(
      dagger.MembersInjector<CameraSendPresenter> membersInjector,
      javax.inject.Provider<ApiClient> apiClientProvider,
      javax.inject.Provider<ErrorMessageMapper> errorMessageMapperProvider) {
    return new CameraSendPresenterFactory(membersInjector, apiClientProvider, errorMessageMapperProvider);
  }
}
