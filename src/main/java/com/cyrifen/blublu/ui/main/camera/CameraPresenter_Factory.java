/*
 * Dagger factory that builds a CameraPresenter. Each get() draws an ApiClient and an
 * ErrorMessageMapper from their providers for the constructor, then runs the members injector on
 * the new instance so its injected fields are set before it is returned.
 */
package com.cyrifen.blublu.ui.main.camera;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;
import javax.inject.Provider;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

public final class CameraPresenter_Factory implements Factory<CameraPresenter> {
    private final MembersInjector<CameraPresenter> membersInjector;
    private final Provider<ApiClient> apiClientProvider;
    private final Provider<ErrorMessageMapper> errorMapperProvider;

    @Override
    public CameraPresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new CameraPresenter(apiClientProvider.get(), errorMapperProvider.get()));
    }

    /**
     * The null checks are plain Java asserts, so they run only when assertions are enabled.
     */
    public CameraPresenter_Factory(MembersInjector<CameraPresenter> membersInjector, Provider<ApiClient> apiClientProvider, Provider<ErrorMessageMapper> errorMapperProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
    }

    /**
     * Static entry point equivalent to the constructor.
     */
    public static Factory<CameraPresenter> create(MembersInjector<CameraPresenter> membersInjector, Provider<ApiClient> apiClientProvider, Provider<ErrorMessageMapper> errorMapperProvider) {
        return new CameraPresenter_Factory(membersInjector, apiClientProvider, errorMapperProvider);
    }
}
