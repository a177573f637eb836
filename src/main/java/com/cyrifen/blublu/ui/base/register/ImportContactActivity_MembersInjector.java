/*
 * Dagger members injector for GuideImportContactActivity: it holds providers for an
 * ImportContactPresenterImpl and for SharedPrefs, and on each injection fills the activity through
 * RootActivityMembersInjector, first the presenter and then the preferences.
 */
package com.cyrifen.blublu.ui.base.register;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

public final class ImportContactActivity_MembersInjector implements dagger.MembersInjector<GuideImportContactActivity> {
  private final javax.inject.Provider<ImportContactPresenterImpl> presenterProvider;

  private final javax.inject.Provider<SharedPrefs> preferencesProvider;


  public ImportContactActivity_MembersInjector(
      javax.inject.Provider<ImportContactPresenterImpl> presenterProvider,
      javax.inject.Provider<SharedPrefs> preferencesProvider
  ) {
    // These assert checks run only when the JVM has assertions enabled; otherwise a null provider
    // is stored and fails later, at the first injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static dagger.MembersInjector<GuideImportContactActivity> create(
      javax.inject.Provider<ImportContactPresenterImpl> presenterProvider,
      javax.inject.Provider<SharedPrefs> preferencesProvider
  ) {
    return new ImportContactActivity_MembersInjector(presenterProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(GuideImportContactActivity instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order matters only if the helpers depend on each other: the presenter is set before the
    // preferences.
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, preferencesProvider);
  }
}
