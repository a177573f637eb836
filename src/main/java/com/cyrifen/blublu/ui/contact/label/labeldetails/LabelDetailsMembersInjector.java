package com.cyrifen.blublu.ui.contact.label.labeldetails;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.data.CacheManager;

/**
 * Sets userProfile, cacheManager and userRepository on an existing presenter; each field is filled
 * from the provider whose type matches it, whatever that provider is named.
 */
public final class LabelDetailsMembersInjector
    implements
        b.a_2<LabelDetailsPresenter> {
  private final javax.a.a_2<ChatUserProfile> contextProvider;

  private final javax.a.a_2<CacheManager> repositoryProvider;

  private final javax.a.a_2<UserRepository> presenterProvider;

  public LabelDetailsMembersInjector(
      javax.a.a_2<ChatUserProfile> contextProvider,
      javax.a.a_2<CacheManager> repositoryProvider,
      javax.a.a_2<UserRepository> presenterProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static b.a_2<LabelDetailsPresenter> create(
      javax.a.a_2<ChatUserProfile> contextProvider,
      javax.a.a_2<CacheManager> repositoryProvider,
      javax.a.a_2<UserRepository> presenterProvider) {
    return new LabelDetailsMembersInjector(
        contextProvider, repositoryProvider, presenterProvider);
  }

  @Override
  public void a(LabelDetailsPresenter instance) {
    // A null instance fails here, before any provider is called or any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userProfile = contextProvider.b();
    instance.cacheManager = repositoryProvider.b();
    instance.userRepository = presenterProvider.b();
  }
}
