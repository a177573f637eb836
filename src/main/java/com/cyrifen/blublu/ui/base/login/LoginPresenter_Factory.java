/*
 * Dagger factory for LoginPresenter. Each get() or createPresenter call builds a new presenter
 * from the ApiClient and ErrorMessageMapper providers, then runs the members injector so the field
 * dependencies are set before the presenter is returned.
 */
package com.cyrifen.blublu.ui.base.login;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory {
  private final MembersInjector<LoginPresenter> membersInjector;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<ErrorMessageMapper> errorMapperProvider;

  @Override
  public Object get() {
    // Raw Factory signature, so the presenter comes back typed as Object.
    return createPresenter();
  }

  public LoginPresenter_Factory(
      MembersInjector<LoginPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<ErrorMessageMapper> errorMapperProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert errorMapperProvider != null;
    this.errorMapperProvider = errorMapperProvider;
  }

  public LoginPresenter createPresenter() {
    // The constructor uses only its two arguments; the injected fields are filled right after it,
    // inside injectMembers.
    return MembersInjectors.injectMembers(
    		membersInjector, 
    		new LoginPresenter(apiClientProvider.get(), errorMapperProvider.get()));
  }

  public static Factory<LoginPresenter> create(
  		MembersInjector<LoginPresenter> membersInjector, 
  		Provider<ApiClient> apiClientProvider, 
  		Provider<ErrorMessageMapper> errorMapperProvider) {  
    return new LoginPresenter_Factory(membersInjector, apiClientProvider, errorMapperProvider);
  }
}
