/*
 * Fills a FindPassword_step2Activity from a FindPasswordCodePresenter provider and a SharedPrefs
 * provider by handing both to RootActivityMembersInjector. The providers are fixed at
 * construction, and one injector can be applied to any number of activity instances.
 */
package com.cyrifen.blublu.ui.base.findpassword;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class FindPasswordStep2Activity_MembersInjector
    implements MembersInjector<FindPassword_step2Activity> {
  /**
   * Source of the FindPasswordCodePresenter given to each activity.
   */
  private final Provider<FindPasswordCodePresenter> presenterProvider;

  private final Provider<SharedPrefs> prefsProvider;

  public FindPasswordStep2Activity_MembersInjector(
      Provider<FindPasswordCodePresenter> presenterProvider,
      Provider<SharedPrefs> prefsProvider) {
    // As with the other asserts here, a null provider is caught only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<FindPassword_step2Activity> create(
      Provider<FindPasswordCodePresenter> presenterProvider,
      Provider<SharedPrefs> prefsProvider) {
    return new FindPasswordStep2Activity_MembersInjector(presenterProvider, prefsProvider);
  }

  @Override
  public void injectMembers(FindPassword_step2Activity instance) {
    // A null activity is rejected with an explicit NullPointerException before anything is passed
    // to RootActivityMembersInjector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both helpers receive the provider rather than a value, so when get() is called is decided
    // inside RootActivityMembersInjector.
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
  }
}
