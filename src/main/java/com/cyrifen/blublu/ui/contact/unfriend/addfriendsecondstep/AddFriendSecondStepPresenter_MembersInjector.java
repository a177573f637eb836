/*
 * Assigns the six package-private fields of AddFriendSecondStepPresenter that its constructor
 * leaves unset, each from its own provider. The factory runs this injector right after building
 * the presenter. That is what makes userRepository, phoneContactManager and the other fields
 * usable in the presenter's methods.
 */
package com.cyrifen.blublu.ui.contact.unfriend.addfriendsecondstep;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AddFriendSecondStepPresenter_MembersInjector
    implements MembersInjector<AddFriendSecondStepPresenter> {
  private final Provider<ChatUserProfile>
      userServiceProvider;

  private final Provider<CacheManager>
      cacheManagerProvider;

  private final Provider<BlubluDbManager>
      dbManagerProvider;

  private final Provider<UserRepository>
      userRepositoryProvider;

  private final Provider<SharedPrefs>
      sharedPrefsProvider;

  private final Provider<PhoneContactManager>
      phoneContactManagerProvider;

  /**
   * The parameters follow the same order as in create(). The asserts reject null providers only
   * when assertions are enabled.
   */
  public AddFriendSecondStepPresenter_MembersInjector(
      Provider<ChatUserProfile>
          userServiceProvider,
      Provider<CacheManager>
          cacheManagerProvider,
      Provider<BlubluDbManager>
          dbManagerProvider,
      Provider<UserRepository>
          userRepositoryProvider,
      Provider<SharedPrefs>
          sharedPrefsProvider,
      Provider<PhoneContactManager>
          phoneContactManagerProvider) {
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
    assert dbManagerProvider != null;
    this.dbManagerProvider = dbManagerProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert sharedPrefsProvider != null;
    this.sharedPrefsProvider = sharedPrefsProvider;
    assert phoneContactManagerProvider != null;
    this.phoneContactManagerProvider = phoneContactManagerProvider;
  }

  /**
   * A static entry point that forwards the six providers, in the same order, to the constructor.
   */
  public static MembersInjector<AddFriendSecondStepPresenter>
      create(
          Provider<ChatUserProfile>
              userServiceProvider,
          Provider<CacheManager>
              cacheManagerProvider,
          Provider<BlubluDbManager>
              dbManagerProvider,
          Provider<UserRepository>
              userRepositoryProvider,
          Provider<SharedPrefs>
              sharedPrefsProvider,
          Provider<PhoneContactManager>
              phoneContactManagerProvider) {
    return new AddFriendSecondStepPresenter_MembersInjector(
        userServiceProvider,
        cacheManagerProvider,
        dbManagerProvider,
        userRepositoryProvider,
        sharedPrefsProvider,
        phoneContactManagerProvider);
  }

  @Override
  public void injectMembers(AddFriendSecondStepPresenter instance) {
    // A null presenter fails fast with a descriptive message instead of a bare
    // NullPointerException on the first assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks each provider again.
    instance.userService = userServiceProvider.get();
    instance.cacheManager = cacheManagerProvider.get();
    instance.dbManager = dbManagerProvider.get();
    instance.userRepository = userRepositoryProvider.get();
    // The SharedPrefs provider feeds the presenter field named preferences, which
    // checkNewFriendsRead writes to.
    instance.preferences = sharedPrefsProvider.get();
    // This must be set before sendFriendRequest reaches its 1207 branch, which calls
    // refreshFriends and getNewFriends on it.
    instance.phoneContactManager = phoneContactManagerProvider.get();
  }
}
