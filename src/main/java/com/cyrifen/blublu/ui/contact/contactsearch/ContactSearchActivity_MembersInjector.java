/*
 * Fills ContactSearchActivity's injected members from four providers. The presenter and
 * SharedPrefs go through RootActivityMembersInjector, then imManager and phoneContactManager are
 * assigned directly from their providers. create is a static shortcut for the constructor.
 */
package com.cyrifen.blublu.ui.contact.contactsearch;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.function.im.messaging.ImManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactSearchActivity_MembersInjector implements MembersInjector<ContactSearchActivity> {
  private final Provider<ContactSearchPresenter> presenterProvider;
  private final Provider<SharedPrefs> prefsProvider;
  private final Provider<ImManager> imManagerProvider;
  private final Provider<PhoneContactManager> phoneContactManagerProvider;

  public ContactSearchActivity_MembersInjector(Provider<ContactSearchPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider, Provider<ImManager> imManagerProvider, Provider<PhoneContactManager> phoneContactManagerProvider) {  
    // These asserts run only with assertions enabled; otherwise a null provider fails only at the
    // first injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;  
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;  
    assert imManagerProvider != null;
    this.imManagerProvider = imManagerProvider;  
    assert phoneContactManagerProvider != null;
    this.phoneContactManagerProvider = phoneContactManagerProvider;  
  }

  public static MembersInjector<ContactSearchActivity> create(Provider<ContactSearchPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider, Provider<ImManager> imManagerProvider, Provider<PhoneContactManager> phoneContactManagerProvider) {  
      return new ContactSearchActivity_MembersInjector(presenterProvider, prefsProvider, imManagerProvider, phoneContactManagerProvider);
  }

  @Override
  public void injectMembers(ContactSearchActivity instance) {  
    // A null activity is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);  
    RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);  
    // Each injection calls get() again; whether the same instance comes back depends on the
    // provider.
    instance.imManager = imManagerProvider.get();  
    instance.phoneContactManager = phoneContactManagerProvider.get();  
  }

}
