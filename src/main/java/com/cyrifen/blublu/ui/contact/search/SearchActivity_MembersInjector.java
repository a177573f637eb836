/*
 * Fills SearchActivity's dependencies from six providers. The presenter and shared preferences go
 * in through RootActivityMembersInjector's helpers, and the user profile, cache, IM and contact
 * managers are written straight into the activity's fields. The constructor only stores the
 * providers. Each injectMembers call asks every provider again, so whether instances are shared
 * depends on the providers. create is the static entry point that builds the injector from the
 * same six providers.
 */
package com.cyrifen.blublu.ui.contact.search;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.function.im.messaging.ImManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<SearchPresenter> presenterProvider;

  private final Provider<SharedPrefs> preferencesProvider;

  private final Provider<ChatUserProfile> userProvider;

  private final Provider<CacheManager> cacheProvider;

  private final Provider<ImManager> imProvider;

  private final Provider<PhoneContactManager> contactProvider;

  public SearchActivity_MembersInjector(
      Provider<SearchPresenter> presenterProvider,
      Provider<SharedPrefs> preferencesProvider,
      Provider<ChatUserProfile> userProvider,
      Provider<CacheManager> cacheProvider,
      Provider<ImManager> imProvider,
      Provider<PhoneContactManager> contactProvider) {
    // These checks run only when the JVM has assertions enabled; without them a null provider is
    // stored and fails later at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert imProvider != null;
    this.imProvider = imProvider;
    assert contactProvider != null;
    this.contactProvider = contactProvider;
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // A null activity is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields inherited from the base activity are filled first through the shared helpers; the
    // activity's own fields follow, written directly because they are package-private and this
    // class is in the same package.
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, preferencesProvider);
    instance.userManager = userProvider.get();
    instance.cacheManager = cacheProvider.get();
    instance.imManager = imProvider.get();
    instance.contactManager = contactProvider.get();
  }

  public static MembersInjector<SearchActivity> create(
      Provider<SearchPresenter> presenterProvider,
      Provider<SharedPrefs> preferencesProvider,
      Provider<ChatUserProfile> userProvider,
      Provider<CacheManager> cacheProvider,
      Provider<ImManager> imProvider,
      Provider<PhoneContactManager> contactProvider) {
    return new SearchActivity_MembersInjector(
        presenterProvider,
        preferencesProvider,
        userProvider,
        cacheProvider,
        imProvider,
        contactProvider);
  }
}
