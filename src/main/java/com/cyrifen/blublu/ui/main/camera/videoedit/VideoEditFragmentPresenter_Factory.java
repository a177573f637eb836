/*
 * Builds VideoEditFragmentPresenter instances. Each get call constructs a presenter with an
 * ApiClient from the provider, runs the members injector over it and returns the result.
 */
package com.cyrifen.blublu.ui.main.camera.videoedit;

import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get returns Object and callers cast the result.
 */
public final class VideoEditFragmentPresenter_Factory implements Factory {
  private final MembersInjector<VideoEditFragmentPresenter> membersInjector;
  private final Provider<ApiClient> apiClientProvider;

  public VideoEditFragmentPresenter_Factory(MembersInjector<VideoEditFragmentPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider) {
    // Both null checks run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public Object get() {
    return createPresenter();
  }

  /**
   * The presenter is constructed first, and only then are its members injected.
   */
  public VideoEditFragmentPresenter createPresenter() {
    return MembersInjectors.injectMembers(
        membersInjector, new VideoEditFragmentPresenter(apiClientProvider.get()));
  }

  public static Factory<VideoEditFragmentPresenter> create(
      MembersInjector<VideoEditFragmentPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider) {
    return new VideoEditFragmentPresenter_Factory(membersInjector, apiClientProvider);
  }
}
