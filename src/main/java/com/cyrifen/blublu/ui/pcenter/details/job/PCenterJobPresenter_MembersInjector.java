/*
 * Gives a PCenterJobPresenter its ChatUserProfile after construction by writing the provider's
 * value into the presenter's field. A factory that holds this injector runs it right after calling
 * the constructor, so userProfile is null until then. create is a static shortcut for the
 * constructor.
 */
package com.cyrifen.blublu.ui.pcenter.details.job;

import com.cyrifen.blublu.base.ChatUserProfile;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the userProfile field of a PCenterJobPresenter; that field has to stay non-private for this
 * assignment to compile.
 */
public final class PCenterJobPresenter_MembersInjector implements MembersInjector<PCenterJobPresenter> {
  private final Provider<ChatUserProfile> userProfileProvider;

  public PCenterJobPresenter_MembersInjector(Provider<ChatUserProfile> userProfileProvider) {
    assert userProfileProvider != null;
    this.userProfileProvider = userProfileProvider;
  }

  public static MembersInjector<PCenterJobPresenter> create(Provider<ChatUserProfile> userProfileProvider) {
    return new PCenterJobPresenter_MembersInjector(userProfileProvider);
  }

  @Override
  public void injectMembers(PCenterJobPresenter instance) {
    // A null target is rejected before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userProfile = userProfileProvider.get();
  }
}
