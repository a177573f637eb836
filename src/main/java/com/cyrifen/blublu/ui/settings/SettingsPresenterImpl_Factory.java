/*
 * Factory for SettingsPresenterImpl that combines constructor and field injection. get() builds
 * the presenter from an ApiClient and an ErrorMessageMapper taken from the providers. It then
 * passes the presenter through membersInjector, which returns the same instance with its injected
 * fields set. create() is a static wrapper around the constructor.
 */
package com.cyrifen.blublu.ui.settings;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SettingsPresenterImpl_Factory implements Factory<SettingsPresenterImpl> {
    /**
     * Used by get() on each new presenter; the presenter's userProfile is set through it.
     */
    private final MembersInjector<SettingsPresenterImpl> membersInjector;

    private final Provider<ApiClient> apiClientProvider;

    private final Provider<ErrorMessageMapper> errorMapperProvider;

    /**
     * As in the activity injector, these null checks run only when assertions are enabled.
     */
    public SettingsPresenterImpl_Factory(
            MembersInjector<SettingsPresenterImpl> membersInjector,
            Provider<ApiClient> apiClientProvider,
            Provider<ErrorMessageMapper> errorMapperProvider) {  assert membersInjector != null;
        this.membersInjector = membersInjector;  assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;  assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
    }

    /**
     * Each call makes a new presenter. userProfile is filled only after construction, through
     * membersInjector.
     */
    @Override
    public SettingsPresenterImpl get() {  return MembersInjectors.injectMembers(membersInjector, new SettingsPresenterImpl(apiClientProvider.get(), errorMapperProvider.get()));
    }

    public static Factory<SettingsPresenterImpl> create(
            MembersInjector<SettingsPresenterImpl> membersInjector,
            Provider<ApiClient> apiClientProvider,
            Provider<ErrorMessageMapper> errorMapperProvider) {  return new SettingsPresenterImpl_Factory(membersInjector, apiClientProvider, errorMapperProvider);
    }
}
