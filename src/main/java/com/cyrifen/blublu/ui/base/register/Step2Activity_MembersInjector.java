/*
 * Dagger members injector for Register_step2Activity: it holds a RegisterCodePresenter provider
 * and a SharedPrefs provider, and on each injection fills the activity through
 * RootActivityMembersInjector, the presenter first and the preferences second.
 */
package com.cyrifen.blublu.ui.base.register;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

public final class Step2Activity_MembersInjector implements dagger.MembersInjector<Register_step2Activity> {
    private final javax.inject.Provider<RegisterCodePresenter> presenterProvider;

    private final javax.inject.Provider<SharedPrefs> preferencesProvider;


    public Step2Activity_MembersInjector(javax.inject.Provider<RegisterCodePresenter> presenterProvider,
                                         javax.inject.Provider<SharedPrefs> preferencesProvider) {
        // These assert checks run only when assertions are enabled, so a null provider can
        // otherwise be stored and fail at the first injection.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    public static dagger.MembersInjector<Register_step2Activity> create(
            javax.inject.Provider<RegisterCodePresenter> presenterProvider,
            javax.inject.Provider<SharedPrefs> preferencesProvider) {
        return new Step2Activity_MembersInjector(presenterProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(Register_step2Activity instance) {
        // A null target is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
        RootActivityMembersInjector.injectDataProvider(instance, preferencesProvider);
    }
}
