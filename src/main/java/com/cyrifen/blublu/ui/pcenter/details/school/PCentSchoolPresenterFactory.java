package com.cyrifen.blublu.ui.pcenter.details.school;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Builds a new presenter on every get() call. Constructor arguments come from the providers, then
 * the members injector sets fields such as model that the constructor does not take.
 */
public final class PCentSchoolPresenterFactory implements Factory<PCentSchoolPresenterImpl> {
    private final MembersInjector<PCentSchoolPresenterImpl> membersInjector;

    private final Provider<ApiClient> requestHelperProvider;
    private final Provider<ErrorMessageMapper> errorResolverProvider;

    public PCentSchoolPresenterFactory(
            MembersInjector<PCentSchoolPresenterImpl> membersInjector,
            Provider<ApiClient> requestHelperProvider,
            Provider<ErrorMessageMapper> errorResolverProvider) {
        // These null checks are assertions only. With assertions disabled, a null provider fails
        // at the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert requestHelperProvider != null;
        this.requestHelperProvider = requestHelperProvider;
        assert errorResolverProvider != null;
        this.errorResolverProvider = errorResolverProvider;
    }

    @Override
    public PCentSchoolPresenterImpl get() {
        // Field injection runs after construction, so the constructor cannot rely on model.
        return MembersInjectors.injectMembers(
                membersInjector,
                new PCentSchoolPresenterImpl(requestHelperProvider.get(), errorResolverProvider.get()));
    }

    public static Factory<PCentSchoolPresenterImpl> create(
            MembersInjector<PCentSchoolPresenterImpl> membersInjector,
            Provider<ApiClient> requestHelperProvider,
            Provider<ErrorMessageMapper> errorResolverProvider) {
        return new PCentSchoolPresenterFactory(
                membersInjector, requestHelperProvider, errorResolverProvider);
    }
}
