/*
 * Fills a MainPresenter's dependency fields from eight Dagger providers. The providers are
 * captured once, through create or the constructor. Each injectMembers call then pulls a value
 * from every provider and writes it into the presenter's fields. Nothing is cached here, so
 * whether two injections share an object depends only on each provider's scope. The caller builds
 * the presenter first and passes it in, and a null presenter is rejected before any provider runs.
 */
package com.cyrifen.blublu.ui.main;

import android.app.Application;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.function.im.RongDbControl;
import com.cyrifen.function.im.messaging.ImManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainPresenter> {
  /**
   * One final provider per injected dependency, read again on every injectMembers call, so one
   * injector can serve any number of presenters.
   */
  private final Provider<ChatUserProfile> userStoreProvider;
  private final Provider<TokenBean> tokenBeanProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<RongDbControl> rongDbControlProvider;
  private final Provider<BlubluDbManager> databaseProvider;
  private final Provider<CacheManager> cacheManagerProvider;
  private final Provider<ImManager> imManagerProvider;
  private final Provider<UserRepository> userRepositoryProvider;

  public MainActivityMembersInjector(Provider<ChatUserProfile> userStoreProvider,
      Provider<TokenBean> tokenBeanProvider,
      Provider<Application> applicationProvider,
      Provider<RongDbControl> rongDbControlProvider,
      Provider<BlubluDbManager> databaseProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<ImManager> imManagerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // These asserts fire only when the JVM runs with assertions enabled; otherwise a null provider
    // is stored and fails later with a NullPointerException inside injectMembers.
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert tokenBeanProvider != null;
    this.tokenBeanProvider = tokenBeanProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert rongDbControlProvider != null;
    this.rongDbControlProvider = rongDbControlProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
    assert imManagerProvider != null;
    this.imManagerProvider = imManagerProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Static factory with the same eight parameters in the same order as the constructor, to which
   * it forwards them unchanged.
   */
  public static MembersInjector<MainPresenter> create(Provider<ChatUserProfile> userStoreProvider,
      Provider<TokenBean> tokenBeanProvider,
      Provider<Application> applicationProvider,
      Provider<RongDbControl> rongDbControlProvider,
      Provider<BlubluDbManager> databaseProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<ImManager> imManagerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new MainActivityMembersInjector(userStoreProvider, tokenBeanProvider, applicationProvider, rongDbControlProvider, databaseProvider, cacheManagerProvider, imManagerProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(MainPresenter instance) {
    // The null check comes before any get() call, so no dependency is built for an injection that
    // cannot happen.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this fixed order, each from its own get() call; if a provider throws,
    // the fields set before it keep their new values and the rest keep their old ones.
    instance.userStore = this.userStoreProvider.get();
    instance.accountStore = this.tokenBeanProvider.get();
    instance.app = this.applicationProvider.get();
    instance.rongDbControl = this.rongDbControlProvider.get();
    instance.conversationDao = this.databaseProvider.get();
    instance.cacheManager = this.cacheManagerProvider.get();
    // The application provider is asked twice, so app and context hold the same object only if
    // that provider returns one instance.
    instance.context = this.applicationProvider.get();
    instance.imManager = this.imManagerProvider.get();
    // Likewise conversationDao and messageDao come from two separate get() calls on the same
    // provider.
    instance.messageDao = this.databaseProvider.get();
    instance.userRepository = this.userRepositoryProvider.get();
  }
}
