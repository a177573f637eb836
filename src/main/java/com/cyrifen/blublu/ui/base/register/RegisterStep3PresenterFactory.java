/*
 * Supplies RegisterStep3Presenter objects for Dagger by combining constructor and members
 * injection. The constructor arguments come from three providers, while membersInjector handles
 * the fields the constructor leaves unset; get delegates to newInstance, and create is the static
 * way to obtain the factory.
 */
package com.cyrifen.blublu.ui.base.register;

import android.app.Application;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

/**
 * Each call builds a new RegisterStep3Presenter with ApiClient, Application and
 * ErrorMessageMapper, and passes it with membersInjector to MembersInjectors.injectMembers.
 */
public final class RegisterStep3PresenterFactory implements dagger.internal.Factory {
    private final dagger.MembersInjector<RegisterStep3Presenter> membersInjector;

    private final javax.inject.Provider<ApiClient> apiClientProvider;

    private final javax.inject.Provider<Application> applicationProvider;

    private final javax.inject.Provider<ErrorMessageMapper> errorMapperProvider;

    public RegisterStep3PresenterFactory(dagger.MembersInjector<RegisterStep3Presenter> membersInjector, javax.inject.Provider<ApiClient> apiClientProvider, javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<ErrorMessageMapper> errorMapperProvider) {
        // Checked only when JVM assertions are enabled; otherwise a null provider fails later
        // inside newInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
    }

    public RegisterStep3Presenter newInstance() {
        // Every call resolves all three providers again and builds a new presenter, then runs
        // membersInjector on it before returning it.
        return dagger.internal.MembersInjectors.injectMembers(membersInjector, new RegisterStep3Presenter(apiClientProvider.get(), applicationProvider.get(), errorMapperProvider.get()));
    }

    /**
     * Static entry point that forwards its four arguments to the constructor unchanged.
     */
    public static dagger.internal.Factory<RegisterStep3Presenter> create(dagger.MembersInjector<RegisterStep3Presenter> membersInjector, javax.inject.Provider<ApiClient> apiClientProvider, javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<ErrorMessageMapper> errorMapperProvider) {
        return new RegisterStep3PresenterFactory(membersInjector, apiClientProvider, applicationProvider, errorMapperProvider);
    }

    @Override
    public Object get() {
        return newInstance();
    }
}
