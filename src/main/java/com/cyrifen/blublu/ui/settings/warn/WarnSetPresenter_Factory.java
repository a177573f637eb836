/*
 * Dagger factory for WarnSetPresenter. Every get() asks the providers for an ApiClient and an
 * ErrorMessageMapper, builds a new presenter with them and runs it through the members injector
 * before returning it; create() wraps the constructor.
 */
package com.cyrifen.blublu.ui.settings.warn;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WarnSetPresenter_Factory implements Factory<WarnSetPresenter> {
    private final MembersInjector<WarnSetPresenter> membersInjector;

    private final Provider<ApiClient> apiClientProvider;

    private final Provider<ErrorMessageMapper> errorMapperProvider;

    public WarnSetPresenter_Factory(
            MembersInjector<WarnSetPresenter> membersInjector,
            Provider<ApiClient> apiClientProvider,
            Provider<ErrorMessageMapper> errorMapperProvider) {
        // The assert lines are checked only when assertions are enabled, so without that a null is
        // stored without complaint.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
    }

    @Override
    public WarnSetPresenter get() {
        // Two get() calls give two presenters, each built from whatever the providers return at
        // that moment.
        return MembersInjectors.injectMembers(
                membersInjector, new WarnSetPresenter(apiClientProvider.get(), errorMapperProvider.get()));
    }

    public static Factory<WarnSetPresenter> create(
            MembersInjector<WarnSetPresenter> membersInjector,
            Provider<ApiClient> apiClientProvider,
            Provider<ErrorMessageMapper> errorMapperProvider) {
        return new WarnSetPresenter_Factory(membersInjector, apiClientProvider, errorMapperProvider);
    }
}
