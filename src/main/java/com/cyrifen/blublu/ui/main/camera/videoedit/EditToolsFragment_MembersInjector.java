/*
 * Injects a VideoEditPresenter into an EditToolsFragment by passing the fragment and the presenter
 * provider to RootFragmentMembersInjector.injectPresenter. The static create method is a shortcut
 * for the constructor.
 */
package com.cyrifen.blublu.ui.main.camera.videoedit;

import com.cyrifen.blublu.base.RootFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditToolsFragment_MembersInjector
    implements MembersInjector<EditToolsFragment> {
  private final Provider<VideoEditPresenter> presenterProvider;

  public EditToolsFragment_MembersInjector(
      Provider<VideoEditPresenter> presenterProvider) {
    // The assert runs only when assertions are enabled; without them a null provider is stored
    // unchecked.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EditToolsFragment> create(
      Provider<VideoEditPresenter> presenterProvider) {
    return new EditToolsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EditToolsFragment instance) {
    // A null fragment is rejected before any presenter is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RootFragmentMembersInjector.injectPresenter(instance, presenterProvider);
  }
}
