/*
 * Sets the phoneContactManager field of CameraSendLabelDetailsPresenter from its provider, after
 * the factory has built the presenter.
 */
package com.cyrifen.blublu.ui.camera.fastsend;

import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;

public final class CameraSendLabelDetailsPresenterMembersInjector
    implements dagger.MembersInjector<CameraSendLabelDetailsPresenter> {
  private final javax.inject.Provider<PhoneContactManager> phoneContactManagerProvider;

  public CameraSendLabelDetailsPresenterMembersInjector(
      javax.inject.Provider<PhoneContactManager> phoneContactManagerProvider) {
    // The null check is an assert and only runs when assertions are enabled.
    assert phoneContactManagerProvider != null;
    this.phoneContactManagerProvider = phoneContactManagerProvider;
  }

  public static dagger.MembersInjector<CameraSendLabelDetailsPresenter> create(
      javax.inject.Provider<PhoneContactManager> phoneContactManagerProvider) {
    return new CameraSendLabelDetailsPresenterMembersInjector(phoneContactManagerProvider);
  }

  @Override
  public void injectMembers(CameraSendLabelDetailsPresenter instance) {
    // A null target throws NullPointerException with a message before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.phoneContactManager = phoneContactManagerProvider.get();
  }
}
