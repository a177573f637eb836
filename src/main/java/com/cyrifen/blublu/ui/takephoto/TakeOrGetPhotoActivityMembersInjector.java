package com.cyrifen.blublu.ui.takephoto;

import android.app.Application;

import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Besides the root presenter and data provider, this injector also sets the activity's sharedPrefs
 * and application fields.
 */
public final class TakeOrGetPhotoActivityMembersInjector
    implements MembersInjector<TakeOrGetPhotoActivity> {
  private final Provider<TakeOrGetPhotoPresenter> presenterProvider;

  private final Provider<SharedPrefs> dataProvider;

  private final Provider<Application> applicationProvider;

  public TakeOrGetPhotoActivityMembersInjector(
      Provider<TakeOrGetPhotoPresenter> presenterProvider,
      Provider<SharedPrefs> dataProvider,
      Provider<Application> applicationProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<TakeOrGetPhotoActivity> create(
      Provider<TakeOrGetPhotoPresenter> presenterProvider,
      Provider<SharedPrefs> dataProvider,
      Provider<Application> applicationProvider) {
    return new TakeOrGetPhotoActivityMembersInjector(
        presenterProvider, dataProvider, applicationProvider);
  }

  @Override
  public void injectMembers(TakeOrGetPhotoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    com.cyrifen.blublu.base.RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    com.cyrifen.blublu.base.RootActivityMembersInjector.injectDataProvider(instance, dataProvider);
    // dataProvider is asked a second time here. The sharedPrefs field therefore matches the root
    // field only if the provider returns the same instance.
    instance.sharedPrefs = dataProvider.get();
    instance.application = applicationProvider.get();
  }
}
