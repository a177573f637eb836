/*
 * Fills DescriptionActivity's injected state from two providers: the presenter and the SharedPrefs
 * data provider. Both are set through RootActivityMembersInjector, and the activity declares no
 * injected fields of its own.
 */
package com.cyrifen.blublu.ui.settings.about.description;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DescriptionActivity_MembersInjector implements MembersInjector<DescriptionActivity> {
  private final Provider<DescriptionPresenter> presenterProvider;

  private final Provider<SharedPrefs> prefsProvider;

  public DescriptionActivity_MembersInjector(
      Provider<DescriptionPresenter> presenterProvider,
      Provider<SharedPrefs> prefsProvider) {
    // Checked only when JVM assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<DescriptionActivity> create(
      Provider<DescriptionPresenter> presenterProvider,
      Provider<SharedPrefs> prefsProvider) {
    return new DescriptionActivity_MembersInjector(presenterProvider, prefsProvider);
  }

  @Override
  public void injectMembers(DescriptionActivity instance) {
    // A null activity is rejected before either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
  }
}
