/*
 * Fills an AvatorPhotoActivity's presenter and shared-prefs dependencies by handing its two
 * Providers to RootActivityMembersInjector. create is the static entry point that wraps the
 * constructor. The asserts reject null providers only when assertions are enabled.
 */
package com.cyrifen.blublu.ui.contact.photoshow;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AvatorPhotoActivity_MembersInjector implements MembersInjector<AvatorPhotoActivity> {
    private final Provider<AvatorPhotoPresenter> presenterProvider;
    private final Provider<SharedPrefs> prefsProvider;

    public AvatorPhotoActivity_MembersInjector(Provider<AvatorPhotoPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
    }

    public static MembersInjector<AvatorPhotoActivity> create(Provider<AvatorPhotoPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider) {
        return new AvatorPhotoActivity_MembersInjector(presenterProvider, prefsProvider);
    }

    @Override
    public void injectMembers(AvatorPhotoActivity instance) {
        // Rejects a null target before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The presenter is injected before the prefs, each through its provider at the moment of
        // injection.
        RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
        RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
    }
}
