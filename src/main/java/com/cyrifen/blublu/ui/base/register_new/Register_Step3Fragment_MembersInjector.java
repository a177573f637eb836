/*
 * Fills an existing Register_Step3Fragment in three steps. First RootFragmentMembersInjector sets
 * the presenter, a RegisterPresenter, from its provider. Then prefsHelper and userProfile are
 * assigned directly, with one get() on each provider. The null check comes first, so no provider
 * is touched for a null fragment.
 */
package com.cyrifen.blublu.ui.base.register_new;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.RootFragmentMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects Register_Step3Fragment's presenter, then its prefsHelper and userProfile fields.
 */
public final class Register_Step3Fragment_MembersInjector implements MembersInjector<Register_Step3Fragment> {
  /**
   * Yields RegisterPresenter, not a presenter specific to step 3.
   */
  private final Provider<RegisterPresenter> presenterProvider;

  private final Provider<SharedPrefs> prefsProvider;

  private final Provider<ChatUserProfile> userProfileProvider;

  public Register_Step3Fragment_MembersInjector(Provider<RegisterPresenter> presenterProvider,
      Provider<SharedPrefs> prefsProvider, Provider<ChatUserProfile> userProfileProvider) {
    this.presenterProvider = presenterProvider;
    this.prefsProvider = prefsProvider;
    this.userProfileProvider = userProfileProvider;
  }

  public static MembersInjector<Register_Step3Fragment> create(Provider<RegisterPresenter> presenterProvider,
      Provider<SharedPrefs> prefsProvider, Provider<ChatUserProfile> userProfileProvider) {
    return new Register_Step3Fragment_MembersInjector(presenterProvider, prefsProvider, userProfileProvider);
  }

  @Override
  public void injectMembers(Register_Step3Fragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RootFragmentMembersInjector.injectPresenter(instance, presenterProvider);
    // Direct assignment means prefsHelper and userProfile must stay visible to this package;
    // making them private breaks this injector.
    instance.prefsHelper = prefsProvider.get();
    instance.userProfile = userProfileProvider.get();
  }
}
