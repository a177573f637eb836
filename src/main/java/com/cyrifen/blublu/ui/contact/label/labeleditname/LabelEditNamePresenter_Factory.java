/*
 * Dagger factory for LabelEditNamePresenter. get() reads the ApiClient and ErrorMessageMapper
 * providers, constructs a new presenter and passes it through the members injector before
 * returning it. The presenter is ready for saveLabelName only after that second step.
 */
package com.cyrifen.blublu.ui.contact.label.labeleditname;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds the presenter from the two providers, then runs the members injector to set session and
 * cacheManager.
 */
public final class LabelEditNamePresenter_Factory implements Factory<LabelEditNamePresenter> {
    /**
     * Sets the presenter's injected fields; the factory always runs it on the new object.
     */
    private final MembersInjector<LabelEditNamePresenter> membersInjector;
    private final Provider<ApiClient> apiClientProvider;
    private final Provider<ErrorMessageMapper> errorMapperProvider;

    public LabelEditNamePresenter_Factory(MembersInjector<LabelEditNamePresenter> membersInjector, Provider<ApiClient> apiClientProvider, Provider<ErrorMessageMapper> errorMapperProvider) {
        this.membersInjector = membersInjector;
        this.apiClientProvider = apiClientProvider;
        this.errorMapperProvider = errorMapperProvider;
    }

    @Override
    public LabelEditNamePresenter get() {
        // Every call builds a new presenter. The providers are read again each time, so sharing
        // depends on their scope.
        return MembersInjectors.injectMembers(membersInjector, new LabelEditNamePresenter(apiClientProvider.get(), errorMapperProvider.get()));
    }

    public static Factory<LabelEditNamePresenter> create(MembersInjector<LabelEditNamePresenter> membersInjector, Provider<ApiClient> apiClientProvider, Provider<ErrorMessageMapper> errorMapperProvider) {
        return new LabelEditNamePresenter_Factory(membersInjector, apiClientProvider, errorMapperProvider);
    }
}
