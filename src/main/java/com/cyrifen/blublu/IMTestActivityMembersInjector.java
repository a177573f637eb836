/*
 * Dagger members injector that fills the injectable fields of an IMTestActivity after it has been
 * constructed. The constructor, or create, stores three providers. injectMembers resolves them on
 * each call: the presenter and SharedPrefs go through RootActivityMembersInjector's static
 * helpers, then cacheManager is assigned directly.
 */
package com.cyrifen.blublu;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class IMTestActivityMembersInjector implements MembersInjector<IMTestActivity> {
  private final Provider<IMTestPresenterImpl> presenterProvider;

  private final Provider<SharedPrefs> prefsProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  public IMTestActivityMembersInjector(
      Provider<IMTestPresenterImpl> presenterProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<CacheManager> cacheManagerProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and only surfaces when injectMembers uses it.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
  }

  public static MembersInjector<IMTestActivity> create(
      Provider<IMTestPresenterImpl> presenterProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<CacheManager> cacheManagerProvider) {
    return new IMTestActivityMembersInjector(presenterProvider, prefsProvider, cacheManagerProvider);
  }

  @Override
  public void injectMembers(IMTestActivity instance) {
    // Rejects a null target before any provider is resolved.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
    // get() runs on every injection; whether activities share one CacheManager depends on how that
    // provider is bound.
    instance.cacheManager = cacheManagerProvider.get();
  }
}
