/*
 * Dagger members injector for CameraEditFragment. It keeps four providers and, on each
 * injectMembers call, asks every provider for a value and writes it into the fragment. The
 * presenter goes through RootFragmentMembersInjector.injectPresenter, and the other three are
 * assigned straight to fragment fields, so those fields must stay visible to this package.
 */
package com.cyrifen.blublu.ui.camera;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.RootFragmentMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

public final class CameraEditFragment_MembersInjector implements MembersInjector<CameraEditFragment> {
  private final Provider<CameraHintPresenter> presenterProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<SharedPrefs> preferencesProvider;
  private final Provider<ChatUserProfile> sessionProvider;

  public CameraEditFragment_MembersInjector(
      Provider<CameraHintPresenter> presenterProvider,
      Provider<Application> applicationProvider,
      Provider<SharedPrefs> preferencesProvider,
      Provider<ChatUserProfile> sessionProvider) {
    // These assert checks run only when Java assertions are enabled; otherwise a null provider is
    // stored here and only fails later, inside injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<CameraEditFragment> create(
      Provider<CameraHintPresenter> presenterProvider,
      Provider<Application> applicationProvider,
      Provider<SharedPrefs> preferencesProvider,
      Provider<ChatUserProfile> sessionProvider) {
    return new CameraEditFragment_MembersInjector(
        presenterProvider, applicationProvider, preferencesProvider, sessionProvider);
  }

  @Override
  public void injectMembers(CameraEditFragment instance) {
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is injected first through the base helper. Every call does a fresh get() on
    // each provider, so whether the fragment receives a shared or a new object depends on each
    // provider's scope.
    RootFragmentMembersInjector.injectPresenter(instance, presenterProvider);
    instance.application = applicationProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.userSession = sessionProvider.get();
  }
}
