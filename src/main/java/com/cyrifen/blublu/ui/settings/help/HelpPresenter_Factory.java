/*
 * Builds a HelpPresenterImpl for dependency injection. It constructs the presenter from the
 * ApiClient and ErrorMessageMapper providers, then passes the instance to a members injector
 * before returning it. Every get() or createPresenter() call yields a new presenter and queries
 * both providers again. HelpActivity_MembersInjector receives presenters through its own presenter
 * provider.
 */
package com.cyrifen.blublu.ui.settings.help;

import com.cyrifen.blublu.base.ErrorMessageMapper;

public final class HelpPresenter_Factory implements dagger.internal.Factory {
    private final dagger.MembersInjector<HelpPresenterImpl>
            membersInjector;

    private final javax.inject.Provider<com.cyrifen.blublu.dimvp.api.ApiClient> apiClientProvider;

    private final javax.inject.Provider<ErrorMessageMapper> errorMapperProvider;

    @Override
    public Object get() {
        // Delegates to createPresenter, so the untyped Factory contract returns an injected
        // HelpPresenterImpl.
        return createPresenter();
    }

    public HelpPresenter_Factory(
            dagger.MembersInjector<HelpPresenterImpl> membersInjector,
            javax.inject.Provider<com.cyrifen.blublu.dimvp.api.ApiClient> apiClientProvider,
            javax.inject.Provider<ErrorMessageMapper> errorMapperProvider) {
        // These asserts only run when assertions are enabled, so in every other case a null
        // provider is stored as is.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
    }

    public HelpPresenterImpl createPresenter() {
        // The presenter is constructed first and then field-injected, and it is returned only
        // after both steps.
        return dagger.internal.MembersInjectors.injectMembers(
                membersInjector,
                new HelpPresenterImpl(
                        apiClientProvider.get(),
                        errorMapperProvider.get()));
    }

    public static dagger.internal.Factory<HelpPresenterImpl> create(
            dagger.MembersInjector<HelpPresenterImpl> membersInjector,
            javax.inject.Provider<com.cyrifen.blublu.dimvp.api.ApiClient> apiClientProvider,
            javax.inject.Provider<ErrorMessageMapper> errorMapperProvider) {
        return new HelpPresenter_Factory(
                membersInjector, apiClientProvider, errorMapperProvider);
    }
}
