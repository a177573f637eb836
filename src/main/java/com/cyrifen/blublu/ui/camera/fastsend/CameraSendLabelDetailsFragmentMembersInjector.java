/*
 * Injects CameraSendLabelDetailsFragment in two steps. Its presenter is set through the shared
 * RootFragmentMembersInjector.injectPresenter helper, and its contactHelper field gets a
 * PhoneContactManager from the provider.
 */
package com.cyrifen.blublu.ui.camera.fastsend;

import com.cyrifen.blublu.base.RootFragmentMembersInjector;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;

public final class CameraSendLabelDetailsFragmentMembersInjector
    implements dagger.MembersInjector<CameraSendLabelDetailsFragment> {
  private final javax.inject.Provider<CameraSendLabelDetailsPresenter> presenterProvider;

  private final javax.inject.Provider<PhoneContactManager> phoneContactManagerProvider;

  public CameraSendLabelDetailsFragmentMembersInjector(
      javax.inject.Provider<CameraSendLabelDetailsPresenter> presenterProvider,
      javax.inject.Provider<PhoneContactManager> phoneContactManagerProvider) {
    // Null checks here are asserts only and are skipped when Java assertions are disabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert phoneContactManagerProvider != null;
    this.phoneContactManagerProvider = phoneContactManagerProvider;
  }

  public static dagger.MembersInjector<CameraSendLabelDetailsFragment> create(
      javax.inject.Provider<CameraSendLabelDetailsPresenter> presenterProvider,
      javax.inject.Provider<PhoneContactManager> phoneContactManagerProvider) {
    return new CameraSendLabelDetailsFragmentMembersInjector(
        presenterProvider, phoneContactManagerProvider);
  }

  @Override
  public void injectMembers(CameraSendLabelDetailsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is set first through the shared helper, then contactHelper; each call asks
    // both providers for values again.
    RootFragmentMembersInjector.injectPresenter(instance, presenterProvider);
    instance.contactHelper = phoneContactManagerProvider.get();
  }
}
