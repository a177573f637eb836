/*
 * Builds ContactSearchPresenter instances. get creates a new presenter on every call from fresh
 * provider values, then passes it through the members injector before returning it. create is a
 * static shortcut for the constructor.
 */
package com.cyrifen.blublu.ui.contact.contactsearch;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ContactSearchPresenter_Factory implements Factory<ContactSearchPresenter> {
  private final MembersInjector<ContactSearchPresenter> membersInjector;
  private final Provider<ApiClient> apiClientProvider;
  private final Provider<ErrorMessageMapper> errorMapperProvider;

  public ContactSearchPresenter_Factory(MembersInjector<ContactSearchPresenter> membersInjector, Provider<ApiClient> apiClientProvider, Provider<ErrorMessageMapper> errorMapperProvider) {  
    // Checked only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert errorMapperProvider != null;
    this.errorMapperProvider = errorMapperProvider;
  }

  @Override
  public ContactSearchPresenter get() {  
    return createPresenter();
  }

  public ContactSearchPresenter createPresenter() {  
    // ApiClient is fetched before ErrorMessageMapper, in argument order.
    return MembersInjectors.injectMembers(membersInjector, new ContactSearchPresenter(apiClientProvider.get(), errorMapperProvider.get()));
  }

  public static Factory<ContactSearchPresenter> create(MembersInjector<ContactSearchPresenter> membersInjector, Provider<ApiClient> apiClientProvider, Provider<ErrorMessageMapper> errorMapperProvider) {  
      return new ContactSearchPresenter_Factory(membersInjector, apiClientProvider, errorMapperProvider);
  }

}
