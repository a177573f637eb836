/*
 * Dagger factory for PrivateSetContentPresenter. Each get call builds a new presenter from an
 * ApiClient and an ErrorMessageMapper taken from their providers. It then runs the members
 * injector on the presenter, so userSession is filled before the instance is returned. create is a
 * static shortcut to the constructor.
 */
package com.cyrifen.blublu.ui.settings.privacy;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class PrivateSetContentPresenter_Factory implements Factory<PrivateSetContentPresenter> {
  private final MembersInjector<PrivateSetContentPresenter> membersInjector;
  private final Provider<ApiClient> apiClientProvider;
  private final Provider<ErrorMessageMapper> errorCodeMapperProvider;

  public PrivateSetContentPresenter_Factory(
      MembersInjector<PrivateSetContentPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<ErrorMessageMapper> errorCodeMapperProvider) {
    // Asserts are checked only when Java assertions are enabled; without them, null providers are
    // kept as given.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert errorCodeMapperProvider != null;
    this.errorCodeMapperProvider = errorCodeMapperProvider;
  }

  @Override
  public PrivateSetContentPresenter get() {
    // The constructor arguments are resolved first. injectMembers then writes the fields and
    // returns the same instance, so get hands out a presenter whose userSession is already set.
    return MembersInjectors.injectMembers(
        membersInjector,
        new PrivateSetContentPresenter(
            apiClientProvider.get(), errorCodeMapperProvider.get()));
  }

  public static Factory<PrivateSetContentPresenter> create(
      MembersInjector<PrivateSetContentPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider,
      Provider<ErrorMessageMapper> errorCodeMapperProvider) {
    return new PrivateSetContentPresenter_Factory(
        membersInjector, apiClientProvider, errorCodeMapperProvider);
  }
}
