/*
 * Dagger MembersInjector for the presenter's one field-injected member, userManager, whose user id
 * setFriendSecret sends with every request. UnFriendSettingsPresenter_Factory runs it right after
 * constructing the presenter.
 */
package com.cyrifen.blublu.ui.contact.unfriend.unfriendsettingsactivity;

import com.cyrifen.blublu.base.ChatUserProfile;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnFriendSettingsPresenter_MembersInjector implements MembersInjector<UnFriendSettingsPresenter> {
  private final Provider<ChatUserProfile> userManagerProvider;

  public UnFriendSettingsPresenter_MembersInjector(
      Provider<ChatUserProfile> userManagerProvider) {  
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<UnFriendSettingsPresenter> create(
      Provider<ChatUserProfile> userManagerProvider) {  return new UnFriendSettingsPresenter_MembersInjector(userManagerProvider);
  }

  @Override
  public void injectMembers(UnFriendSettingsPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is package-private so that this class, in the same package, can assign it.
    instance.userManager = userManagerProvider.get();
  }
}
