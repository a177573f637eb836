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

/**
 * Sets LoginPresenter's seven package-private fields. The order follows the field declarations,
 * and none of the fields depend on each other.
 */
public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<Application> appProvider;

  /**
   * This TokenBean lands in the presenter's field named repository. That is different from the
   * ApiClient constructor argument with the same name.
   */
  private final Provider<TokenBean> repositoryProvider;

  private final Provider<ChatUserProfile> settingsProvider;

  private final Provider<BlubluDbManager> databaseProvider;

  private final Provider<RongDbControl> imProvider;

  private final Provider<SharedPrefs> prefsProvider;

  private final Provider<UserRepository> loginApiProvider;

  public LoginPresenter_MembersInjector(
      Provider<Application> appProvider,
      Provider<TokenBean> repositoryProvider,
      Provider<ChatUserProfile> settingsProvider,
      Provider<BlubluDbManager> databaseProvider,
      Provider<RongDbControl> imProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<UserRepository> loginApiProvider) {
    // Each provider is checked once here, and each is then read on every injection.
    assert appProvider != null;
    this.appProvider = appProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert imProvider != null;
    this.imProvider = imProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert loginApiProvider != null;
    this.loginApiProvider = loginApiProvider;
  }

  public static MembersInjector<LoginPresenter> create(
      Provider<Application> appProvider,
      Provider<TokenBean> repositoryProvider,
      Provider<ChatUserProfile> settingsProvider,
      Provider<BlubluDbManager> databaseProvider,
      Provider<RongDbControl> imProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<UserRepository> loginApiProvider) {
    return new LoginPresenter_MembersInjector(
        appProvider,
        repositoryProvider,
        settingsProvider,
        databaseProvider,
        imProvider,
        prefsProvider,
        loginApiProvider);
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    // A null instance throws before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() is called once per injected presenter. Whether instances are shared depends on
    // how the providers are scoped.
    instance.application = appProvider.get();
    instance.repository = repositoryProvider.get();
    instance.baseSettings = settingsProvider.get();
    instance.database = databaseProvider.get();
    instance.imManager = imProvider.get();
    instance.prefs = prefsProvider.get();
    // loginApi must be set before login() runs, because it is the only route for the login
    // request.
    instance.loginApi = loginApiProvider.get();
  }

}
