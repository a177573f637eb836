/*
 * Sets the two injectable fields of an IMTestPresenterImpl that already exists, taking one value
 * from each of two providers. create and the constructor only store the providers. Each
 * injectMembers call then asks both providers again, so the providers decide whether two
 * presenters share a CacheManager or a ChatUserProfile.
 */
package com.cyrifen.blublu;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.data.CacheManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the two injected fields of an IMTestPresenterImpl (cacheManager and userProfile) after
 * its factory has built it.
 */
public final class ComponentMembersInjector implements MembersInjector<IMTestPresenterImpl> {
  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<ChatUserProfile> userProfileProvider;

  public ComponentMembersInjector(
      Provider<CacheManager> cacheManagerProvider, Provider<ChatUserProfile> userProfileProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider is stored and
    // fails later, with a NullPointerException, at injectMembers.
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
    assert userProfileProvider != null;
    this.userProfileProvider = userProfileProvider;
  }

  public static MembersInjector<IMTestPresenterImpl> create(
      Provider<CacheManager> cacheManagerProvider, Provider<ChatUserProfile> userProfileProvider) {
    return new ComponentMembersInjector(cacheManagerProvider, userProfileProvider);
  }

  @Override
  public void injectMembers(IMTestPresenterImpl instance) {
    // A null target is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, so they must not be private in IMTestPresenterImpl.
    instance.cacheManager = cacheManagerProvider.get();
    instance.userProfile = userProfileProvider.get();
  }
}
