/*
 * Dagger factory that builds an ApiClient from a provided ApiService and then runs the ApiClient
 * members injector on the new object.
 */
package com.cyrifen.blublu.dimvp.api;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ApiClientProvider implements Factory<ApiClient> {
    private final MembersInjector<ApiClient> membersInjector;
    private final Provider<ApiService> apiServiceProvider;

    public ApiClientProvider(MembersInjector<ApiClient> membersInjector,
                             Provider<ApiService> apiServiceProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public ApiClient get() {
        // Each get() call creates a new ApiClient and asks the service provider again. Members are
        // injected only after the constructor has run, so injected fields are set on a fully built
        // object.
        return MembersInjectors.injectMembers(this.membersInjector, new ApiClient(this.apiServiceProvider.get()));

    }

    public static Factory<ApiClient> create(MembersInjector<ApiClient> membersInjector,
                                        Provider<ApiService> apiServiceProvider) {
        return new ApiClientProvider(membersInjector, apiServiceProvider);
    }
}
