package com.cyrifen.blublu.ui.contact.label.labeldetails;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.data.CacheManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets contactSession, cacheManager and labelService on an existing presenter; each field is filled
 * from the provider whose type matches it, whatever that provider is named.
 */
public final class LabelDetailsMembersInjector
    implements
        MembersInjector<LabelDetailsPresenter> {
  private final Provider<ChatUserProfile> contextProvider;

  private final Provider<CacheManager> repositoryProvider;

  private final Provider<UserRepository> presenterProvider;

  public LabelDetailsMembersInjector(
      Provider<ChatUserProfile> contextProvider,
      Provider<CacheManager> repositoryProvider,
      Provider<UserRepository> presenterProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LabelDetailsPresenter> create(
      Provider<ChatUserProfile> contextProvider,
      Provider<CacheManager> repositoryProvider,
      Provider<UserRepository> presenterProvider) {
    return new LabelDetailsMembersInjector(
        contextProvider, repositoryProvider, presenterProvider);
  }

  @Override
  public void injectMembers(LabelDetailsPresenter instance) {
    // A null instance fails here, before any provider is called or any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.contactSession = contextProvider.get();
    instance.cacheManager = repositoryProvider.get();
    instance.labelService = presenterProvider.get();
  }
}
