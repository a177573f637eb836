/*
 * Fills a WarnSetActivity after it is created: the base activity's presenter and data provider
 * through RootActivityMembersInjector, then the activity's own prefs field, all from the two
 * providers given at construction. WarnSetActivity.injectDependencies asks its activity component
 * to inject it.
 */
package com.cyrifen.blublu.ui.settings.warn;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WarnSetActivity_MembersInjector implements MembersInjector<WarnSetActivity> {
    private final Provider<WarnSetPresenter> presenterProvider;

    private final Provider<SharedPrefs> prefsProvider;

    public WarnSetActivity_MembersInjector(
            Provider<WarnSetPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
    }

    public static MembersInjector<WarnSetActivity> create(
            Provider<WarnSetPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider) {
        return new WarnSetActivity_MembersInjector(presenterProvider, prefsProvider);
    }

    @Override
    public void injectMembers(WarnSetActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
        RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
        // prefsProvider is asked a second time here, separately from the data provider set above.
        instance.prefs = prefsProvider.get();
    }
}
