/*
 * Dagger factory that returns a new CameraPreviewNewPresenter on each get(). The constructor
 * arguments come from the ApiClient and ErrorMessageMapper providers, and then the members
 * injector fills imClient, database and application before the instance is returned. The static
 * create() builds the factory from its three dependencies.
 */
package com.cyrifen.blublu.ui.camera;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class CameraPreviewNewPresenterFactory implements Factory<CameraPreviewNewPresenter> {
  private final MembersInjector<CameraPreviewNewPresenter> membersInjector;
  private final Provider<ApiClient> apiClientProvider;
  private final Provider<ErrorMessageMapper> errorMapperProvider;

  public CameraPreviewNewPresenterFactory(
      MembersInjector<CameraPreviewNewPresenter> membersInjector,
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
  public CameraPreviewNewPresenter get() {
    // Construction comes first, so the injected fields are still null inside the constructor.
    return MembersInjectors.injectMembers(membersInjector, new CameraPreviewNewPresenter(apiClientProvider.get(), errorMapperProvider.get()));
  }

  public static Factory<CameraPreviewNewPresenter> create(MembersInjector<CameraPreviewNewPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<ErrorMessageMapper> errorMapperProvider) {
    return new CameraPreviewNewPresenterFactory(membersInjector, apiClientProvider, errorMapperProvider);
  }
}
