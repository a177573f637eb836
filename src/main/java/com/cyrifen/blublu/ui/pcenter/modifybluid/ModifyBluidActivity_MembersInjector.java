/*
 * Fills a ModifyBluidActivity's injected members: the presenter and the SharedPrefs data provider.
 * Each is taken from its Provider and stored through the RootActivityMembersInjector helpers.
 */
package com.cyrifen.blublu.ui.pcenter.modifybluid;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModifyBluidActivity_MembersInjector
    implements MembersInjector<ModifyBluidActivity> {
  private final Provider<ModifyBluidPresenter> presenterProvider;

  private final Provider<SharedPrefs> prefsProvider;

  public ModifyBluidActivity_MembersInjector(
      Provider<ModifyBluidPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider) {
    // Java assertions run only when enabled, so a null provider normally passes here and is
    // noticed only once it is used.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<ModifyBluidActivity> create(
      Provider<ModifyBluidPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider) {
    return new ModifyBluidActivity_MembersInjector(presenterProvider, prefsProvider);
  }

  @Override
  public void injectMembers(ModifyBluidActivity instance) {
    // A null activity fails with NullPointerException before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
  }
}
