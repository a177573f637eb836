/*
 * Dagger members injector that writes an ImManager, a BlubluDbManager and the Application from
 * their providers into CameraPreviewNullPresenter's package-private fields.
 * CameraPreviewNullPresenterFactory runs it on each presenter right after construction, so these
 * fields are never set while the constructor runs.
 */
package com.cyrifen.blublu.ui.camera;

import android.app.Application;

import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.function.im.messaging.ImManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CameraPreviewNullPresenterMembersInjector implements MembersInjector<CameraPreviewNullPresenter> {
  private final Provider<ImManager> imClientProvider;
  private final Provider<BlubluDbManager> databaseProvider;
  private final Provider<Application> applicationProvider;

  public CameraPreviewNullPresenterMembersInjector(Provider<ImManager> imClientProvider,
                                                   Provider<BlubluDbManager> databaseProvider,
                                                   Provider<Application> applicationProvider) {
    // These checks only run with Java assertions enabled; otherwise a null provider is stored.
    assert imClientProvider != null;
    this.imClientProvider = imClientProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<CameraPreviewNullPresenter> create(Provider<ImManager> imClientProvider,
                                                       Provider<BlubluDbManager> databaseProvider,
                                                       Provider<Application> applicationProvider) {
    return new CameraPreviewNullPresenterMembersInjector(imClientProvider, databaseProvider, applicationProvider);
  }

  @Override
  public void injectMembers(CameraPreviewNullPresenter instance) {
    // A null instance is refused before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // Each provider is asked once per injected presenter, in this order; if one throws, the fields
    // after it stay null.
    instance.imClient = imClientProvider.get();
    instance.database = databaseProvider.get();
    instance.application = applicationProvider.get();
  }


}
