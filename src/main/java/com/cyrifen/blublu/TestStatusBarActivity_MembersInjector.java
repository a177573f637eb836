/*
 * Finishes a TestStatusBarActivity after the activity component's inject. injectMembers checks the
 * target, then hands each field to a RootActivityMembersInjector helper: the presenter first, then
 * the preferences, using the providers stored by create.
 */
package com.cyrifen.blublu;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the presenter and the shared-preferences field of a TestStatusBarActivity through the
 * root activity injector's helpers.
 */
public final class TestStatusBarActivity_MembersInjector implements MembersInjector<TestStatusBarActivity> {
  private final Provider<StatusBarPresenter> presenterProvider;

  private final Provider<SharedPrefs> preferencesProvider;

  public TestStatusBarActivity_MembersInjector(
      Provider<StatusBarPresenter> presenterProvider, Provider<SharedPrefs> preferencesProvider) {
    // Checked only when assertions are enabled; otherwise a null provider is stored.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<TestStatusBarActivity> create(
      Provider<StatusBarPresenter> presenterProvider, Provider<SharedPrefs> preferencesProvider) {
    return new TestStatusBarActivity_MembersInjector(presenterProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(TestStatusBarActivity instance) {
    // A null activity is rejected before either helper is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The helpers receive the provider itself, not a value, so they decide when get is called.
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, preferencesProvider);
  }
}
