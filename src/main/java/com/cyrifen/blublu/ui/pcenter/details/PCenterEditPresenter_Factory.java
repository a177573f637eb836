/*
 * Builds a new PCenterEditPresenter on each get(). It reads an ApiClient and an ErrorMessageMapper
 * from their providers for the constructor, then runs the members injector so accountManager and
 * cacheManager are set before the presenter is returned.
 */
package com.cyrifen.blublu.ui.pcenter.details;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class PCenterEditPresenter_Factory implements Factory<PCenterEditPresenter> {
    private final MembersInjector<PCenterEditPresenter> membersInjector;
    private final Provider<ApiClient> apiClientProvider;
    private final Provider<ErrorMessageMapper> errorMapperProvider;

    public PCenterEditPresenter_Factory(
            MembersInjector<PCenterEditPresenter> membersInjector
            , Provider<ApiClient> apiClientProvider
            , Provider<ErrorMessageMapper> errorMapperProvider
    ) {
        
        // Assert checks run only when assertions are enabled; otherwise a null argument is stored
        // and fails on first use.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;

        assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
    }

    @Override
    public PCenterEditPresenter get() {
        // Injection has to follow construction because the two injected fields aren't constructor
        // arguments; injectMembers returns the same instance it was given.
        return MembersInjectors.injectMembers(
                membersInjector,
                new PCenterEditPresenter(
                        apiClientProvider.get()
                        , errorMapperProvider.get()
                )
        );
    }

    /**
     * Static factory with the same effect as the constructor.
     */
    public static Factory<PCenterEditPresenter> create(
            MembersInjector<PCenterEditPresenter> membersInjector
            , Provider<ApiClient> apiClientProvider
            , Provider<ErrorMessageMapper> errorMapperProvider
    ) {
        return new PCenterEditPresenter_Factory(
                membersInjector
                , apiClientProvider
                , errorMapperProvider
        );
    }
}
