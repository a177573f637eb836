package com.cyrifen.blublu.ui.pcenter.details.address;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the activity's injected fields. Base-class members are injected first, then this class's
 * own fields.
 */
public final class PcenterAddressActivity_MembersInjector implements MembersInjector<PcenterAddressActivity> {
  private final Provider<PcenterAddressPresenter> presenterProvider;

  private final Provider<SharedPrefs> dataManagerProvider;

  private final Provider<ChatUserProfile> userProfileProvider;

  public PcenterAddressActivity_MembersInjector(Provider<PcenterAddressPresenter> presenterProvider, Provider<SharedPrefs> dataManagerProvider, Provider<ChatUserProfile> userProfileProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert userProfileProvider != null;
    this.userProfileProvider = userProfileProvider;
  }

  public static MembersInjector<PcenterAddressActivity> create(Provider<PcenterAddressPresenter> presenterProvider, Provider<SharedPrefs> dataManagerProvider, Provider<ChatUserProfile> userProfileProvider) {
    return new PcenterAddressActivity_MembersInjector(presenterProvider, dataManagerProvider, userProfileProvider);
  }

  @Override
  public void injectMembers(PcenterAddressActivity instance) {
    // A null instance fails at once instead of partway through injection.
    if (instance == null) {
        throw new NullPointerException("Cannot inject members into a null reference");
    }

    RootActivityMembersInjector.injectPresenter(instance, presenterProvider);

    RootActivityMembersInjector.injectDataProvider(instance, dataManagerProvider);

    // dataManager is assigned here as well as by the base injector. initLocation reads it.
    instance.dataManager = dataManagerProvider.get();

    // userProfile has to be set before any location fix, because onLocationChanged writes into it.
    instance.userProfile = userProfileProvider.get();
    
  }
}
