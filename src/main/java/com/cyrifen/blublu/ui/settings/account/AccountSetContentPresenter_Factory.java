/*
 * Builds AccountSetContentPresenter instances. Each call constructs a new presenter from fresh
 * ApiClient and ErrorMessageMapper values and then runs the members injector, which sets its
 * accountInfo. create is the static way to obtain a factory. Because the raw Factory type is
 * implemented, get returns Object.
 */
package com.cyrifen.blublu.ui.settings.account;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class AccountSetContentPresenter_Factory implements Factory {
    private final MembersInjector<AccountSetContentPresenter> membersInjector;
    private final Provider<ApiClient> apiClientProvider;
    private final Provider<ErrorMessageMapper> errorMapperProvider;

    @Override
    public Object get() {
        // get returns the same result as newPresenter, one new presenter per call; callers of get
        // must cast.
        return newPresenter();
    }

    public AccountSetContentPresenter_Factory(MembersInjector<AccountSetContentPresenter> membersInjector,
                                              Provider<ApiClient> apiClientProvider,
                                              Provider<ErrorMessageMapper> errorMapperProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
    }

    public AccountSetContentPresenter newPresenter() {
        // The presenter is built first and injected second, so accountInfo is still null during
        // its constructor. The injected instance itself is returned.
        return MembersInjectors.injectMembers(membersInjector, new AccountSetContentPresenter(apiClientProvider.get(), errorMapperProvider.get()));
    }

    public static Factory<AccountSetContentPresenter> create(MembersInjector<AccountSetContentPresenter> membersInjector,
                                                             Provider<ApiClient> apiClientProvider,
                                                             Provider<ErrorMessageMapper> errorMapperProvider) {
        return new AccountSetContentPresenter_Factory(membersInjector, apiClientProvider, errorMapperProvider);
    }
}
