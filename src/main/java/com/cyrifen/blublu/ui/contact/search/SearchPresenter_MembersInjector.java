/*
 * Sets SearchPresenter's two package-private fields, cacheManager and userManager, from their
 * providers after the presenter has been constructed. Each injectMembers call queries both
 * providers again. A null presenter is rejected with NullPointerException before either provider
 * is asked. create builds the injector from the same pair of providers.
 */
package com.cyrifen.blublu.ui.contact.search;

import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.base.ChatUserProfile;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchPresenter_MembersInjector implements MembersInjector<SearchPresenter> {
  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<ChatUserProfile> userProvider;

  public SearchPresenter_MembersInjector(
      Provider<CacheManager> cacheManagerProvider,
      Provider<ChatUserProfile> userProvider) {
    // These null checks take effect only when assertions are enabled.
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  @Override
  public void injectMembers(SearchPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.cacheManager = cacheManagerProvider.get();
    instance.userManager = userProvider.get();
  }

  public static MembersInjector<SearchPresenter> create(
      Provider<CacheManager> cacheManagerProvider,
      Provider<ChatUserProfile> userProvider) {
    return new SearchPresenter_MembersInjector(cacheManagerProvider, userProvider);
  }
}
