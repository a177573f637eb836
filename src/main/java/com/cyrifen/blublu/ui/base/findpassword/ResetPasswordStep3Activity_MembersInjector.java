package com.cyrifen.blublu.ui.base.findpassword;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills ResetPasswordPresenter's dataSource and messageResolver by direct field assignment, which
 * requires this class to share its package.
 */
public final class ResetPasswordStep3Activity_MembersInjector
    implements MembersInjector<ResetPasswordPresenter> {
  private final Provider<TokenBean> dataSourceProvider;

  private final Provider<ChatUserProfile> messageResolverProvider;

  public ResetPasswordStep3Activity_MembersInjector(
      Provider<TokenBean> dataSourceProvider,
      Provider<ChatUserProfile> messageResolverProvider) {
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert messageResolverProvider != null;
    this.messageResolverProvider = messageResolverProvider;
  }

  public static MembersInjector<ResetPasswordPresenter> create(
      Provider<TokenBean> dataSourceProvider,
      Provider<ChatUserProfile> messageResolverProvider) {
    return new ResetPasswordStep3Activity_MembersInjector(dataSourceProvider, messageResolverProvider);
  }

  @Override
  public void injectMembers(ResetPasswordPresenter instance) {
    // A null presenter is rejected before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks both providers again; whether instances repeat depends on their scope.
    instance.dataSource = dataSourceProvider.get();
    instance.messageResolver = messageResolverProvider.get();
  }
}
