/*
 * Dagger factory that returns a new CameraPreviewPresenter on each get(). It passes the ApiClient
 * and ErrorMessageMapper from their providers to the constructor, then runs the given members
 * injector on the instance and returns it. The static create() wires the three dependencies into a
 * factory.
 */
package com.cyrifen.blublu.ui.camera;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class CameraPreviewPresenterFactory implements Factory<CameraPreviewPresenter> {
  private final MembersInjector<CameraPreviewPresenter> membersInjector;
  private final Provider<ApiClient> apiClientProvider;
  private final Provider<ErrorMessageMapper> errorMapperProvider;

  public CameraPreviewPresenterFactory(
      MembersInjector<CameraPreviewPresenter> membersInjector,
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
  public CameraPreviewPresenter get() {
    // The members injector runs after the constructor has finished.
    return MembersInjectors.injectMembers(membersInjector, new CameraPreviewPresenter(apiClientProvider.get(), errorMapperProvider.get()));
  }

  public static Factory<CameraPreviewPresenter> create(MembersInjector<CameraPreviewPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<ErrorMessageMapper> errorMapperProvider) {
    return new CameraPreviewPresenterFactory(membersInjector, apiClientProvider, errorMapperProvider);
  }
}
