/*
 * Wires a FindPassword_step3Activity to a ResetPasswordPresenter provider and a SharedPrefs
 * provider. injectMembers first delegates both providers to RootActivityMembersInjector, then
 * writes prefs itself as its last step. If the helper also sets that field, the direct
 * assignment's value is the one that stays.
 */
package com.cyrifen.blublu.ui.base.findpassword;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects FindPassword_step3Activity with a ResetPasswordPresenter and SharedPrefs, and also sets
 * its prefs field.
 */
public final class FindPasswordStep3Activity_MembersInjector
    implements MembersInjector<FindPassword_step3Activity> {
  /**
   * Supplies the ResetPasswordPresenter, whose view type is
   * ResetPasswordContract.FindPasswordStep3View.
   */
  private final Provider<ResetPasswordPresenter> presenterProvider;

  private final Provider<SharedPrefs> prefsProvider;

  public FindPasswordStep3Activity_MembersInjector(

      Provider<ResetPasswordPresenter> presenterProvider,
      Provider<SharedPrefs> prefsProvider) {
    
    // A null provider is caught here only when assertions are enabled; otherwise it fails later at
    // get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  /**
   * Static form of the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<FindPassword_step3Activity> create(
      
      Provider<ResetPasswordPresenter> presenterProvider,
      Provider<SharedPrefs> prefsProvider) {
    
    return new FindPasswordStep3Activity_MembersInjector(
            presenterProvider, prefsProvider);
  }

  @Override
  public void injectMembers(FindPassword_step3Activity instance) {
    // Null is rejected before any provider is read or handed on.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    // This helper gets the provider itself, while the assignment below reads a value from it
    // directly.
    RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
    // This makes a separate prefsProvider.get() call. Whether it matches the instance injected
    // above depends on the provider's scope.
    instance.prefs=prefsProvider.get();
  }
}
