package com.cyrifen.blublu.ui.contact.thirdplatform;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.TokenHolder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds the presenter with its constructor, then runs the members injector, so userManager and
 * cache are set before get returns.
 */
public final class ThirdPlatformPresenter_Factory implements Factory<ThirdPlatformPresenter> {
    private final MembersInjector<ThirdPlatformPresenter> membersInjector;

    private final Provider<ApiClient> remoteSourceProvider;

    private final Provider<TokenHolder> cacheSourceProvider;

    private final Provider<ErrorMessageMapper> errorMapperProvider;

    public ThirdPlatformPresenter_Factory(
            MembersInjector<ThirdPlatformPresenter> membersInjector,
            Provider<ApiClient> remoteSourceProvider,
            Provider<TokenHolder> cacheSourceProvider,
            Provider<ErrorMessageMapper> errorMapperProvider) {
        // These checks run only with assertions enabled. Otherwise a null provider fails later in
        // get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert remoteSourceProvider != null;
        this.remoteSourceProvider = remoteSourceProvider;
        assert cacheSourceProvider != null;
        this.cacheSourceProvider = cacheSourceProvider;
        assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
    }

    /**
     * Each call makes a new presenter and asks every provider again.
     */
    @Override
    public ThirdPlatformPresenter get() {
        return MembersInjectors.injectMembers(
                membersInjector,
                new ThirdPlatformPresenter(
                        remoteSourceProvider.get(), cacheSourceProvider.get(), errorMapperProvider.get()));
    }

    public static Factory<ThirdPlatformPresenter> create(
            MembersInjector<ThirdPlatformPresenter> membersInjector,
            Provider<ApiClient> remoteSourceProvider,
            Provider<TokenHolder> cacheSourceProvider,
            Provider<ErrorMessageMapper> errorMapperProvider) {
        return new ThirdPlatformPresenter_Factory(
                membersInjector, remoteSourceProvider, cacheSourceProvider, errorMapperProvider);
    }
}
