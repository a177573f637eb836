/*
 * Fills a ProvisionActivity's injected members from two providers, the presenter and the
 * shared-preferences store. Neither is assigned directly: both providers go to the common
 * RootActivityMembersInjector helpers. create is the static way to build an injector, and
 * injectMembers runs once for each activity instance.
 */
package com.cyrifen.blublu.ui.settings.about.provision;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ProvisionActivity_MembersInjector implements MembersInjector<ProvisionActivity> {
    private final Provider<ProvisionPresenterImpl> presenterProvider;
    private final Provider<SharedPrefs> localStorageProvider;

    public ProvisionActivity_MembersInjector(Provider<ProvisionPresenterImpl> presenterProvider, Provider<SharedPrefs> localStorageProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null provider is
        // stored here and fails later, when injection uses it.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert localStorageProvider != null;
        this.localStorageProvider = localStorageProvider;
    }

    public static MembersInjector<ProvisionActivity> create(Provider<ProvisionPresenterImpl> presenterProvider, Provider<SharedPrefs> localStorageProvider) {
        return new ProvisionActivity_MembersInjector(presenterProvider, localStorageProvider);
    }

    @Override
    public void injectMembers(ProvisionActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
        RootActivityMembersInjector.injectDataProvider(instance, localStorageProvider);
    }
}
