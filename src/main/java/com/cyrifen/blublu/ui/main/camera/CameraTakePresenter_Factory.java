/*
 * Dagger factory for CameraTakePresenter: each get() call builds a new presenter from the
 * ApiClient provider, then runs the members injector on it before returning it.
 */
package com.cyrifen.blublu.ui.main.camera;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;
import javax.inject.Provider;

import com.cyrifen.blublu.dimvp.api.ApiClient;

public final class CameraTakePresenter_Factory implements Factory<CameraTakePresenter> {
    private final MembersInjector<CameraTakePresenter> membersInjector;
    private final Provider<ApiClient> apiClientProvider;

    @Override
    public CameraTakePresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new CameraTakePresenter(apiClientProvider.get()));
    }

    /**
     * The asserts guard against null arguments only when assertions are enabled.
     */
    public CameraTakePresenter_Factory(MembersInjector<CameraTakePresenter> membersInjector, Provider<ApiClient> apiClientProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
    }

    /**
     * Static entry point equivalent to the constructor.
     */
    public static Factory<CameraTakePresenter> create(MembersInjector<CameraTakePresenter> membersInjector, Provider<ApiClient> apiClientProvider) {
        return new CameraTakePresenter_Factory(membersInjector, apiClientProvider);
    }
}
