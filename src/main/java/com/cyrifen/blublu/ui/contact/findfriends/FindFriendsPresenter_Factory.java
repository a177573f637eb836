/*
 * Builds a new FindFriendsPresenter on each get call. The API client, token holder and error
 * mapper come from their providers for the constructor, then the members injector runs so
 * userInfoStore and cacheManager are set before the presenter is returned. create is the static
 * way to build this factory from the four dependencies.
 */
package com.cyrifen.blublu.ui.contact.findfriends;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.TokenHolder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FindFriendsPresenter_Factory implements Factory<FindFriendsPresenter> {
    private final MembersInjector<FindFriendsPresenter> membersInjector;

    private final Provider<ApiClient> apiClientProvider;

    private final Provider<TokenHolder> tokenHolderProvider;

    private final Provider<ErrorMessageMapper> errorMapperProvider;

    public FindFriendsPresenter_Factory(
            MembersInjector<FindFriendsPresenter> membersInjector,
            Provider<ApiClient> apiClientProvider,
            Provider<TokenHolder> tokenHolderProvider,
            Provider<ErrorMessageMapper> errorMapperProvider) {
        // These null checks take effect only when Java assertions are enabled.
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
    public FindFriendsPresenter get() {
        // Injection has to follow construction, because loadFriendDetails reads userInfoStore and
        // cacheManager, which the constructor leaves unset.
        return MembersInjectors.injectMembers(
                membersInjector,
                new FindFriendsPresenter(
                        apiClientProvider.get(), tokenHolderProvider.get(), errorMapperProvider.get()));
    }

    public static Factory<FindFriendsPresenter> create(
            MembersInjector<FindFriendsPresenter> membersInjector,
            Provider<ApiClient> apiClientProvider,
            Provider<TokenHolder> tokenHolderProvider,
            Provider<ErrorMessageMapper> errorMapperProvider) {
        return new FindFriendsPresenter_Factory(
                membersInjector, apiClientProvider, tokenHolderProvider, errorMapperProvider);
    }
}
