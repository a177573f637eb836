/*
 * Injects an existing Register_Step2Fragment. A null fragment is rejected first, then
 * RootFragmentMembersInjector fills the fragment's presenter.
 */
package com.cyrifen.blublu.ui.base.register_new;

import com.cyrifen.blublu.base.RootFragmentMembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects Register_Step2Fragment's presenter.
 */
public final class Register_Step2Fragment_MembersInjector implements MembersInjector<Register_Step2Fragment> {
  private final Provider<Register_Step2Presenter> presenterProvider;

  public Register_Step2Fragment_MembersInjector(Provider<Register_Step2Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<Register_Step2Fragment> create(Provider<Register_Step2Presenter> presenterProvider) {
    return new Register_Step2Fragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(Register_Step2Fragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider itself is handed over, not a presenter, so the helper decides when get() is
    // called.
    RootFragmentMembersInjector.injectPresenter(instance, presenterProvider);
  }
}
