package com.cyrifen.blublu.ui.main.camera;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;
import javax.inject.Provider;

import com.cyrifen.blublu.dimvp.api.ApiClient;

/**
 * Dagger factory that builds the presenter from the API client, then runs its members injector on
 * it.
 */
public final class CameraTakePresenter_Factory implements Factory<CameraTakePresenter> {
    private final MembersInjector<CameraTakePresenter> membersInjector;
    private final Provider<ApiClient> viewDelegateProvider;

    @Override
    public CameraTakePresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new CameraTakePresenter(viewDelegateProvider.get()));
    }

    /**
     * Null arguments are caught only when assertions are enabled.
     */
    public CameraTakePresenter_Factory(MembersInjector<CameraTakePresenter> membersInjector, Provider<ApiClient> viewDelegateProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert viewDelegateProvider != null;
        this.viewDelegateProvider = viewDelegateProvider;
    }

    public static Factory<CameraTakePresenter> create(MembersInjector<CameraTakePresenter> membersInjector, Provider<ApiClient> viewDelegateProvider) {
        return new CameraTakePresenter_Factory(membersInjector, viewDelegateProvider);
    }
}
