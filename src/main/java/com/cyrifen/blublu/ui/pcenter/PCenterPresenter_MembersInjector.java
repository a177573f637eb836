/*
 * Sets the three package-visible fields of a PCenterPresenter that its constructor does not take:
 * the user session, the cache and the repository. PCenterPresenter_Factory applies an injector of
 * this type right after construction. Each injectMembers call reads every provider again, so
 * sharing across presenters depends on the providers' scopes.
 */
package com.cyrifen.blublu.ui.pcenter;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.data.CacheManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PCenterPresenter_MembersInjector implements MembersInjector<PCenterPresenter> {
  private final Provider<ChatUserProfile> userSessionProvider;

  private final Provider<CacheManager> cacheProvider;

  private final Provider<UserRepository> profileRepositoryProvider;

  public PCenterPresenter_MembersInjector(
      Provider<ChatUserProfile> userSessionProvider, Provider<CacheManager> cacheProvider, Provider<UserRepository> profileRepositoryProvider) {
    // These asserts run only when the JVM has assertions enabled.
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert profileRepositoryProvider != null;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  public static MembersInjector<PCenterPresenter> create(
      Provider<ChatUserProfile> userSessionProvider, Provider<CacheManager> cacheProvider, Provider<UserRepository> profileRepositoryProvider) {
    return new PCenterPresenter_MembersInjector(userSessionProvider, cacheProvider, profileRepositoryProvider);
  }

  @Override
  public void injectMembers(PCenterPresenter instance) {
    // A null instance fails before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The three assignments do not depend on one another. Each value comes straight from its own
    // provider.
    instance.userSession = this.userSessionProvider.get();
    instance.cache = this.cacheProvider.get();
    instance.profileRepository = this.profileRepositoryProvider.get();
  }
}
