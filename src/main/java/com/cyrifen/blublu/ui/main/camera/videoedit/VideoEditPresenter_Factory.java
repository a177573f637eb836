package com.cyrifen.blublu.ui.main.camera.videoedit;

import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VideoEditPresenter_Factory implements Factory {
  private final MembersInjector<VideoEditPresenter> membersInjector;
  private final Provider<ApiClient> dataSourceFactoryProvider;

  public VideoEditPresenter_Factory(MembersInjector<VideoEditPresenter> membersInjector,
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
   * Each call builds a new presenter from a fresh ApiClient, then injects repository. The
   * presenter is usable only after this returns.
   */
  public VideoEditPresenter createPresenter() {
    return MembersInjectors.injectMembers(
        membersInjector, new VideoEditPresenter(dataSourceFactoryProvider.get()));
  }

  public static Factory<VideoEditPresenter> create(
      MembersInjector<VideoEditPresenter> membersInjector,
      Provider<ApiClient> dataSourceFactoryProvider) {
    return new VideoEditPresenter_Factory(membersInjector, dataSourceFactoryProvider);
  }
}
