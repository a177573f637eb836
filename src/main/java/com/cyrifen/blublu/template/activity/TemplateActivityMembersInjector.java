/*
 * Builds the member injector for TemplateActivity from a presenter provider and a SharedPrefs
 * provider. On each injectMembers call it passes the presenter provider and then the prefs
 * provider to the root activity injector's helpers, which set the activity's fields.
 */
package com.cyrifen.blublu.template.activity;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills both the presenter and the shared-preferences field of a TemplateActivity through the
 * root activity injector's helpers.
 */
public final class TemplateActivityMembersInjector implements MembersInjector<TemplateActivity> {
  private final Provider<TemplateActivityPresenterImpl> presenterProvider;

  private final Provider<SharedPrefs> prefsProvider;

  public TemplateActivityMembersInjector(
      Provider<TemplateActivityPresenterImpl> presenterProvider,
      Provider<SharedPrefs> prefsProvider) {
    // These asserts run only when Java assertions are enabled. Without them a null provider is
    // stored as is and fails no earlier than injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<TemplateActivity> create(
      Provider<TemplateActivityPresenterImpl> presenterProvider,
      Provider<SharedPrefs> prefsProvider) {
    return new TemplateActivityMembersInjector(presenterProvider, prefsProvider);
  }

  @Override
  public void injectMembers(TemplateActivity instance) {
    // A null activity is refused before either helper runs, so no field is set on a missing
    // instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
  }
}
