package com.cyrifen.blublu.ui.camera;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() call creates a new CameraHintPresenter from fresh provider values and fills its
 * injected fields before returning it.
 */
public final class CameraHintPresenterFactory implements Factory<CameraHintPresenter> {
  private final MembersInjector<CameraHintPresenter> membersInjector;
  private final Provider<ApiClient> componentProvider;
  private final Provider<ErrorMessageMapper> contextProvider;

  public CameraHintPresenterFactory(
      MembersInjector<CameraHintPresenter> membersInjector,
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
  public CameraHintPresenter get() {
    // Member injection runs before the presenter is returned, so preferenceStore is already set
    // when callers receive it.
    return MembersInjectors.injectMembers(membersInjector, new CameraHintPresenter(componentProvider.get(), contextProvider.get()));
  }

  public static Factory<CameraHintPresenter> create(MembersInjector<CameraHintPresenter> membersInjector,
      Provider<ApiClient> componentProvider,
      Provider<ErrorMessageMapper> contextProvider) {
    return new CameraHintPresenterFactory(membersInjector, componentProvider, contextProvider);
  }
}
