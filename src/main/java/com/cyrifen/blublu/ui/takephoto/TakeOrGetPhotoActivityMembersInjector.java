/*
 * Dagger members injector for TakeOrGetPhotoActivity holding three providers. injectMembers first
 * fills the inherited presenter and data-provider fields through RootActivityMembersInjector, then
 * sets the activity's own sharedPrefs and application fields directly. A null activity is rejected
 * with NullPointerException before any provider is asked.
 */
package com.cyrifen.blublu.ui.takephoto;

import android.app.Application;

import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TakeOrGetPhotoActivityMembersInjector
    implements MembersInjector<TakeOrGetPhotoActivity> {
  private final Provider<TakeOrGetPhotoPresenter> presenterProvider;

  private final Provider<SharedPrefs> sharedPrefsProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Each provider is stored after an assert that only runs when assertions are enabled, so a null
   * can slip through and fail later at injection.
   */
  public TakeOrGetPhotoActivityMembersInjector(
      Provider<TakeOrGetPhotoPresenter> presenterProvider,
      Provider<SharedPrefs> sharedPrefsProvider,
      Provider<Application> applicationProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert sharedPrefsProvider != null;
    this.sharedPrefsProvider = sharedPrefsProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<TakeOrGetPhotoActivity> create(
      Provider<TakeOrGetPhotoPresenter> presenterProvider,
      Provider<SharedPrefs> sharedPrefsProvider,
      Provider<Application> applicationProvider) {
    return new TakeOrGetPhotoActivityMembersInjector(
        presenterProvider, sharedPrefsProvider, applicationProvider);
  }

  @Override
  public void injectMembers(TakeOrGetPhotoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before the activity's own fields, and every provider is asked at
    // injection time, not when this injector is built.
    com.cyrifen.blublu.base.RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    com.cyrifen.blublu.base.RootActivityMembersInjector.injectDataProvider(instance, sharedPrefsProvider);
    // sharedPrefsProvider is asked a second time here. The sharedPrefs field therefore matches the
    // root field only if the provider returns the same instance.
    instance.sharedPrefs = sharedPrefsProvider.get();
    instance.application = applicationProvider.get();
  }
}
