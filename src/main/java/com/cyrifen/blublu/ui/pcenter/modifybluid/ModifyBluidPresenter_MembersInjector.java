/*
 * Sets ModifyBluidPresenter's two field-injected dependencies, the ChatUserProfile session and the
 * CacheManager, from their providers. It runs after construction, as in
 * ModifyBluidPresenter_Factory.get. It writes the package-private fields directly because it
 * shares their package.
 */
package com.cyrifen.blublu.ui.pcenter.modifybluid;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.data.CacheManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModifyBluidPresenter_MembersInjector
    implements MembersInjector<ModifyBluidPresenter> {
  private final Provider<ChatUserProfile> sessionProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  public ModifyBluidPresenter_MembersInjector(
      Provider<ChatUserProfile> sessionProvider, Provider<CacheManager> cacheManagerProvider) {
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
  }

  public static MembersInjector<ModifyBluidPresenter> create(
      Provider<ChatUserProfile> sessionProvider, Provider<CacheManager> cacheManagerProvider) {
    return new ModifyBluidPresenter_MembersInjector(sessionProvider, cacheManagerProvider);
  }

  @Override
  public void injectMembers(ModifyBluidPresenter instance) {
    // A null presenter fails with NullPointerException before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked once per injected instance, so the provider's scope decides whether
    // presenters share a session object.
    instance.session = sessionProvider.get();
    instance.cacheManager = cacheManagerProvider.get();
  }
}
