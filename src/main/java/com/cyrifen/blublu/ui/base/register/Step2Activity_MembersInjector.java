package com.cyrifen.blublu.ui.base.register;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

/**
 * Injects Register_step2Activity's RegisterCodePresenter and SharedPrefs through
 * RootActivityMembersInjector.
 */
public final class Step2Activity_MembersInjector implements b.a_2<Register_step2Activity> {
    private final javax.a.a_2<RegisterCodePresenter> presenterProvider;

    private final javax.a.a_2<SharedPrefs> preferencesProvider;


    public Step2Activity_MembersInjector(javax.a.a_2<RegisterCodePresenter> presenterProvider,
                                         javax.a.a_2<SharedPrefs> preferencesProvider) {
        // These asserts run only when assertions are enabled; otherwise a null provider is not
        // caught here.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    public static b.a_2<Register_step2Activity> create(
            javax.a.a_2<RegisterCodePresenter> presenterProvider,
            javax.a.a_2<SharedPrefs> preferencesProvider) {
        return new Step2Activity_MembersInjector(presenterProvider, preferencesProvider);
    }

    @Override
    public void a(Register_step2Activity instance) {
        // A null activity fails fast, before either provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
        RootActivityMembersInjector.injectDataProvider(instance, preferencesProvider);
    }
}
