/*
 * Fills the presenter's four @Inject fields from their providers by direct assignment, which needs
 * the fields to be package-private in this package. The presenter factory runs it after
 * construction, so these values exist only once the constructor has returned.
 */
package com.cyrifen.blublu.ui.main.other;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.token.TokenBean;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BluOtherPresenter_MembersInjector implements MembersInjector<BluOtherPresenter> {
  private final Provider<BlubluDbManager> contactDaoProvider;

  private final Provider<ChatUserProfile> sessionProvider;

  private final Provider<TokenBean> tokenBeanProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  public BluOtherPresenter_MembersInjector(
      Provider<BlubluDbManager> contactDaoProvider, 
      Provider<ChatUserProfile> sessionProvider, 
      Provider<TokenBean> tokenBeanProvider, 
      Provider<CacheManager> cacheManagerProvider) {
    // These asserts check for null providers only when Java assertions are enabled.
    assert contactDaoProvider != null;
    this.contactDaoProvider = contactDaoProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert tokenBeanProvider != null;
    this.tokenBeanProvider = tokenBeanProvider;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
  }

  public static MembersInjector<BluOtherPresenter> create(
      Provider<BlubluDbManager> contactDaoProvider, 
      Provider<ChatUserProfile> sessionProvider, 
      Provider<TokenBean> tokenBeanProvider, 
      Provider<CacheManager> cacheManagerProvider) {  
      return new BluOtherPresenter_MembersInjector(
          contactDaoProvider, sessionProvider, tokenBeanProvider, cacheManagerProvider);
  }

  /**
   * Each call assigns all four fields from fresh get() calls; a null presenter throws
   * NullPointerException before any provider is queried.
   */
  @Override
  public void injectMembers(BluOtherPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.contactDao = contactDaoProvider.get();
    instance.session = sessionProvider.get();
    instance.tokenBean = tokenBeanProvider.get();
    instance.cacheManager = cacheManagerProvider.get();
  }
}
