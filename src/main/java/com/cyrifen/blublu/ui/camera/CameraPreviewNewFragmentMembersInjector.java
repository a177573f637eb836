/*
 * Dagger members injector for CameraPreviewNewFragment whose only injected member is its
 * presenter; injectMembers rejects a null fragment and then delegates to
 * RootFragmentMembersInjector.injectPresenter.
 */
package com.cyrifen.blublu.ui.camera;

import com.cyrifen.blublu.base.RootFragmentMembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CameraPreviewNewFragmentMembersInjector implements MembersInjector<CameraPreviewNewFragment> {
  private final Provider<CameraPreviewNewPresenter> presenterProvider;

  public CameraPreviewNewFragmentMembersInjector(
      Provider<CameraPreviewNewPresenter> presenterProvider) {
    // Checked only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CameraPreviewNewFragment> create(
      Provider<CameraPreviewNewPresenter> presenterProvider) {
    return new CameraPreviewNewFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CameraPreviewNewFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Passes the provider itself, so the helper decides when the presenter is obtained.
    RootFragmentMembersInjector.injectPresenter(instance, presenterProvider);
  }
}
