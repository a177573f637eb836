/*
 * Injects the presenter into CameraSendLabelFragment through the shared
 * RootFragmentMembersInjector.injectPresenter helper; the fragment has no other injected fields
 * here.
 */
package com.cyrifen.blublu.ui.camera.fastsend;

import com.cyrifen.blublu.base.RootFragmentMembersInjector;

public final class CameraSendLabelFragmentMembersInjector
    implements dagger.MembersInjector<CameraSendLabelFragment> {
  private final javax.inject.Provider<CameraSendLabelPresenter> presenterProvider;

  public CameraSendLabelFragmentMembersInjector(
      javax.inject.Provider<CameraSendLabelPresenter> presenterProvider) {
    // The check is an assert, so it only runs with assertions enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<CameraSendLabelFragment> create(
      javax.inject.Provider<CameraSendLabelPresenter> presenterProvider) {
    return new CameraSendLabelFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CameraSendLabelFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is passed to the helper as is, so the helper decides when to call get().
    RootFragmentMembersInjector.injectPresenter(instance, presenterProvider);
  }
}
