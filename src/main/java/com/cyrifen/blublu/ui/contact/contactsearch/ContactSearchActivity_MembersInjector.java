package com.cyrifen.blublu.ui.contact.contactsearch;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.function.im.messaging.ImManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the activity's injected members. The fields are assigned directly, so they must not be
 * private.
 */
public final class ContactSearchActivity_MembersInjector implements MembersInjector<ContactSearchActivity> {
  private final Provider<ContactSearchPresenter> presenterProvider;
  private final Provider<SharedPrefs> repositoryProvider;
  private final Provider<ImManager> imManagerProvider;
  private final Provider<PhoneContactManager> phoneContactPresenterProvider;

  public ContactSearchActivity_MembersInjector(Provider<ContactSearchPresenter> presenterProvider, Provider<SharedPrefs> repositoryProvider, Provider<ImManager> imManagerProvider, Provider<PhoneContactManager> phoneContactPresenterProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider fails later at
    // get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;  
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;  
    assert imManagerProvider != null;
    this.imManagerProvider = imManagerProvider;  
    assert phoneContactPresenterProvider != null;
    this.phoneContactPresenterProvider = phoneContactPresenterProvider;  
  }

  public static MembersInjector<ContactSearchActivity> create(Provider<ContactSearchPresenter> presenterProvider, Provider<SharedPrefs> repositoryProvider, Provider<ImManager> imManagerProvider, Provider<PhoneContactManager> phoneContactPresenterProvider) {  
      return new ContactSearchActivity_MembersInjector(presenterProvider, repositoryProvider, imManagerProvider, phoneContactPresenterProvider);
  }

  @Override
  public void injectMembers(ContactSearchActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter and SharedPrefs go through the base activity's injector before this class's
    // own fields.
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);  
    RootActivityMembersInjector.injectDataProvider(instance, repositoryProvider);  
    // Each injection calls get() on the providers; whether instances are shared depends on their
    // scope.
    instance.imManager = imManagerProvider.get();  
    instance.phoneContactPresenter = phoneContactPresenterProvider.get();  
  }

}
