package com.cyrifen.blublu.ui.base.register;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

/**
 * Each call builds a new RegisterCodePresenter from the current ApiClient and ErrorMessageMapper
 * providers and hands it with membersInjector to b.a.c_2.a.
 */
public final class RegisterCodePresenterFactory implements b.a.b_2 {
    private final b.a_2<RegisterCodePresenter> membersInjector;

    private final javax.a.a_2<ApiClient> componentProvider;

    private final javax.a.a_2<ErrorMessageMapper> errorMapperProvider;

    public RegisterCodePresenterFactory(b.a_2<RegisterCodePresenter> membersInjector, javax.a.a_2<ApiClient> componentProvider, javax.a.a_2<ErrorMessageMapper> errorMapperProvider) {
        // These asserts run only when the JVM enables assertions; otherwise a null provider is
        // stored unchecked.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert componentProvider != null;
        this.componentProvider = componentProvider;
        assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
    }

    public RegisterCodePresenter newInstance() {
        return b.a.c_2.a(membersInjector, new RegisterCodePresenter(componentProvider.b(), errorMapperProvider.b()));
    }

    public static b.a.b_2<RegisterCodePresenter> create(b.a_2<RegisterCodePresenter> membersInjector, javax.a.a_2<ApiClient> componentProvider, javax.a.a_2<ErrorMessageMapper> errorMapperProvider) {
        return new RegisterCodePresenterFactory(membersInjector, componentProvider, errorMapperProvider);
    }

    /**
     * Delegates to newInstance(), so every call yields a fresh presenter.
     */
    @Override
    public Object b() {
        return newInstance();
    }
}
