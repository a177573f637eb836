/*
 * Keeps one provider for each of RegisterPresenter's injected fields. On every injectMembers call
 * it reads each provider once and writes the value into the matching package-visible field.
 */
package com.cyrifen.blublu.ui.base.register_new;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.token.TokenBean;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills RegisterPresenter's login members: the token holder, the user profile and the login call.
 */
public final class RegisterPresenter_MembersInjector implements MembersInjector<RegisterPresenter> {
  private final Provider<TokenBean> accountStoreProvider;

  private final Provider<ChatUserProfile> userSessionProvider;

  private final Provider<UserRepository> loginUseCaseProvider;

  public RegisterPresenter_MembersInjector(Provider<TokenBean> accountStoreProvider,
      Provider<ChatUserProfile> userSessionProvider, Provider<UserRepository> loginUseCaseProvider) {
    // The providers are stored as given, with no null check.
    this.accountStoreProvider = accountStoreProvider;
    this.userSessionProvider = userSessionProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
  }

  public static MembersInjector<RegisterPresenter> create(Provider<TokenBean> accountStoreProvider,
      Provider<ChatUserProfile> userSessionProvider, Provider<UserRepository> loginUseCaseProvider) {
    return new RegisterPresenter_MembersInjector(accountStoreProvider, userSessionProvider, loginUseCaseProvider);
  }

  @Override
  public void injectMembers(RegisterPresenter instance) {
    // A null presenter fails fast, before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // login uses accountStore and loginUseCase, and updateHeader uses userSession, so both need
    // this method to have run first.
    instance.accountStore = accountStoreProvider.get();
    instance.userSession = userSessionProvider.get();
    instance.loginUseCase = loginUseCaseProvider.get();
  }
}
