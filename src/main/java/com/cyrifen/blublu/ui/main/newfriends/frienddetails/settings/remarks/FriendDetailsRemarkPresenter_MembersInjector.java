/*
 * Fills the presenter's session field from a ChatUserProfile provider, and the factory runs this
 * right after constructing the presenter. A null presenter throws a NullPointerException with a
 * message.
 */
package com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.remarks;

import com.cyrifen.blublu.base.ChatUserProfile;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendDetailsRemarkPresenter_MembersInjector implements MembersInjector<FriendDetailsRemarkPresenter> {
   private final Provider<ChatUserProfile> sessionProvider;

   public FriendDetailsRemarkPresenter_MembersInjector(Provider<ChatUserProfile> sessionProvider) {
      // The assert checks only with assertions enabled. Otherwise a null provider shows up at
      // get().
      assert sessionProvider != null;

      this.sessionProvider = sessionProvider;
   }

   public static MembersInjector<FriendDetailsRemarkPresenter> create(Provider<ChatUserProfile> sessionProvider) {
      return new FriendDetailsRemarkPresenter_MembersInjector(sessionProvider);
   }

   @Override
   public void injectMembers(FriendDetailsRemarkPresenter presenter) {
      if(presenter == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
          presenter.session = this.sessionProvider.get();
      }
   }
}
