/*
 * Fills the one injectable field of PrivateSetContentPresenter, userSession, from its provider. It
 * is meant to run on a presenter after construction, as the presenter factory does with its
 * injector.
 */
package com.cyrifen.blublu.ui.settings.privacy;

import com.cyrifen.blublu.base.ChatUserProfile;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PrivateSetContentPresenter_MembersInjector
    implements MembersInjector<PrivateSetContentPresenter> {
  private final Provider<ChatUserProfile> userSessionProvider;

  public PrivateSetContentPresenter_MembersInjector(Provider<ChatUserProfile> userSessionProvider) {
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<PrivateSetContentPresenter> create(
      Provider<ChatUserProfile> userSessionProvider) {
    return new PrivateSetContentPresenter_MembersInjector(userSessionProvider);
  }

  @Override
  public void injectMembers(PrivateSetContentPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This direct field write requires userSession to stay non-private and in this package.
    instance.userSession = userSessionProvider.get();
  }
}
