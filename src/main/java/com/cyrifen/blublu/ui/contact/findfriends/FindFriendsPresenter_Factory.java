package com.cyrifen.blublu.ui.contact.findfriends;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.TokenHolder;

/**
 * Each get() builds a new presenter from the providers' current values, then passes it on together
 * with the members injector.
 */
public final class FindFriendsPresenter_Factory implements b.a.b_2 {
    private final b.a_2<FindFriendsPresenter> membersInjector;

    /**
     * The field names do not follow the types: apiServiceProvider supplies an ApiClient and
     * rxCacheProvider a TokenHolder.
     */
    private final javax.a.a_2<ApiClient> apiServiceProvider;

    private final javax.a.a_2<TokenHolder> rxCacheProvider;

    private final javax.a.a_2<ErrorMessageMapper> errorMapperProvider;

    @Override
    public Object b() {
        return get();
    }

    public FindFriendsPresenter_Factory(
            b.a_2<FindFriendsPresenter> membersInjector,
            javax.a.a_2<ApiClient> apiServiceProvider,
            javax.a.a_2<TokenHolder> rxCacheProvider,
            javax.a.a_2<ErrorMessageMapper> errorMapperProvider) {
        // These assert checks run only when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert rxCacheProvider != null;
        this.rxCacheProvider = rxCacheProvider;
        assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
    }

    public FindFriendsPresenter get() {
        return b.a.c_2.a(
                membersInjector,
                new FindFriendsPresenter(
                        apiServiceProvider.b(), rxCacheProvider.b(), errorMapperProvider.b()));
    }

    public static b.a.b_2<FindFriendsPresenter> create(
            b.a_2<FindFriendsPresenter> membersInjector,
            javax.a.a_2<ApiClient> apiServiceProvider,
            javax.a.a_2<TokenHolder> rxCacheProvider,
            javax.a.a_2<ErrorMessageMapper> errorMapperProvider) {
        return new FindFriendsPresenter_Factory(
                membersInjector, apiServiceProvider, rxCacheProvider, errorMapperProvider);
    }
}
