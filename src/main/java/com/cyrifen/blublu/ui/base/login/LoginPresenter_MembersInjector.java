/*
 * Dagger members injector that fills LoginPresenter's seven package-private dependency fields
 * after the factory has constructed it. Each field has its own provider, and injectMembers calls
 * every provider's get() once per injection. This is why the presenter must not use these fields
 * in its constructor. It rejects a null instance with a NullPointerException rather than skipping
 * it.
 */
package com.cyrifen.blublu.ui.base.login;

import android.app.Application;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.function.im.RongDbControl;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<Application> appProvider;

  private final Provider<TokenBean> tokenBeanProvider;

  private final Provider<ChatUserProfile> userProfileProvider;

  private final Provider<BlubluDbManager> databaseProvider;

  private final Provider<RongDbControl> rongDbControlProvider;

  private final Provider<SharedPrefs> prefsProvider;

  private final Provider<UserRepository> loginApiProvider;

  public LoginPresenter_MembersInjector(
      Provider<Application> appProvider,
      Provider<TokenBean> tokenBeanProvider,
      Provider<ChatUserProfile> userProfileProvider,
      Provider<BlubluDbManager> databaseProvider,
      Provider<RongDbControl> rongDbControlProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<UserRepository> loginApiProvider) {
    // Asserts run only when assertions are enabled; otherwise a null provider surfaces as a
    // NullPointerException in injectMembers.
    assert appProvider != null;
    this.appProvider = appProvider;
    assert tokenBeanProvider != null;
    this.tokenBeanProvider = tokenBeanProvider;
    assert userProfileProvider != null;
    this.userProfileProvider = userProfileProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert rongDbControlProvider != null;
    this.rongDbControlProvider = rongDbControlProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert loginApiProvider != null;
    this.loginApiProvider = loginApiProvider;
  }

  public static MembersInjector<LoginPresenter> create(
      Provider<Application> appProvider,
      Provider<TokenBean> tokenBeanProvider,
      Provider<ChatUserProfile> userProfileProvider,
      Provider<BlubluDbManager> databaseProvider,
      Provider<RongDbControl> rongDbControlProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<UserRepository> loginApiProvider) {
    return new LoginPresenter_MembersInjector(
        appProvider,
        tokenBeanProvider,
        userProfileProvider,
        databaseProvider,
        rongDbControlProvider,
        prefsProvider,
        loginApiProvider);
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned in declaration order. Whether instances are shared with other
    // classes depends on each provider's scope, not on this code.
    instance.application = appProvider.get();
    instance.tokenBean = tokenBeanProvider.get();
    instance.userProfile = userProfileProvider.get();
    instance.database = databaseProvider.get();
    instance.rongDbControl = rongDbControlProvider.get();
    instance.prefs = prefsProvider.get();
    instance.loginApi = loginApiProvider.get();
  }

}
