/*
 * Dagger MembersInjector that fills UnFriendSettingsActivity's injected fields from four
 * providers. injectMembers gives the presenter and SharedPrefs providers to
 * RootActivityMembersInjector for the base-class fields, then sets cacheManager and contactManager
 * directly, which needs those fields to be package-private.
 * UnFriendSettingsActivity.injectDependencies reaches this through the activity component, and it
 * must run before the toggle listener uses the presenter.
 */
package com.cyrifen.blublu.ui.contact.unfriend.unfriendsettingsactivity;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnFriendSettingsActivity_MembersInjector implements MembersInjector<UnFriendSettingsActivity> {
  private final Provider<UnFriendSettingsPresenter> presenterProvider;

  private final Provider<SharedPrefs> prefsProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<PhoneContactManager> contactManagerProvider;

  public UnFriendSettingsActivity_MembersInjector(
      Provider<UnFriendSettingsPresenter> presenterProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<PhoneContactManager> contactManagerProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise a null provider shows up
    // only at its first get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;  
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;  
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;  
    assert contactManagerProvider != null;
    this.contactManagerProvider = contactManagerProvider;
  }

  public static MembersInjector<UnFriendSettingsActivity> create(
      Provider<UnFriendSettingsPresenter> presenterProvider,
      Provider<SharedPrefs> prefsProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<PhoneContactManager> contactManagerProvider) {  return new UnFriendSettingsActivity_MembersInjector(presenterProvider, prefsProvider, cacheManagerProvider, contactManagerProvider);
  }

  @Override
  public void injectMembers(UnFriendSettingsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first through the shared helper. Each get() asks its provider
    // for an instance, and the provider's scope decides whether that instance is new or shared.
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
    instance.cacheManager = cacheManagerProvider.get();
    instance.contactManager = contactManagerProvider.get();
  }
}
