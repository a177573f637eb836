package com.cyrifen.blublu.ui.base.findpassword;

import com.cyrifen.blublu.base.RootActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects step 1's presenter and data manager through the shared root activity helpers.
 */
public final class FindPassword_step1Activity_MembersInjector implements MembersInjector<FindPassword_step1Activity> {
  private final Provider<FindPasswordPhonePresenter> presenterProvider;

  private final Provider<com.cyrifen.blublu.util.SharedPrefs> dataManagerProvider;

  public FindPassword_step1Activity_MembersInjector(
      Provider<FindPasswordPhonePresenter> presenterProvider,
      Provider<com.cyrifen.blublu.util.SharedPrefs> dataManagerProvider) {
    // These asserts run only when assertions are enabled; otherwise null providers are stored as
    // given.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<FindPassword_step1Activity> create(
      Provider<FindPasswordPhonePresenter> presenterProvider,
      Provider<com.cyrifen.blublu.util.SharedPrefs> dataManagerProvider) {
    return new FindPassword_step1Activity_MembersInjector(presenterProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(FindPassword_step1Activity instance) {
    // A null instance fails here with a message instead of inside the helpers.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
    RootActivityMembersInjector.injectDataProvider(instance, dataManagerProvider);
  }
}
