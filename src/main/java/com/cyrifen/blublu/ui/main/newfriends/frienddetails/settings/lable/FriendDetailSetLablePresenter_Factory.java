/*
 * Builds presenters for injection. get() creates one from the api client, token holder and error
 * mapper providers. It then runs the members injector on it, so the repository, profile and cache
 * fields are set before the presenter is returned. Each get() makes a new presenter, and create is
 * a static equivalent of the constructor.
 */
package com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.lable;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.TokenHolder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FriendDetailSetLablePresenter_Factory implements Factory<FriendDetailSetLablePresenter> {
    private final MembersInjector<FriendDetailSetLablePresenter> membersInjector;

    private final Provider<ApiClient> apiClientProvider;

    private final Provider<TokenHolder> tokenHolderProvider;
    private final Provider<ErrorMessageMapper> errorMapperProvider;

    public FriendDetailSetLablePresenter_Factory(MembersInjector<FriendDetailSetLablePresenter> membersInjector,
                                                 Provider<ApiClient> apiClientProvider, Provider<TokenHolder> tokenHolderProvider,
                                                 Provider<ErrorMessageMapper> errorMapperProvider) {
        // These checks run only when assertions are enabled. With them off, a null provider fails
        // later, inside get().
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
    public FriendDetailSetLablePresenter get() {
        // Construction comes first and member injection second. The presenter's remote calls use
        // labelRepository and cacheManager, which only the injector sets.
        return MembersInjectors.injectMembers(
                membersInjector,
                new FriendDetailSetLablePresenter(apiClientProvider.get(), tokenHolderProvider.get(), errorMapperProvider.get()));
    }

    public static Factory<FriendDetailSetLablePresenter> create(
            MembersInjector<FriendDetailSetLablePresenter> membersInjector,
            Provider<ApiClient> apiClientProvider, Provider<TokenHolder> tokenHolderProvider,
            Provider<ErrorMessageMapper> errorMapperProvider) {
        return new FriendDetailSetLablePresenter_Factory(membersInjector, apiClientProvider, tokenHolderProvider,
                errorMapperProvider);
    }
}
