/*
 * Dagger Factory that builds UnFriendSettingsPresenter in two steps. get constructs the presenter
 * with an ApiClient and an ErrorMessageMapper from the providers, then passes the new instance
 * through the members injector, which sets userManager. Each get call builds a new presenter;
 * create is a static entry point that takes the same three arguments as the constructor.
 */
package com.cyrifen.blublu.ui.contact.unfriend.unfriendsettingsactivity;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UnFriendSettingsPresenter_Factory implements Factory<UnFriendSettingsPresenter> {
  private final MembersInjector<UnFriendSettingsPresenter> membersInjector;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<ErrorMessageMapper> errorMessagesProvider;

  public UnFriendSettingsPresenter_Factory(
      MembersInjector<UnFriendSettingsPresenter> membersInjector, 
      Provider<ApiClient> apiClientProvider, 
      Provider<ErrorMessageMapper> errorMessagesProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;  
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;  
    assert errorMessagesProvider != null;
    this.errorMessagesProvider = errorMessagesProvider;
  }

  @Override 
  public UnFriendSettingsPresenter get() {  
    // Construction comes before injection, so userManager is still null inside the presenter's
    // constructor, which uses only its two parameters.
    return MembersInjectors.injectMembers(
        membersInjector, 
        new UnFriendSettingsPresenter(apiClientProvider.get(), errorMessagesProvider.get()));
  }

  public static Factory<UnFriendSettingsPresenter> create(
      MembersInjector<UnFriendSettingsPresenter> membersInjector, 
      Provider<ApiClient> apiClientProvider, 
      Provider<ErrorMessageMapper> errorMessagesProvider) {  return new UnFriendSettingsPresenter_Factory(membersInjector, apiClientProvider, errorMessagesProvider);
  }
}
