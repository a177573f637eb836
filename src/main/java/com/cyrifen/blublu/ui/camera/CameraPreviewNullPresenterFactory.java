/*
 * Dagger factory that returns a new CameraPreviewNullPresenter on each get(). The ApiClient and
 * ErrorMessageMapper providers supply the constructor arguments, and then the members injector
 * sets imClient, database and application before the instance is returned. The static create()
 * builds the factory from its three dependencies.
 */
package com.cyrifen.blublu.ui.camera;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class CameraPreviewNullPresenterFactory implements Factory<CameraPreviewNullPresenter> {
  private final MembersInjector<CameraPreviewNullPresenter> membersInjector;
  private final Provider<ApiClient> apiClientProvider;
  private final Provider<ErrorMessageMapper> errorMapperProvider;

  public CameraPreviewNullPresenterFactory(
      MembersInjector<CameraPreviewNullPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<ErrorMessageMapper> errorMapperProvider) {
    // Active only with Java assertions enabled; otherwise null arguments are stored unchecked.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert errorMapperProvider != null;
    this.errorMapperProvider = errorMapperProvider;
  }

  @Override
  public CameraPreviewNullPresenter get() {
    // Construction comes first, so the injected fields are still null inside the constructor.
    return MembersInjectors.injectMembers(
        membersInjector, new CameraPreviewNullPresenter(apiClientProvider.get(), errorMapperProvider.get()));
  }

  public static Factory<CameraPreviewNullPresenter> create(
      MembersInjector<CameraPreviewNullPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<ErrorMessageMapper> errorMapperProvider) {
    return new CameraPreviewNullPresenterFactory(membersInjector, apiClientProvider, errorMapperProvider);
  }
}
