/*
 * Fills the injectable fields of a PCenterActivity from five providers. The presenter and a data
 * provider are set through RootActivityMembersInjector's static helpers, and the other four fields
 * are assigned directly. The providers are captured once, at construction. Each injectMembers call
 * runs get() on every provider again, so whether an activity gets a new instance or a shared one
 * depends on each provider's scope.
 */
package com.cyrifen.blublu.ui.pcenter;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each field holds the provider for one activity field and is never reassigned after the
 * constructor.
 */
public final class PCenterActivity_MembersInjector implements MembersInjector<PCenterActivity> {
  private final Provider<PCenterPresenter> presenterProvider;

  private final Provider<SharedPrefs> prefsProvider;

  private final Provider<CacheManager> cacheProvider;

  private final Provider<ChatUserProfile> userSessionProvider;

  private final Provider<TokenBean> tokenBeanProvider;

  public PCenterActivity_MembersInjector(
      Provider<PCenterPresenter> presenterProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<CacheManager> cacheProvider,
      Provider<ChatUserProfile> userSessionProvider,
      Provider<TokenBean> tokenBeanProvider) {
    // These asserts run only when the JVM has assertions enabled. Without them a null provider is
    // stored and fails later, at get() inside injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert tokenBeanProvider != null;
    this.tokenBeanProvider = tokenBeanProvider;
  }

  /**
   * Static entry point that only forwards its five providers to the constructor.
   */
  public static MembersInjector<PCenterActivity> create(
      Provider<PCenterPresenter> presenterProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<CacheManager> cacheProvider,
      Provider<ChatUserProfile> userSessionProvider,
      Provider<TokenBean> tokenBeanProvider) {
    return new PCenterActivity_MembersInjector(presenterProvider, prefsProvider, cacheProvider, userSessionProvider, tokenBeanProvider);
  }

  @Override
  public void injectMembers(PCenterActivity instance) {
    // A null target is rejected before any provider is queried, so no instance is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class fields are filled through the shared helpers before the subclass's own
    // fields.
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
    // prefsProvider is used twice: once for the base class and once for prefs. Whether both
    // receive one SharedPrefs instance depends on the provider's scope.
    instance.prefs = this.prefsProvider.get();
    instance.cacheManager = this.cacheProvider.get();
    instance.userSession = this.userSessionProvider.get();
    instance.tokenBean = this.tokenBeanProvider.get();
  }
}
