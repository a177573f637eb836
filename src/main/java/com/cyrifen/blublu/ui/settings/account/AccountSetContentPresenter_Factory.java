package com.cyrifen.blublu.ui.settings.account;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class AccountSetContentPresenter_Factory implements Factory {
    private final MembersInjector<AccountSetContentPresenter> membersInjector;
    private final Provider<ApiClient> componentProvider;
    private final Provider<ErrorMessageMapper> errorMessageProvider;

    @Override
    public Object get() {
        return newPresenter();
    }

    public AccountSetContentPresenter_Factory(MembersInjector<AccountSetContentPresenter> membersInjector,
                                              Provider<ApiClient> componentProvider,
                                              Provider<ErrorMessageMapper> errorMessageProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert componentProvider != null;
        this.componentProvider = componentProvider;
        assert errorMessageProvider != null;
        this.errorMessageProvider = errorMessageProvider;
    }

    public AccountSetContentPresenter newPresenter() {
        return MembersInjectors.injectMembers(membersInjector, new AccountSetContentPresenter(componentProvider.get(), errorMessageProvider.get()));
    }

    public static Factory<AccountSetContentPresenter> create(MembersInjector<AccountSetContentPresenter> membersInjector,
                                                             Provider<ApiClient> componentProvider,
                                                             Provider<ErrorMessageMapper> errorMessageProvider) {
        return new AccountSetContentPresenter_Factory(membersInjector, componentProvider, errorMessageProvider);
    }
}
