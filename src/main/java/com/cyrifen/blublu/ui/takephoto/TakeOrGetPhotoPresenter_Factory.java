package com.cyrifen.blublu.ui.takephoto;

import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Dagger factory that builds a TakeOrGetPhotoPresenter from an ApiClient provider.
 */
public final class TakeOrGetPhotoPresenter_Factory
    implements Factory<TakeOrGetPhotoPresenter> {
  private final MembersInjector<TakeOrGetPhotoPresenter> membersInjector;

  private final Provider<ApiClient> dimvpProvider;

  public TakeOrGetPhotoPresenter_Factory(
      MembersInjector<TakeOrGetPhotoPresenter> membersInjector, Provider<ApiClient> dimvpProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dimvpProvider != null;
    this.dimvpProvider = dimvpProvider;
  }

  @Override
  public TakeOrGetPhotoPresenter get() {
    // Every get() builds a new presenter around the provider's ApiClient and runs member injection
    // on it before returning.
    return MembersInjectors.injectMembers(
        membersInjector,
        new TakeOrGetPhotoPresenter(dimvpProvider.get()));
  }

  public static Factory<TakeOrGetPhotoPresenter> create(
      MembersInjector<TakeOrGetPhotoPresenter> membersInjector, Provider<ApiClient> dimvpProvider) {
    return new TakeOrGetPhotoPresenter_Factory(membersInjector, dimvpProvider);
  }
}
