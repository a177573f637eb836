/*
 * Puts the fragment's dependencies in place. One Provider is held per dependency, and
 * injectMembers calls get() on each and assigns the result to the fragment's package-private
 * fields, which is why this class shares the fragment's package. The presenter is handed to
 * RootFragmentMembersInjector.injectPresenter instead of being assigned directly. A null fragment
 * is refused with a NullPointerException before any provider is touched.
 */
package com.cyrifen.blublu.ui.main.other;

import android.app.Application;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.RootFragmentMembersInjector;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BluOtherNewFragment_MembersInjector implements MembersInjector<BluOtherNewFragment> {
  private final Provider<BluOtherPresenter> presenterProvider;

  private final Provider<SharedPrefs> prefsProvider;

  private final Provider<ChatUserProfile> sessionProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  private final Provider<PhoneContactManager> phoneContactManagerProvider;

  public BluOtherNewFragment_MembersInjector(
      Provider<BluOtherPresenter> presenterProvider, 
      Provider<SharedPrefs> prefsProvider, 
      Provider<ChatUserProfile> sessionProvider, 
      Provider<Application> applicationProvider, 
      Provider<CacheManager> cacheManagerProvider, 
      Provider<PhoneContactManager> phoneContactManagerProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider surfaces
    // later as a NullPointerException in injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
    assert phoneContactManagerProvider != null;
    this.phoneContactManagerProvider = phoneContactManagerProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<BluOtherNewFragment> create(
      Provider<BluOtherPresenter> presenterProvider, 
      Provider<SharedPrefs> prefsProvider, 
      Provider<ChatUserProfile> sessionProvider, 
      Provider<Application> applicationProvider, 
      Provider<CacheManager> cacheManagerProvider, 
      Provider<PhoneContactManager> phoneContactManagerProvider) {  
      return new BluOtherNewFragment_MembersInjector(presenterProvider, prefsProvider, sessionProvider, applicationProvider, cacheManagerProvider, phoneContactManagerProvider);
  }

  @Override
  public void injectMembers(BluOtherNewFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter goes in first, then the five plain fields in declaration order.
    RootFragmentMembersInjector.injectPresenter(instance, presenterProvider);
    instance.prefs = prefsProvider.get();
    instance.session = sessionProvider.get();
    instance.application = applicationProvider.get();
    instance.cacheManager = cacheManagerProvider.get();
    instance.phoneContactManager = phoneContactManagerProvider.get();
  }
}
