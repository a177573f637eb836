/*
 * Creates PCenterAvatarPresenter instances: each get builds a new presenter from the ApiClient and
 * ErrorMessageMapper providers. The members injector then fills its userManager and cacheManager
 * fields.
 */
package com.cyrifen.blublu.ui.pcenter.avatar;

import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.base.ErrorMessageMapper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class PCenterAvatarPresenter_Factory implements Factory<PCenterAvatarPresenter> {
    private final MembersInjector<PCenterAvatarPresenter> membersInjector;
    private final Provider<ApiClient> apiClientProvider;
    private final Provider<ErrorMessageMapper> errorMapperProvider;

    public PCenterAvatarPresenter_Factory(MembersInjector<PCenterAvatarPresenter> membersInjector, Provider<ApiClient> apiClientProvider, Provider<ErrorMessageMapper> errorMapperProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
    }

    @Override
    public PCenterAvatarPresenter get() {
        // Constructor arguments come first and field injection after, so userManager and
        // cacheManager are still null inside the presenter constructor.
        return MembersInjectors.injectMembers(membersInjector, new PCenterAvatarPresenter(apiClientProvider.get(), errorMapperProvider.get()));
    }

    /**
     * Only wraps the constructor; the same null-provider asserts apply.
     */
    public static Factory<PCenterAvatarPresenter> create(MembersInjector<PCenterAvatarPresenter> membersInjector, Provider<ApiClient> apiClientProvider, Provider<ErrorMessageMapper> errorMapperProvider) {
        return new PCenterAvatarPresenter_Factory(membersInjector, apiClientProvider, errorMapperProvider);
    }
}
