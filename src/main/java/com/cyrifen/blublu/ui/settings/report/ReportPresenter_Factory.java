/*
 * Dagger factory for ReportPresenter. Each get() takes an ApiClient and an ErrorMessageMapper from
 * the providers, constructs the presenter, which reads the API service from the client at once,
 * and runs the members injector to set userSession before returning it.
 */
package com.cyrifen.blublu.ui.settings.report;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ReportPresenter_Factory implements Factory<ReportPresenter> {
    private final MembersInjector<ReportPresenter> membersInjector;

    private final Provider<ApiClient> apiClientProvider;

    private final Provider<ErrorMessageMapper> errorMapperProvider;

    public ReportPresenter_Factory(
            MembersInjector<ReportPresenter> membersInjector,
            Provider<ApiClient> apiClientProvider,
            Provider<ErrorMessageMapper> errorMapperProvider) {
        // The assert lines run only with assertions enabled, so a null here is otherwise stored
        // and noticed later.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
    }

    @Override
    public ReportPresenter get() {
        // Injection follows the constructor, so userSession is still null inside the constructor.
        return MembersInjectors.injectMembers(
                membersInjector, new ReportPresenter(apiClientProvider.get(), errorMapperProvider.get()));
    }

    public static Factory<ReportPresenter> create(
            MembersInjector<ReportPresenter> membersInjector,
            Provider<ApiClient> apiClientProvider,
            Provider<ErrorMessageMapper> errorMapperProvider) {
        return new ReportPresenter_Factory(membersInjector, apiClientProvider, errorMapperProvider);
    }
}
