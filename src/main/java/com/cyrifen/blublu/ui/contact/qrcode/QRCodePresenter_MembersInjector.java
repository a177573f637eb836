/*
 * Sets database, session, tokenBean and cacheHelper on an already built QRCodePresenter, asking
 * each provider on every call. The factory applies it right after construction.
 */
package com.cyrifen.blublu.ui.contact.qrcode;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.token.TokenBean;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QRCodePresenter_MembersInjector implements MembersInjector<QRCodePresenter> {
  private final Provider<BlubluDbManager> databaseProvider;
  private final Provider<ChatUserProfile> sessionProvider;
  private final Provider<TokenBean> tokenBeanProvider;
  private final Provider<CacheManager> cacheHelperProvider;

  public QRCodePresenter_MembersInjector(
      Provider<BlubluDbManager> databaseProvider,
      Provider<ChatUserProfile> sessionProvider,
      Provider<TokenBean> tokenBeanProvider,
      Provider<CacheManager> cacheHelperProvider) {
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert tokenBeanProvider != null;
    this.tokenBeanProvider = tokenBeanProvider;
    assert cacheHelperProvider != null;
    this.cacheHelperProvider = cacheHelperProvider;
  }

  public static MembersInjector<QRCodePresenter> create(
      Provider<BlubluDbManager> databaseProvider,
      Provider<ChatUserProfile> sessionProvider,
      Provider<TokenBean> tokenBeanProvider,
      Provider<CacheManager> cacheHelperProvider) {
    return new QRCodePresenter_MembersInjector(
        databaseProvider, sessionProvider, tokenBeanProvider, cacheHelperProvider);
  }

  @Override
  public void injectMembers(QRCodePresenter instance) {
    // A null instance fails at once rather than leaving a presenter half filled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.database = databaseProvider.get();
    instance.session = sessionProvider.get();
    instance.tokenBean = tokenBeanProvider.get();
    instance.cacheHelper = cacheHelperProvider.get();
  }
}
