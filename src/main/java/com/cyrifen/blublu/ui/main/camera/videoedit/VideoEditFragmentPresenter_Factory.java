package com.cyrifen.blublu.ui.main.camera.videoedit;

import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VideoEditFragmentPresenter_Factory implements Factory {
  private final MembersInjector<VideoEditFragmentPresenter> membersInjector;
  private final Provider<ApiClient> dataSourceFactoryProvider;

  public VideoEditFragmentPresenter_Factory(MembersInjector<VideoEditFragmentPresenter> membersInjector,
      Provider<ApiClient> dataSourceFactoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataSourceFactoryProvider != null;
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
  }

  @Override
  public Object get() {
    return createPresenter();
  }

  /**
   * Every call constructs a new presenter with a fresh ApiClient and injects its fields before
   * returning it, so instances are never shared.
   */
  public VideoEditFragmentPresenter createPresenter() {
    return MembersInjectors.injectMembers(
        membersInjector, new VideoEditFragmentPresenter(dataSourceFactoryProvider.get()));
  }

  public static Factory<VideoEditFragmentPresenter> create(
      MembersInjector<VideoEditFragmentPresenter> membersInjector,
      Provider<ApiClient> dataSourceFactoryProvider) {
    return new VideoEditFragmentPresenter_Factory(membersInjector, dataSourceFactoryProvider);
  }
}
