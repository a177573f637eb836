package com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.lable;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.TokenHolder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds the presenter with its three constructor arguments, then runs the members injector. This
 * way the field-injected repositories are set before get() returns.
 */
public final class FriendDetailSetLablePresenter_Factory implements Factory<FriendDetailSetLablePresenter> {
    private final MembersInjector<FriendDetailSetLablePresenter> membersInjector;

    private final Provider<ApiClient> repositoryProvider;

    private final Provider<TokenHolder> cacheManagerProvider;
    private final Provider<ErrorMessageMapper> errorMapperProvider;

    public FriendDetailSetLablePresenter_Factory(MembersInjector<FriendDetailSetLablePresenter> membersInjector,
                                                 Provider<ApiClient> repositoryProvider, Provider<TokenHolder> cacheManagerProvider,
                                                 Provider<ErrorMessageMapper> errorMapperProvider) {
        // As with other Dagger asserts, these checks are skipped unless assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert cacheManagerProvider != null;
        this.cacheManagerProvider = cacheManagerProvider;
        assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
    }

    @Override
    public FriendDetailSetLablePresenter get() {
        // Order matters: the constructor runs before field injection, so the constructor must not
        // touch labelRepository or cacheManager. Each get() creates a new presenter.
        return MembersInjectors.injectMembers(
                membersInjector,
                new FriendDetailSetLablePresenter(repositoryProvider.get(), cacheManagerProvider.get(), errorMapperProvider.get()));
    }

    public static Factory<FriendDetailSetLablePresenter> create(
            MembersInjector<FriendDetailSetLablePresenter> membersInjector,
            Provider<ApiClient> repositoryProvider, Provider<TokenHolder> cacheManagerProvider,
            Provider<ErrorMessageMapper> errorMapperProvider) {
        return new FriendDetailSetLablePresenter_Factory(membersInjector, repositoryProvider, cacheManagerProvider,
                errorMapperProvider);
    }
}
