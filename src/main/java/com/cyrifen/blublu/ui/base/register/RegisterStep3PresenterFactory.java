package com.cyrifen.blublu.ui.base.register;

import android.app.Application;

import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;

/**
 * Each call builds a new RegisterStep3Presenter with ApiClient, Application and
 * ErrorMessageMapper, and passes it with membersInjector to b.a.c_2.a.
 */
public final class RegisterStep3PresenterFactory implements b.a.b_2 {
    private final b.a_2<RegisterStep3Presenter> membersInjector;

    private final javax.a.a_2<ApiClient> componentProvider;

    private final javax.a.a_2<Application> applicationProvider;

    private final javax.a.a_2<ErrorMessageMapper> errorMapperProvider;

    public RegisterStep3PresenterFactory(b.a_2<RegisterStep3Presenter> membersInjector, javax.a.a_2<ApiClient> componentProvider, javax.a.a_2<Application> applicationProvider, javax.a.a_2<ErrorMessageMapper> errorMapperProvider) {
        // These checks run only when assertions are enabled; in a normal run a null provider is
        // stored unchecked.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert componentProvider != null;
        this.componentProvider = componentProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
    }

    public RegisterStep3Presenter newInstance() {
        return b.a.c_2.a(membersInjector, new RegisterStep3Presenter(componentProvider.b(), applicationProvider.b(), errorMapperProvider.b()));
    }

    public static b.a.b_2<RegisterStep3Presenter> create(b.a_2<RegisterStep3Presenter> membersInjector, javax.a.a_2<ApiClient> componentProvider, javax.a.a_2<Application> applicationProvider, javax.a.a_2<ErrorMessageMapper> errorMapperProvider) {
        return new RegisterStep3PresenterFactory(membersInjector, componentProvider, applicationProvider, errorMapperProvider);
    }

    /**
     * Delegates to newInstance(), so every call builds a fresh presenter.
     */
    @Override
    public Object b() {
        return newInstance();
    }
}
