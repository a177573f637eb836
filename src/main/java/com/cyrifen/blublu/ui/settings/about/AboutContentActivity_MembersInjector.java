/*
 * Fills the injected fields of AboutContentActivity from four providers. The constructor stores
 * the providers, and injectMembers asks them for values on each call. Base-class state, meaning
 * the presenter and the data provider, is set through RootActivityMembersInjector before the
 * activity's own prefs, userProfile and cacheManager fields.
 */
package com.cyrifen.blublu.ui.settings.about;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AboutContentActivity_MembersInjector implements MembersInjector<AboutContentActivity> {
  private final Provider<AboutContentPresenter> presenterProvider;

  private final Provider<SharedPrefs> prefsProvider;

  private final Provider<ChatUserProfile> userProfileProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  public AboutContentActivity_MembersInjector(
      Provider<AboutContentPresenter> presenterProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<ChatUserProfile> userProfileProvider,
      Provider<CacheManager> cacheManagerProvider) {
    // These asserts run only when JVM assertions are enabled. Otherwise a null provider is stored
    // and fails later, when get() is called on it.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert userProfileProvider != null;
    this.userProfileProvider = userProfileProvider;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
  }

  public static MembersInjector<AboutContentActivity> create(
      Provider<AboutContentPresenter> presenterProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<ChatUserProfile> userProfileProvider,
      Provider<CacheManager> cacheManagerProvider) {
    return new AboutContentActivity_MembersInjector(
        presenterProvider, prefsProvider, userProfileProvider, cacheManagerProvider);
  }

  @Override
  public void injectMembers(AboutContentActivity instance) {
    if (instance == null) {
      // A null activity is rejected before any provider is asked for a value.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
    // prefsProvider.get() is called a second time here. Whether both calls yield the same object
    // depends on how SharedPrefs is scoped in its binding.
    instance.prefs = prefsProvider.get();
    instance.userProfile = userProfileProvider.get();
    instance.cacheManager = cacheManagerProvider.get();
  }
}
