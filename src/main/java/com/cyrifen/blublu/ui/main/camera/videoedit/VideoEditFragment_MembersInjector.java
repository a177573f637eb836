/*
 * Supplies the fragment's presenter by passing the fragment and a VideoEditFragmentPresenter
 * provider to RootFragmentMembersInjector.injectPresenter.
 */
package com.cyrifen.blublu.ui.main.camera.videoedit;

import com.cyrifen.blublu.base.RootFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoEditFragment_MembersInjector
    implements MembersInjector<VideoEditFragment> {
  private final Provider<VideoEditFragmentPresenter> provider;

  public VideoEditFragment_MembersInjector(
      Provider<VideoEditFragmentPresenter> provider) {
    // Checked only when assertions are enabled.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<VideoEditFragment> create(
      Provider<VideoEditFragmentPresenter> provider) {
    return new VideoEditFragment_MembersInjector(provider);
  }

  @Override
  public void injectMembers(VideoEditFragment instance) {
    // A null fragment fails fast, before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RootFragmentMembersInjector.injectPresenter(instance, provider);
  }
}
