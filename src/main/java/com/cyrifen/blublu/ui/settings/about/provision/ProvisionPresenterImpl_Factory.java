package com.cyrifen.blublu.ui.settings.about.provision;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ProvisionPresenterImpl_Factory implements Factory {
    private final MembersInjector<ProvisionPresenterImpl> membersInjector;
    private final Provider<ApiClient> componentProvider;
    private final Provider<ErrorMessageMapper> errorMessageProvider;

    @Override
    public Object get() {
        return newPresenter();
    }

    public ProvisionPresenterImpl_Factory(MembersInjector<ProvisionPresenterImpl> membersInjector,
                                                    Provider<ApiClient> componentProvider,
                                                    Provider<ErrorMessageMapper> errorMessageProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert componentProvider != null;
        this.componentProvider = componentProvider;
        assert errorMessageProvider != null;
        this.errorMessageProvider = errorMessageProvider;
    }

    public ProvisionPresenterImpl newPresenter() {
        return MembersInjectors.injectMembers(membersInjector, new ProvisionPresenterImpl(componentProvider.get(), errorMessageProvider.get()));
    }

    public static Factory<ProvisionPresenterImpl> create(MembersInjector<ProvisionPresenterImpl> membersInjector,
                                                          Provider<ApiClient> componentProvider,
                                                          Provider<ErrorMessageMapper> errorMessageProvider) {
        return new ProvisionPresenterImpl_Factory(membersInjector, componentProvider, errorMessageProvider);
    }
}
