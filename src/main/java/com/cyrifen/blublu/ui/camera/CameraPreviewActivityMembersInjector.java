/*
 * Dagger members injector for CameraPreviewActivity, holding one provider for each injected
 * member. injectMembers rejects a null activity, hands the presenter and SharedPrefs providers to
 * the shared RootActivityMembersInjector helpers, and then writes imManager directly. create() is
 * the static entry point that wires the three providers.
 */
package com.cyrifen.blublu.ui.camera;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.function.im.messaging.ImManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the activity's presenter and preference store through the shared base-activity helpers,
 * then sets imManager.
 */
public final class CameraPreviewActivityMembersInjector implements MembersInjector<CameraPreviewActivity> {
  private final Provider<CameraPreviewPresenter> presenterProvider;
  private final Provider<SharedPrefs> preferenceStoreProvider;
  /**
   * Source of the ImManager written straight into the activity's imManager field.
   */
  private final Provider<ImManager> imClientProvider;

  public CameraPreviewActivityMembersInjector(Provider<CameraPreviewPresenter> presenterProvider,Provider<SharedPrefs> preferenceStoreProvider,Provider<ImManager> imClientProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert preferenceStoreProvider != null;
    this.preferenceStoreProvider = preferenceStoreProvider;
    // Checked only when Java assertions are enabled; otherwise a null provider is kept and is only
    // reached when injectMembers calls it.
    assert imClientProvider!= null;
    this.imClientProvider = imClientProvider;
  }

  public static MembersInjector<CameraPreviewActivity> create(
      Provider<CameraPreviewPresenter> presenterProvider,Provider<SharedPrefs> preferenceStoreProvider,Provider<ImManager> imClientProvider) {
    return new CameraPreviewActivityMembersInjector(presenterProvider,preferenceStoreProvider,imClientProvider);
  }

  @Override
  public void injectMembers(CameraPreviewActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The helpers receive the providers rather than instances, so they decide when get() is
    // called.
    RootActivityMembersInjector.injectPresenter(instance,presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, preferenceStoreProvider);

    // Called once for each injected activity.
    instance.imManager = imClientProvider.get();
  }
}
