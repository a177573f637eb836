/*
 * Sets the presenter's user profile from its provider after construction; the factory runs this on
 * each new presenter it builds.
 */
package com.cyrifen.blublu.ui.pcenter.details.address;

import com.cyrifen.blublu.base.ChatUserProfile;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PcenterAddressPresenter_MembersInjector implements MembersInjector<PcenterAddressPresenter> {
  private final Provider<ChatUserProfile> userProfileProvider;

  public PcenterAddressPresenter_MembersInjector(Provider<ChatUserProfile> userProfileProvider) {
    assert userProfileProvider != null;
    this.userProfileProvider = userProfileProvider;
  }

  public static MembersInjector<PcenterAddressPresenter> create(Provider<ChatUserProfile> userProfileProvider) {
    return new PcenterAddressPresenter_MembersInjector(userProfileProvider);
  }

  @Override
  public void injectMembers(PcenterAddressPresenter instance) {
    // A null presenter throws before the provider is used.
    if (instance == null) {
        throw new NullPointerException("Cannot inject members into a null reference");
    }

    instance.userProfile = userProfileProvider.get();
    
  }
}
