/*
 * Creates VideoEditPresenter objects: get builds one from the ApiClient provider and passes it
 * through the members injector, which fills the repository field before the presenter is returned.
 */
package com.cyrifen.blublu.ui.main.camera.videoedit;

import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get returns Object.
 */
public final class VideoEditPresenter_Factory implements Factory {
  private final MembersInjector<VideoEditPresenter> membersInjector;
  private final Provider<ApiClient> apiClientProvider;

  public VideoEditPresenter_Factory(MembersInjector<VideoEditPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public Object get() {
    return createPresenter();
  }

  public VideoEditPresenter createPresenter() {
    // Construction needs the ApiClient, and the injection that follows sets repository, which
    // loadResources depends on.
    return MembersInjectors.injectMembers(
        membersInjector, new VideoEditPresenter(apiClientProvider.get()));
  }

  public static Factory<VideoEditPresenter> create(
      MembersInjector<VideoEditPresenter> membersInjector,
      Provider<ApiClient> apiClientProvider) {
    return new VideoEditPresenter_Factory(membersInjector, apiClientProvider);
  }
}
