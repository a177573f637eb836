package com.cyrifen.blublu.ui.base.register;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

/**
 * Each call to b() builds a new Step1PresenterImpl. Nothing is cached here.
 */
public final class Step1PresenterImpl_Factory implements b.a.b_2<Step1PresenterImpl> {
    private final b.a_2<Step1PresenterImpl> membersInjector;

    private final javax.a.a_2<ApiClient> appComponentProvider;

    private final javax.a.a_2<ErrorMessageMapper> configProvider;

    @Override
    public Step1PresenterImpl b() {
        return newPresenter();
    }


    public Step1PresenterImpl_Factory(b.a_2<Step1PresenterImpl> membersInjector,
                                      javax.a.a_2<ApiClient> appComponentProvider,
                                      javax.a.a_2<ErrorMessageMapper> configProvider) {
        // These asserts run only when assertions are enabled; otherwise a null provider is not
        // caught here.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert appComponentProvider != null;
        this.appComponentProvider = appComponentProvider;
        assert configProvider != null;
        this.configProvider = configProvider;
    }

    public Step1PresenterImpl newPresenter() {
        // The ApiClient and the ErrorMessageMapper are fetched from their providers on every
        // build, so each presenter gets what the providers hand out at that moment.
        return b.a.c_2.a(membersInjector, new Step1PresenterImpl(appComponentProvider.b(), configProvider.b()));
    }

    public static b.a.b_2<Step1PresenterImpl> create(
            b.a_2<Step1PresenterImpl> membersInjector,
            javax.a.a_2<ApiClient> appComponentProvider,
            javax.a.a_2<ErrorMessageMapper> configProvider) {
        return new Step1PresenterImpl_Factory(membersInjector, appComponentProvider, configProvider);
    }
}
