package com.cyrifen.blublu.ui.pcenter.details.school;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Builds a new presenter on every get() call. Constructor arguments come from the providers, then
 * the members injector sets fields such as userProfile that the constructor does not take.
 */
public final class PCentSchoolPresenterFactory implements Factory<PCentSchoolPresenterImpl> {
    private final MembersInjector<PCentSchoolPresenterImpl> membersInjector;

    private final Provider<ApiClient> apiClientProvider;
    private final Provider<ErrorMessageMapper> errorResolverProvider;

    public PCentSchoolPresenterFactory(
            MembersInjector<PCentSchoolPresenterImpl> membersInjector,
            Provider<ApiClient> apiClientProvider,
            Provider<ErrorMessageMapper> errorResolverProvider) {
        // These null checks are assertions only. With assertions disabled, a null provider fails
        // at the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert errorResolverProvider != null;
        this.errorResolverProvider = errorResolverProvider;
    }

    @Override
    public PCentSchoolPresenterImpl get() {
        // Field injection runs after construction, so the constructor cannot rely on userProfile.
        return MembersInjectors.injectMembers(
                membersInjector,
                new PCentSchoolPresenterImpl(apiClientProvider.get(), errorResolverProvider.get()));
    }

    public static Factory<PCentSchoolPresenterImpl> create(
            MembersInjector<PCentSchoolPresenterImpl> membersInjector,
            Provider<ApiClient> apiClientProvider,
            Provider<ErrorMessageMapper> errorResolverProvider) {
        return new PCentSchoolPresenterFactory(
                membersInjector, apiClientProvider, errorResolverProvider);
    }
}
