/*
 * Builds a BlacklistPresenter for dependency injection. The constructor arguments are pulled from
 * three providers, and the result is then passed to a members injector that sets its injected
 * fields. Each get() or createPresenter() call builds a new presenter, so the providers are
 * queried again on every call. The static create method is the way the injection graph obtains
 * this factory.
 */
package com.cyrifen.blublu.ui.settings.blacklist;

import com.cyrifen.blublu.base.ErrorMessageMapper;

public final class BlacklistPresenter_Factory implements dagger.internal.Factory {
    private final dagger.MembersInjector<BlacklistPresenter>
            membersInjector;

    private final javax.inject.Provider<com.cyrifen.blublu.dimvp.api.ApiClient> apiClientProvider;

    private final javax.inject.Provider<com.cyrifen.blublu.dimvp.data.TokenHolder>
            tokenHolderProvider;

    private final javax.inject.Provider<ErrorMessageMapper> errorMapperProvider;

    @Override
    public Object get() {
        // Delegates to createPresenter, so the untyped Factory contract returns a fully injected
        // BlacklistPresenter.
        return createPresenter();
    }

    public BlacklistPresenter_Factory(
            dagger.MembersInjector<BlacklistPresenter> membersInjector,
            javax.inject.Provider<com.cyrifen.blublu.dimvp.api.ApiClient> apiClientProvider,
            javax.inject.Provider<com.cyrifen.blublu.dimvp.data.TokenHolder> tokenHolderProvider,
            javax.inject.Provider<ErrorMessageMapper> errorMapperProvider) {
        // These asserts only run when assertions are enabled. In every other case a null provider
        // is stored as is, and it fails later, when get() is called.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert tokenHolderProvider != null;
        this.tokenHolderProvider = tokenHolderProvider;
        assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
    }

    public BlacklistPresenter createPresenter() {
        // Construction comes first and field injection second. userSession and cacheManager are
        // therefore set on the new instance before it is returned, never during its constructor.
        return dagger.internal.MembersInjectors.injectMembers(
                membersInjector,
                new BlacklistPresenter(
                        apiClientProvider.get(),
                        tokenHolderProvider.get(),
                        errorMapperProvider.get()));
    }

    public static dagger.internal.Factory<BlacklistPresenter> create(
            dagger.MembersInjector<BlacklistPresenter> membersInjector,
            javax.inject.Provider<com.cyrifen.blublu.dimvp.api.ApiClient> apiClientProvider,
            javax.inject.Provider<com.cyrifen.blublu.dimvp.data.TokenHolder> tokenHolderProvider,
            javax.inject.Provider<ErrorMessageMapper> errorMapperProvider) {
        return new BlacklistPresenter_Factory(
                membersInjector, apiClientProvider, tokenHolderProvider, errorMapperProvider);
    }
}
