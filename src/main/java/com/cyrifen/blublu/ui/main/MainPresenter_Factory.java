/*
 * Builds MainPresenter instances for Dagger: each get call constructs a new presenter from the
 * four providers and then runs presenterInjector on it to set the fields the constructor leaves
 * empty. The constructor stores the providers and asserts that none is null, which is checked only
 * when Java assertions are enabled; create is the static entry point that wraps the same
 * constructor.
 */
package com.cyrifen.blublu.ui.main;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.TokenHolder;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory {
    private final MembersInjector<MainPresenter> presenterInjector;
    private final Provider<ApiClient> apiClientProvider;
    private final Provider<TokenHolder> tokenHolderProvider;
    private final Provider<SharedPrefs> prefsProvider;
    private final Provider<ErrorMessageMapper> errorMapperProvider;

    @Override
    public Object get() {
        return createMainPresenter();
    }

    public MainPresenter_Factory(MembersInjector<MainPresenter> presenterInjector,
                                 Provider<ApiClient> apiClientProvider,
                                 Provider<TokenHolder> tokenHolderProvider,
                                 Provider<SharedPrefs> prefsProvider,
                                 Provider<ErrorMessageMapper> errorMapperProvider) {
        assert presenterInjector != null;
        this.presenterInjector = presenterInjector;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert tokenHolderProvider != null;
        this.tokenHolderProvider = tokenHolderProvider;
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
        assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
    }

    /**
     * Order matters: the constructor runs first with values fetched from each provider at call
     * time, and member injection follows, so injected fields are unavailable inside the
     * MainPresenter constructor.
     */
    public MainPresenter createMainPresenter() {
        return MembersInjectors.injectMembers(
                presenterInjector,
                new MainPresenter(apiClientProvider.get(),
                        tokenHolderProvider.get(),
                        prefsProvider.get(),
                        errorMapperProvider.get()));
    }

    public static Factory<MainPresenter> create(MembersInjector<MainPresenter> presenterInjector,
                                                Provider<ApiClient> apiClientProvider,
                                                Provider<TokenHolder> tokenHolderProvider,
                                                Provider<SharedPrefs> prefsProvider,
                                                Provider<ErrorMessageMapper> errorMapperProvider) {
        return new MainPresenter_Factory(presenterInjector, apiClientProvider, tokenHolderProvider, prefsProvider, errorMapperProvider);
    }
}
