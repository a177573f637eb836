/*
 * Dagger factory for TakeOrGetPhotoPresenter: every get call builds a new presenter with an
 * ApiClient from the provider and runs the members injector on it.
 */
package com.cyrifen.blublu.ui.takephoto;

import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class TakeOrGetPhotoPresenter_Factory
    implements Factory<TakeOrGetPhotoPresenter> {
  private final MembersInjector<TakeOrGetPhotoPresenter> membersInjector;

  private final Provider<ApiClient> apiClientProvider;

  public TakeOrGetPhotoPresenter_Factory(
      MembersInjector<TakeOrGetPhotoPresenter> membersInjector, Provider<ApiClient> apiClientProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public TakeOrGetPhotoPresenter get() {
    // Construction needs the ApiClient, so it happens first; the members injector then fills
    // remaining injected fields on that instance, which is what get returns.
    return MembersInjectors.injectMembers(
        membersInjector,
        new TakeOrGetPhotoPresenter(apiClientProvider.get()));
  }

  public static Factory<TakeOrGetPhotoPresenter> create(
      MembersInjector<TakeOrGetPhotoPresenter> membersInjector, Provider<ApiClient> apiClientProvider) {
    return new TakeOrGetPhotoPresenter_Factory(membersInjector, apiClientProvider);
  }
}
