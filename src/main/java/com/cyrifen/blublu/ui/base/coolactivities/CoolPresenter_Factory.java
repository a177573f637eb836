/*
 * Builds CoolPresenter instances in two steps. Each get call runs the constructor with fresh
 * values from the ApiClient and ErrorMessageMapper providers. It then passes the new object
 * through the members injector, so its injected fields are set before anyone receives it.
 */
package com.cyrifen.blublu.ui.base.coolactivities;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CoolPresenter_Factory implements Factory<CoolPresenter> {
    private final MembersInjector<CoolPresenter> membersInjector;

    private final Provider<ApiClient> apiClientProvider;

    private final Provider<ErrorMessageMapper> errorMapperProvider;

    public CoolPresenter_Factory(
            MembersInjector<CoolPresenter> membersInjector,
            Provider<ApiClient> apiClientProvider,
            Provider<ErrorMessageMapper> errorMapperProvider) {
        // These checks run only when Java assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
    }

    @Override
    public CoolPresenter get() {
        // Injection runs on the very object that is returned, so a presenter taken from get
        // already has userSession and contactManager set from their providers.
        return MembersInjectors.injectMembers(
                membersInjector, new CoolPresenter(apiClientProvider.get(), errorMapperProvider.get()));
    }

    public static Factory<CoolPresenter> create(
            MembersInjector<CoolPresenter> membersInjector,
            Provider<ApiClient> apiClientProvider,
            Provider<ErrorMessageMapper> errorMapperProvider) {
        return new CoolPresenter_Factory(membersInjector, apiClientProvider, errorMapperProvider);
    }
}
