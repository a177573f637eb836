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

/**
 * Fills the fields of a MainPresenter, despite the class name; each field is set from its own
 * provider call at injection time.
 */
public final class MainActivityMembersInjector implements MembersInjector<MainPresenter> {
  private final Provider<ChatUserProfile> baseProvider;
  private final Provider<TokenBean> tokenBeanProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<RongDbControl> dbControlProvider;
  private final Provider<BlubluDbManager> databaseProvider;
  private final Provider<CacheManager> cacheManagerProvider;
  private final Provider<ImManager> imProvider;
  private final Provider<UserRepository> userRepositoryProvider;

  public MainActivityMembersInjector(Provider<ChatUserProfile> baseProvider,
      Provider<TokenBean> tokenBeanProvider,
      Provider<Application> applicationProvider,
      Provider<RongDbControl> dbControlProvider,
      Provider<BlubluDbManager> databaseProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<ImManager> imProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // These asserts only run when Java assertions are enabled, so a null provider can otherwise
    // slip through and fail later in injectMembers.
    assert baseProvider != null;
    this.baseProvider = baseProvider;
    assert tokenBeanProvider != null;
    this.tokenBeanProvider = tokenBeanProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert dbControlProvider != null;
    this.dbControlProvider = dbControlProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
    assert imProvider != null;
    this.imProvider = imProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<MainPresenter> create(Provider<ChatUserProfile> baseProvider,
      Provider<TokenBean> tokenBeanProvider,
      Provider<Application> applicationProvider,
      Provider<RongDbControl> dbControlProvider,
      Provider<BlubluDbManager> databaseProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<ImManager> imProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new MainActivityMembersInjector(baseProvider, tokenBeanProvider, applicationProvider, dbControlProvider, databaseProvider, cacheManagerProvider, imProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(MainPresenter instance) {
    // Rejects a null target before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userStore = this.baseProvider.get();
    instance.accountStore = this.tokenBeanProvider.get();
    instance.app = this.applicationProvider.get();
    instance.imClient = this.dbControlProvider.get();
    instance.conversationDao = this.databaseProvider.get();
    instance.cacheManager = this.cacheManagerProvider.get();
    // The application provider is asked twice, so app and context hold the same object only if
    // that provider returns one instance.
    instance.context = this.applicationProvider.get();
    instance.chatMessageStore = this.imProvider.get();
    // Likewise conversationDao and messageDao come from two separate get() calls on the same
    // provider.
    instance.messageDao = this.databaseProvider.get();
    instance.userRepository = this.userRepositoryProvider.get();
  }
}
