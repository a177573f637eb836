/*
 * Dagger members injector that fills CameraHintPresenter's package-private preferenceStore field
 * from a SharedPrefs provider; CameraHintPresenterFactory runs it after construction.
 */
package com.cyrifen.blublu.ui.camera;

import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CameraHintPresenterMembersInjector implements MembersInjector<CameraHintPresenter> {
  private final Provider<SharedPrefs> preferenceStoreProvider;

  public CameraHintPresenterMembersInjector(Provider<SharedPrefs> preferenceStoreProvider) {
    assert preferenceStoreProvider != null;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static MembersInjector<CameraHintPresenter> create(Provider<SharedPrefs> preferenceStoreProvider) {
    return new CameraHintPresenterMembersInjector(preferenceStoreProvider);
  }

  @Override
  public void injectMembers(CameraHintPresenter instance) {
    // Rejects a null instance before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked once for each injected presenter.
    instance.preferenceStore = preferenceStoreProvider.get();
  }
}
