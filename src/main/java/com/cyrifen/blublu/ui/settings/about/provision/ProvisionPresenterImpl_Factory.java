/*
 * Builds ProvisionPresenterImpl instances. Each call takes a fresh ApiClient and
 * ErrorMessageMapper from the providers, constructs the presenter with them, and then runs the
 * members injector on it before returning it. create is the static way to get a factory. The class
 * implements the raw Factory type, so get returns Object and callers must cast.
 */
package com.cyrifen.blublu.ui.settings.about.provision;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ProvisionPresenterImpl_Factory implements Factory {
    private final MembersInjector<ProvisionPresenterImpl> membersInjector;
    private final Provider<ApiClient> apiClientProvider;
    private final Provider<ErrorMessageMapper> errorMapperProvider;

    @Override
    public Object get() {
        // get delegates to newPresenter, so the typed and untyped paths build presenters the same
        // way; every call makes a new instance.
        return newPresenter();
    }

    public ProvisionPresenterImpl_Factory(MembersInjector<ProvisionPresenterImpl> membersInjector,
                                                    Provider<ApiClient> apiClientProvider,
                                                    Provider<ErrorMessageMapper> errorMapperProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
    }

    public ProvisionPresenterImpl newPresenter() {
        // Construction comes before member injection, so injected fields are still unset while the
        // constructor runs. MembersInjectors.injectMembers returns the same instance it was given.
        return MembersInjectors.injectMembers(membersInjector, new ProvisionPresenterImpl(apiClientProvider.get(), errorMapperProvider.get()));
    }

    public static Factory<ProvisionPresenterImpl> create(MembersInjector<ProvisionPresenterImpl> membersInjector,
                                                          Provider<ApiClient> apiClientProvider,
                                                          Provider<ErrorMessageMapper> errorMapperProvider) {
        return new ProvisionPresenterImpl_Factory(membersInjector, apiClientProvider, errorMapperProvider);
    }
}
