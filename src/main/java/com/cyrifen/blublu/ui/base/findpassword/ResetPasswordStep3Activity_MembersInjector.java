/*
 * Supplies a ResetPasswordPresenter with a TokenBean and a ChatUserProfile after construction. It
 * fits the MembersInjector parameter of ResetPasswordPresenter_Factory, whose createPresenter runs
 * it on every new presenter. Each injectMembers call makes one get() on each provider.
 */
package com.cyrifen.blublu.ui.base.findpassword;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills ResetPasswordPresenter's tokenBean and userProfile by direct field assignment, which
 * requires this class to share its package.
 */
public final class ResetPasswordStep3Activity_MembersInjector
    implements MembersInjector<ResetPasswordPresenter> {
  /**
   * Read on every injection; whether presenters share one TokenBean depends on this provider's
   * scope.
   */
  private final Provider<TokenBean> tokenBeanProvider;

  private final Provider<ChatUserProfile> userProfileProvider;

  public ResetPasswordStep3Activity_MembersInjector(
      Provider<TokenBean> tokenBeanProvider,
      Provider<ChatUserProfile> userProfileProvider) {
    // Active only with assertions enabled; a null provider otherwise fails at injection time.
    assert tokenBeanProvider != null;
    this.tokenBeanProvider = tokenBeanProvider;
    assert userProfileProvider != null;
    this.userProfileProvider = userProfileProvider;
  }

  public static MembersInjector<ResetPasswordPresenter> create(
      Provider<TokenBean> tokenBeanProvider,
      Provider<ChatUserProfile> userProfileProvider) {
    return new ResetPasswordStep3Activity_MembersInjector(tokenBeanProvider, userProfileProvider);
  }

  @Override
  public void injectMembers(ResetPasswordPresenter instance) {
    // A null presenter is rejected before either provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // tokenBean is set before userProfile, and neither value from the providers is checked for
    // null before being stored.
    instance.tokenBean = tokenBeanProvider.get();
    instance.userProfile = userProfileProvider.get();
  }
}
