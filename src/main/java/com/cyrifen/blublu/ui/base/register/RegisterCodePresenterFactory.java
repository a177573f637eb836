/*
 * Builds RegisterCodePresenter objects for Dagger: the constructor keeps three providers, create
 * is the static way to obtain the factory, and get simply delegates to newInstance, so callers
 * receive an Object holding the presenter.
 */
package com.cyrifen.blublu.ui.base.register;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

/**
 * Each call builds a new RegisterCodePresenter from the current ApiClient and ErrorMessageMapper
 * providers and hands it with membersInjector to MembersInjectors.injectMembers.
 */
public final class RegisterCodePresenterFactory implements dagger.internal.Factory {
    private final dagger.MembersInjector<RegisterCodePresenter> membersInjector;

    private final javax.inject.Provider<ApiClient> apiClientProvider;

    private final javax.inject.Provider<ErrorMessageMapper> errorMapperProvider;

    public RegisterCodePresenterFactory(dagger.MembersInjector<RegisterCodePresenter> membersInjector, javax.inject.Provider<ApiClient> apiClientProvider, javax.inject.Provider<ErrorMessageMapper> errorMapperProvider) {
        // These asserts check for null only when JVM assertions are enabled; otherwise a null
        // provider is kept and fails with a NullPointerException when newInstance calls it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
    }

    public RegisterCodePresenter newInstance() {
        // Constructor arguments are resolved from the providers first, then membersInjector sets
        // any injected members on the finished object before it is returned.
        return dagger.internal.MembersInjectors.injectMembers(membersInjector, new RegisterCodePresenter(apiClientProvider.get(), errorMapperProvider.get()));
    }

    public static dagger.internal.Factory<RegisterCodePresenter> create(dagger.MembersInjector<RegisterCodePresenter> membersInjector, javax.inject.Provider<ApiClient> apiClientProvider, javax.inject.Provider<ErrorMessageMapper> errorMapperProvider) {
        return new RegisterCodePresenterFactory(membersInjector, apiClientProvider, errorMapperProvider);
    }

    @Override
    public Object get() {
        return newInstance();
    }
}
