/*
 * Fills the activity's injected fields from three providers. The presenter and prefs go through
 * RootActivityMembersInjector, and then prefs and the user profile are set directly on the
 * activity's package-visible fields.
 */
package com.cyrifen.blublu.ui.pcenter.details.address;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PcenterAddressActivity_MembersInjector implements MembersInjector<PcenterAddressActivity> {
  private final Provider<PcenterAddressPresenter> presenterProvider;

  private final Provider<SharedPrefs> prefsProvider;

  private final Provider<ChatUserProfile> userProfileProvider;

  public PcenterAddressActivity_MembersInjector(Provider<PcenterAddressPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider, Provider<ChatUserProfile> userProfileProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider fails
    // later, at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert userProfileProvider != null;
    this.userProfileProvider = userProfileProvider;
  }

  public static MembersInjector<PcenterAddressActivity> create(Provider<PcenterAddressPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider, Provider<ChatUserProfile> userProfileProvider) {
    return new PcenterAddressActivity_MembersInjector(presenterProvider, prefsProvider, userProfileProvider);
  }

  @Override
  public void injectMembers(PcenterAddressActivity instance) {
    // A null activity is rejected with NullPointerException before any provider is called.
    if (instance == null) {
        throw new NullPointerException("Cannot inject members into a null reference");
    }

    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);

    RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);

    // prefs is assigned here as well as by the base injector. initLocation reads it.
    instance.prefs = prefsProvider.get();

    // The activity's profile comes from its own provider; the presenter receives its profile
    // separately through PcenterAddressPresenter_MembersInjector.
    instance.userProfile = userProfileProvider.get();
    
  }
}
