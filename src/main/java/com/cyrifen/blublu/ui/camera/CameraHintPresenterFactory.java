/*
 * Dagger factory that builds a new CameraHintPresenter on each get() call. It passes the ApiClient
 * and ErrorMessageMapper from their providers to the constructor, then runs the members injector
 * on the instance, which sets the field-injected preferenceStore, and returns it. The static
 * create() wires the three dependencies into a factory.
 */
package com.cyrifen.blublu.ui.camera;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class CameraHintPresenterFactory implements Factory<CameraHintPresenter> {
  private final MembersInjector<CameraHintPresenter> membersInjector;
  private final Provider<ApiClient> apiClientProvider;
  private final Provider<ErrorMessageMapper> errorMapperProvider;

  public CameraHintPresenterFactory(
      MembersInjector<CameraHintPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<ErrorMessageMapper> errorMapperProvider) {
    // These asserts only run when Java assertions are enabled; without them a null argument is
    // stored as is.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert errorMapperProvider != null;
    this.errorMapperProvider = errorMapperProvider;
  }

  @Override
  public CameraHintPresenter get() {
    // Field injection runs after the constructor, so the constructor cannot read preferenceStore.
    return MembersInjectors.injectMembers(membersInjector, new CameraHintPresenter(apiClientProvider.get(), errorMapperProvider.get()));
  }

  public static Factory<CameraHintPresenter> create(MembersInjector<CameraHintPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<ErrorMessageMapper> errorMapperProvider) {
    return new CameraHintPresenterFactory(membersInjector, apiClientProvider, errorMapperProvider);
  }
}
