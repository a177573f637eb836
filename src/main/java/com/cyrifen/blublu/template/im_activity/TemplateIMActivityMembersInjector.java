/*
 * Members injector for TemplateIMActivity. It holds a presenter provider and a SharedPrefs
 * provider, and on each injectMembers call it passes both to the shared root-activity helpers,
 * which assign them into the activity. The static create method simply wraps the constructor.
 */
package com.cyrifen.blublu.template.im_activity;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TemplateIMActivityMembersInjector implements MembersInjector<TemplateIMActivity> {
  private final Provider<TemplateIMActivityPresenter> presenterProvider;

  private final Provider<SharedPrefs> prefsProvider;

  public TemplateIMActivityMembersInjector(
      Provider<TemplateIMActivityPresenter> presenterProvider,
      Provider<SharedPrefs> prefsProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<TemplateIMActivity> create(
      Provider<TemplateIMActivityPresenter> presenterProvider,
      Provider<SharedPrefs> prefsProvider) {
    return new TemplateIMActivityMembersInjector(presenterProvider, prefsProvider);
  }

  @Override
  public void injectMembers(TemplateIMActivity instance) {
    // A null target is rejected before either provider is touched, so a failed call never leaves
    // the activity partly injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is set before the data provider; each provider's get decides whether the
    // instance is new or shared.
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
  }
}
