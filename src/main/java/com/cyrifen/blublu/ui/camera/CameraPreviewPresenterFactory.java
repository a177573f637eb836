package com.cyrifen.blublu.ui.camera;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() call creates a new CameraPreviewPresenter and runs member injection before returning
 * it.
 */
public final class CameraPreviewPresenterFactory implements Factory<CameraPreviewPresenter> {
  private final MembersInjector<CameraPreviewPresenter> membersInjector;
  private final Provider<ApiClient> componentProvider;
  private final Provider<ErrorMessageMapper> contextProvider;

  public CameraPreviewPresenterFactory(
      MembersInjector<CameraPreviewPresenter> membersInjector,
      Provider<ApiClient> componentProvider,
      Provider<ErrorMessageMapper> contextProvider) {
    // These null checks run only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert componentProvider != null;
    this.componentProvider = componentProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public CameraPreviewPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new CameraPreviewPresenter(componentProvider.get(), contextProvider.get()));
  }

  public static Factory<CameraPreviewPresenter> create(MembersInjector<CameraPreviewPresenter> membersInjector,
      Provider<ApiClient> componentProvider,
      Provider<ErrorMessageMapper> contextProvider) {
    return new CameraPreviewPresenterFactory(membersInjector, componentProvider, contextProvider);
  }
}
