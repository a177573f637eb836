/*
 * Carries the presenter, Application and SharedPrefs providers for the step-1 fragment. Each
 * injectMembers call hands the presenter provider to the shared base-fragment helper and writes
 * the other two values straight into the fragment's fields.
 */
package com.cyrifen.blublu.ui.base.register_new;

import android.app.Application;

import com.cyrifen.blublu.base.RootFragmentMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects Register_Step1Fragment's presenter, then its application and preferences fields.
 */
public final class Register_Step1Fragment_MembersInjector implements MembersInjector<Register_Step1Fragment> {
  private final Provider<Register_Step1Presenter> presenterProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<SharedPrefs> prefsProvider;

  public Register_Step1Fragment_MembersInjector(Provider<Register_Step1Presenter> presenterProvider,
      Provider<Application> applicationProvider, Provider<SharedPrefs> prefsProvider) {
    // No null checks are made on the providers.
    this.presenterProvider = presenterProvider;
    this.applicationProvider = applicationProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<Register_Step1Fragment> create(Provider<Register_Step1Presenter> presenterProvider,
      Provider<Application> applicationProvider, Provider<SharedPrefs> prefsProvider) {
    return new Register_Step1Fragment_MembersInjector(presenterProvider, applicationProvider, prefsProvider);
  }

  @Override
  public void injectMembers(Register_Step1Fragment instance) {
    // Null is refused before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base helper handles the presenter first. Application and preferences are then set
    // directly, each from one get call.
    RootFragmentMembersInjector.injectPresenter(instance, presenterProvider);
    instance.application = applicationProvider.get();
    instance.preferences = prefsProvider.get();
  }
}
