/*
 * Builds LabelListPresenter for dependency injection. Each get() makes a new presenter from the
 * current API client, token holder and error mapper, then runs the members injector to fill
 * userProfile, labelRepo and cache. The presenter's constructor therefore never sees those three
 * fields set.
 */
package com.cyrifen.blublu.ui.contact.label;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.data.TokenHolder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class LabelListPresenterFactory implements Factory<LabelListPresenter> {
    private final MembersInjector<LabelListPresenter> membersInjector;

    private final Provider<ApiClient> apiClientProvider;

    private final Provider<TokenHolder> tokenHolderProvider;

    private final Provider<ErrorMessageMapper> errorMapperProvider;

    public LabelListPresenterFactory(
            MembersInjector<LabelListPresenter> membersInjector,
            Provider<ApiClient> apiClientProvider,
            Provider<TokenHolder> tokenHolderProvider,
            Provider<ErrorMessageMapper> errorMapperProvider) {
        // These null checks only take effect when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert tokenHolderProvider != null;
        this.tokenHolderProvider = tokenHolderProvider;
        assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
    }

    @Override
    public LabelListPresenter get() {
        // Construction comes first and field injection second, so the injected fields are only
        // usable once get() returns.
        return MembersInjectors.injectMembers(
                membersInjector,
                new LabelListPresenter(
                        apiClientProvider.get(), tokenHolderProvider.get(), errorMapperProvider.get()));
    }

    /**
     * Static entry point that just forwards to the constructor.
     */
    public static Factory<LabelListPresenter> create(
            MembersInjector<LabelListPresenter> membersInjector,
            Provider<ApiClient> apiClientProvider,
            Provider<TokenHolder> tokenHolderProvider,
            Provider<ErrorMessageMapper> errorMapperProvider) {
        return new LabelListPresenterFactory(membersInjector, apiClientProvider, tokenHolderProvider, errorMapperProvider);
    }

}
