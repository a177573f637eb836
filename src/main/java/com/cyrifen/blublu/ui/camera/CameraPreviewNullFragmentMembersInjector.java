/*
 * Dagger members injector for CameraPreviewNullFragment whose only injected member is its
 * presenter; injectMembers rejects a null fragment and then delegates to
 * RootFragmentMembersInjector.injectPresenter.
 */
package com.cyrifen.blublu.ui.camera;

import com.cyrifen.blublu.base.RootFragmentMembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CameraPreviewNullFragmentMembersInjector implements MembersInjector<CameraPreviewNullFragment> {
  private final Provider<CameraPreviewNullPresenter> presenterProvider;

  public CameraPreviewNullFragmentMembersInjector(
      Provider<CameraPreviewNullPresenter> presenterProvider) {
    // Checked only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CameraPreviewNullFragment> create(
      Provider<CameraPreviewNullPresenter> presenterProvider) {
    return new CameraPreviewNullFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CameraPreviewNullFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Passes the provider itself, so the helper decides when the presenter is obtained.
    RootFragmentMembersInjector.injectPresenter(instance, presenterProvider);
  }
}
