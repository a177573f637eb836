package com.cyrifen.blublu.ui.settings.blacklist;

import com.cyrifen.blublu.base.ErrorMessageMapper;

public final class BlacklistPresenter_Factory implements dagger.internal.Factory {
    private final dagger.MembersInjector<BlacklistPresenter>
            membersInjector;

    private final javax.inject.Provider<com.cyrifen.blublu.dimvp.api.ApiClient> appComponentProvider;

    private final javax.inject.Provider<com.cyrifen.blublu.dimvp.data.TokenHolder>
            networkModuleProvider;

    private final javax.inject.Provider<ErrorMessageMapper> errorMapperProvider;

    @Override
    public Object get() {
        return createPresenter();
    }

    public BlacklistPresenter_Factory(
            dagger.MembersInjector<BlacklistPresenter> membersInjector,
            javax.inject.Provider<com.cyrifen.blublu.dimvp.api.ApiClient> appComponentProvider,
            javax.inject.Provider<com.cyrifen.blublu.dimvp.data.TokenHolder> networkModuleProvider,
            javax.inject.Provider<ErrorMessageMapper> errorMapperProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert appComponentProvider != null;
        this.appComponentProvider = appComponentProvider;
        assert networkModuleProvider != null;
        this.networkModuleProvider = networkModuleProvider;
        assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
    }

    public BlacklistPresenter createPresenter() {
        return dagger.internal.MembersInjectors.injectMembers(
                membersInjector,
                new BlacklistPresenter(
                        appComponentProvider.get(),
                        networkModuleProvider.get(),
                        errorMapperProvider.get()));
    }

    public static dagger.internal.Factory<BlacklistPresenter> create(
            dagger.MembersInjector<BlacklistPresenter> membersInjector,
            javax.inject.Provider<com.cyrifen.blublu.dimvp.api.ApiClient> appComponentProvider,
            javax.inject.Provider<com.cyrifen.blublu.dimvp.data.TokenHolder> networkModuleProvider,
            javax.inject.Provider<ErrorMessageMapper> errorMapperProvider) {
        return new BlacklistPresenter_Factory(
                membersInjector, appComponentProvider, networkModuleProvider, errorMapperProvider);
    }
}
