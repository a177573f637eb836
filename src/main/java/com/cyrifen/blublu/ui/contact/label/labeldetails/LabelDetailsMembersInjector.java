/*
 * Implements Dagger's MembersInjector for LabelDetailsPresenter. The constructor stores three
 * providers. Each injectMembers call takes one value from each provider and writes it into the
 * presenter's userProfile, cacheManager and labelService fields.
 */
package com.cyrifen.blublu.ui.contact.label.labeldetails;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.data.CacheManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets userProfile, cacheManager and labelService on an existing presenter.
 */
public final class LabelDetailsMembersInjector
    implements
        MembersInjector<LabelDetailsPresenter> {
  private final Provider<ChatUserProfile> userProfileProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<UserRepository> labelServiceProvider;

  public LabelDetailsMembersInjector(
      Provider<ChatUserProfile> userProfileProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<UserRepository> labelServiceProvider) {
    // These asserts run only when assertions are enabled. Without them a null provider is accepted
    // here and only fails, as a NullPointerException, inside injectMembers.
    assert userProfileProvider != null;
    this.userProfileProvider = userProfileProvider;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
    assert labelServiceProvider != null;
    this.labelServiceProvider = labelServiceProvider;
  }

  public static MembersInjector<LabelDetailsPresenter> create(
      Provider<ChatUserProfile> userProfileProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<UserRepository> labelServiceProvider) {
    return new LabelDetailsMembersInjector(
        userProfileProvider, cacheManagerProvider, labelServiceProvider);
  }

  @Override
  public void injectMembers(LabelDetailsPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every injection calls each provider's get() again, in this order. An unscoped provider
    // therefore gives each presenter its own object, while a scoped one hands out a shared object.
    instance.userProfile = userProfileProvider.get();
    instance.cacheManager = cacheManagerProvider.get();
    instance.labelService = labelServiceProvider.get();
  }
}
