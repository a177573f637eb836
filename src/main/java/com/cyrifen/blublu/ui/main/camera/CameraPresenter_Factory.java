package com.cyrifen.blublu.ui.main.camera;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;
import javax.inject.Provider;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

/**
 * Dagger factory that builds a presenter from the API client and error mapper, then injects its
 * remaining fields.
 */
public final class CameraPresenter_Factory implements Factory<CameraPresenter> {
    private final MembersInjector<CameraPresenter> membersInjector;
    private final Provider<ApiClient> presenterProvider;
    private final Provider<ErrorMessageMapper> viewDelegateProvider;

    @Override
    public CameraPresenter get() {
        // Fields are injected only after construction, so the constructor must not use them.
        return MembersInjectors.injectMembers(membersInjector, new CameraPresenter(presenterProvider.get(), viewDelegateProvider.get()));
    }

    /**
     * Null providers are rejected here only when assertions are enabled.
     */
    public CameraPresenter_Factory(MembersInjector<CameraPresenter> membersInjector, Provider<ApiClient> presenterProvider, Provider<ErrorMessageMapper> viewDelegateProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert viewDelegateProvider != null;
        this.viewDelegateProvider = viewDelegateProvider;
    }

    public static Factory<CameraPresenter> create(MembersInjector<CameraPresenter> membersInjector, Provider<ApiClient> presenterProvider, Provider<ErrorMessageMapper> viewDelegateProvider) {
        return new CameraPresenter_Factory(membersInjector, presenterProvider, viewDelegateProvider);
    }
}
