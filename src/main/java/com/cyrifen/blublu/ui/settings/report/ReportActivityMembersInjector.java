/*
 * Dagger members injector for ReportActivity. It keeps a ReportPresenter provider and a
 * SharedPrefs provider, and each injectMembers call passes both to RootActivityMembersInjector,
 * which sets the activity's presenter and data provider from them. create is a static shortcut to
 * the constructor.
 */
package com.cyrifen.blublu.ui.settings.report;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReportActivityMembersInjector implements MembersInjector<ReportActivity> {
  private final Provider<ReportPresenter> presenterProvider;
  private final Provider<SharedPrefs> prefsProvider;

  public ReportActivityMembersInjector(
      Provider<ReportPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider) {
    // These assertions are checked only when Java assertions are enabled; otherwise a null
    // provider is stored as given.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<ReportActivity> create(
      Provider<ReportPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider) {
    return new ReportActivityMembersInjector(presenterProvider, prefsProvider);
  }

  @Override
  public void injectMembers(ReportActivity instance) {
    // A null activity is refused with a NullPointerException before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
  }
}
