/*
 * Writes the three field dependencies of NewFriendsPresenter from their providers, and
 * NewFriendsPresenter_Factory runs it right after building each presenter.
 */
package com.cyrifen.blublu.ui.main.newfriends;

import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.data.CacheManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewFriendsPresenter_MembersInjector
    implements MembersInjector<NewFriendsPresenter> {
  private final Provider<BlubluDbManager> friendDaoProvider;

  private final Provider<UserRepository> dataLoaderProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  public NewFriendsPresenter_MembersInjector(
      Provider<BlubluDbManager> friendDaoProvider,
      Provider<UserRepository> dataLoaderProvider,
      Provider<CacheManager> cacheManagerProvider) {
    assert friendDaoProvider != null;
    this.friendDaoProvider = friendDaoProvider;
    assert dataLoaderProvider != null;
    this.dataLoaderProvider = dataLoaderProvider;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
  }

  public static MembersInjector<NewFriendsPresenter> create(
      Provider<BlubluDbManager> friendDaoProvider,
      Provider<UserRepository> dataLoaderProvider,
      Provider<CacheManager> cacheManagerProvider) {
    return new NewFriendsPresenter_MembersInjector(
        friendDaoProvider, dataLoaderProvider, cacheManagerProvider);
  }

  @Override
  public void injectMembers(NewFriendsPresenter instance) {
    // A null instance fails at once with NullPointerException instead of at a later field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, so they must stay non-private and in this package; each
    // provider is asked once per injection.
    instance.friendDao = friendDaoProvider.get();
    instance.dataLoader = dataLoaderProvider.get();
    instance.cacheManager = cacheManagerProvider.get();
  }
}
