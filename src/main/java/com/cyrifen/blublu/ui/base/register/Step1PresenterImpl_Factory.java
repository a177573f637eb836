/*
 * Dagger factory that makes Step1PresenterImpl instances. Each instance is constructed with the
 * current values of the ApiClient and ErrorMessageMapper providers, and membersInjector then
 * completes it before it is returned. get and newPresenter take the same path, and create is the
 * static entry that wires the three dependencies.
 */
package com.cyrifen.blublu.ui.base.register;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

/**
 * Each call to get() builds a new Step1PresenterImpl. Nothing is cached here.
 */
public final class Step1PresenterImpl_Factory implements dagger.internal.Factory<Step1PresenterImpl> {
    private final dagger.MembersInjector<Step1PresenterImpl> membersInjector;

    private final javax.inject.Provider<ApiClient> apiClientProvider;

    private final javax.inject.Provider<ErrorMessageMapper> errorMapperProvider;

    @Override
    public Step1PresenterImpl get() {
        return newPresenter();
    }


    public Step1PresenterImpl_Factory(dagger.MembersInjector<Step1PresenterImpl> membersInjector,
                                      javax.inject.Provider<ApiClient> apiClientProvider,
                                      javax.inject.Provider<ErrorMessageMapper> errorMapperProvider) {
        // These assert checks are active only when assertions are enabled, so without them a null
        // provider shows up at the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
    }

    public Step1PresenterImpl newPresenter() {
        // Both constructor arguments are taken from their providers on every call, and injection
        // runs on the new object before MembersInjectors.injectMembers returns it.
        return dagger.internal.MembersInjectors.injectMembers(membersInjector, new Step1PresenterImpl(apiClientProvider.get(), errorMapperProvider.get()));
    }

    public static dagger.internal.Factory<Step1PresenterImpl> create(
            dagger.MembersInjector<Step1PresenterImpl> membersInjector,
            javax.inject.Provider<ApiClient> apiClientProvider,
            javax.inject.Provider<ErrorMessageMapper> errorMapperProvider) {
        return new Step1PresenterImpl_Factory(membersInjector, apiClientProvider, errorMapperProvider);
    }
}
