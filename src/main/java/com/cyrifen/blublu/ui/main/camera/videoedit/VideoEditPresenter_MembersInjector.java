/*
 * Fills the repository field of a VideoEditPresenter from a UserRepository provider; create is a
 * static shortcut for the constructor.
 */
package com.cyrifen.blublu.ui.main.camera.videoedit;

import com.cyrifen.blublu.dimvp.api.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoEditPresenter_MembersInjector
    implements MembersInjector<VideoEditPresenter> {
  private final Provider<UserRepository> repositoryProvider;

  public VideoEditPresenter_MembersInjector(Provider<UserRepository> repositoryProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<VideoEditPresenter> create(
      Provider<UserRepository> repositoryProvider) {
    return new VideoEditPresenter_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(VideoEditPresenter instance) {
    // A null presenter is rejected before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls the provider once, so whether presenters share a repository depends on
    // the provider.
    instance.repository = repositoryProvider.get();
  }
}
