/*
 * Sets AboutContentPresenter's userProfile, asking the provider anew on each injectMembers call.
 */
package com.cyrifen.blublu.ui.settings.about;

import com.cyrifen.blublu.base.ChatUserProfile;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the presenter's field-injected userProfile. Constructor arguments are handled by the
 * factory.
 */
public final class AboutContentPresenter_MembersInjector implements MembersInjector<AboutContentPresenter> {
  private final Provider<ChatUserProfile> userProfileProvider;

  public AboutContentPresenter_MembersInjector(
      Provider<ChatUserProfile> userProfileProvider) {
    // Checked only when JVM assertions are enabled.
    assert userProfileProvider != null;
    this.userProfileProvider = userProfileProvider;
  }

  public static MembersInjector<AboutContentPresenter> create(
      Provider<ChatUserProfile> userProfileProvider) {
    return new AboutContentPresenter_MembersInjector(userProfileProvider);
  }

  @Override
  public void injectMembers(AboutContentPresenter instance) {
    // A null presenter is rejected before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userProfile = userProfileProvider.get();
  }
}
