package com.cyrifen.blublu.ui.settings.privacy;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the activity's presenter and SharedPrefs fields. The presenter must be set before any
 * toggle is flipped, since the toggle listeners call it.
 */
public final class PrivateSetContentActivityMembersInjector implements MembersInjector<PrivateSetContentActivity> {
  private final Provider<PrivateSetContentPresenter> presenterProvider;
  private final Provider<SharedPrefs> helperProvider;

  public PrivateSetContentActivityMembersInjector(
      Provider<PrivateSetContentPresenter> presenterProvider, Provider<SharedPrefs> helperProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider goes unnoticed
    // until injectMembers uses it.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<PrivateSetContentActivity> create(
      Provider<PrivateSetContentPresenter> presenterProvider, Provider<SharedPrefs> helperProvider) {
    return new PrivateSetContentActivityMembersInjector(presenterProvider, helperProvider);
  }

  @Override
  public void injectMembers(PrivateSetContentActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is injected first, then the SharedPrefs provider. A null instance is rejected
    // before either step.
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, helperProvider);
  }
}
