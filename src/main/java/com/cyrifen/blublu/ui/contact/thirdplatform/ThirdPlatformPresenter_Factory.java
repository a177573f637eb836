/*
 * Builds ThirdPlatformPresenter instances for injection. get() pulls an ApiClient, a TokenHolder
 * and an ErrorMessageMapper from their providers and constructs the presenter. It then runs the
 * members injector to set userManager and cache, so each call returns a new, fully injected
 * presenter. create is a static shortcut to the constructor.
 */
package com.cyrifen.blublu.ui.contact.thirdplatform;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.TokenHolder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ThirdPlatformPresenter_Factory implements Factory<ThirdPlatformPresenter> {
    private final MembersInjector<ThirdPlatformPresenter> membersInjector;

    private final Provider<ApiClient> apiClientProvider;

    private final Provider<TokenHolder> tokenHolderProvider;

    private final Provider<ErrorMessageMapper> errorMapperProvider;

    public ThirdPlatformPresenter_Factory(
            MembersInjector<ThirdPlatformPresenter> membersInjector,
            Provider<ApiClient> apiClientProvider,
            Provider<TokenHolder> tokenHolderProvider,
            Provider<ErrorMessageMapper> errorMapperProvider) {
        // These null checks take effect only when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert tokenHolderProvider != null;
        this.tokenHolderProvider = tokenHolderProvider;
        assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
    }

    @Override
    public ThirdPlatformPresenter get() {
        // Constructor injection comes first and field injection second, and the presenter is
        // returned only after both.
        return MembersInjectors.injectMembers(
                membersInjector,
                new ThirdPlatformPresenter(
                        apiClientProvider.get(), tokenHolderProvider.get(), errorMapperProvider.get()));
    }

    public static Factory<ThirdPlatformPresenter> create(
            MembersInjector<ThirdPlatformPresenter> membersInjector,
            Provider<ApiClient> apiClientProvider,
            Provider<TokenHolder> tokenHolderProvider,
            Provider<ErrorMessageMapper> errorMapperProvider) {
        return new ThirdPlatformPresenter_Factory(
                membersInjector, apiClientProvider, tokenHolderProvider, errorMapperProvider);
    }
}
