/*
 * Supplies a GuideActivity with its presenter and SharedPrefs. injectMembers rejects null and
 * passes the presenter provider and the prefs provider to RootActivityMembersInjector helpers. It
 * then reads prefsProvider once more for the activity's own field, which the start button uses to
 * record that the guide was seen.
 */
package com.cyrifen.blublu.ui.main.guide;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects GuideActivity's presenter and prefs through the base-class helper, then its own prefs
 * field.
 */
public final class GuideActivity_MembersInjector implements MembersInjector<GuideActivity> {
  private final Provider<GuidePresenterImpl> presenterProvider;

  private final Provider<SharedPrefs> prefsProvider;

  public GuideActivity_MembersInjector(
      Provider<GuidePresenterImpl> presenterProvider, Provider<SharedPrefs> prefsProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<GuideActivity> create(
      Provider<GuidePresenterImpl> presenterProvider, Provider<SharedPrefs> prefsProvider) {
    return new GuideActivity_MembersInjector(presenterProvider, prefsProvider);
  }

  @Override
  public void injectMembers(GuideActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    // One prefs provider feeds both the base-class data provider and the activity field below;
    // whether they end up with one instance depends on that provider.
    RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
    instance.prefs = prefsProvider.get();
  }
}
