/*
 * Dagger factory for TakeColorPresenter: each get builds a new presenter from an ApiClient
 * supplied by the provider, then runs the members injector on it.
 */
package com.cyrifen.blublu.ui.takephoto;

import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class TakeColorPresenter_Factory implements Factory<TakeColorPresenter> {
  private final MembersInjector<TakeColorPresenter> membersInjector;

  private final Provider<ApiClient> apiClientProvider;

  public TakeColorPresenter_Factory(
      MembersInjector<TakeColorPresenter> membersInjector, Provider<ApiClient> apiClientProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public TakeColorPresenter get() {
    // The constructor needs the ApiClient, so construction comes first, and the members injector
    // then fills any remaining injected fields on that same instance before it is returned.
    return MembersInjectors.injectMembers(
        membersInjector,
        new TakeColorPresenter(apiClientProvider.get()));
  }

  public static Factory<TakeColorPresenter> create(
      MembersInjector<TakeColorPresenter> membersInjector, Provider<ApiClient> apiClientProvider) {
    return new TakeColorPresenter_Factory(membersInjector, apiClientProvider);
  }
}
