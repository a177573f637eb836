/*
 * Fills the injected fields of ThirdPlatformActivity from three providers. The constructor, also
 * reached through create, stores the providers. injectMembers then hands the presenter and data
 * providers to RootActivityMembersInjector and sets userManager directly from its provider. Each
 * injection calls get() on every provider again.
 */
package com.cyrifen.blublu.ui.contact.thirdplatform;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThirdPlatformActivity_MembersInjector implements MembersInjector<ThirdPlatformActivity> {
    private final Provider<ThirdPlatformPresenter> presenterProvider;
    private final Provider<SharedPrefs> prefsProvider;
    private final Provider<ChatUserProfile> userManagerProvider;

    public ThirdPlatformActivity_MembersInjector(
            Provider<ThirdPlatformPresenter> presenterProvider,
            Provider<SharedPrefs> prefsProvider,
            Provider<ChatUserProfile> userManagerProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null provider
        // fails later, in injectMembers.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    public static MembersInjector<ThirdPlatformActivity> create(
            Provider<ThirdPlatformPresenter> presenterProvider,
            Provider<SharedPrefs> prefsProvider,
            Provider<ChatUserProfile> userManagerProvider) {
        return new ThirdPlatformActivity_MembersInjector(
                presenterProvider, prefsProvider, userManagerProvider);
    }

    @Override
    public void injectMembers(ThirdPlatformActivity instance) {
        // A null target is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        com.cyrifen.blublu.base.RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
        com.cyrifen.blublu.base.RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
        // Writes the package-private field directly, so the field has to stay visible within this
        // package.
        instance.userManager = userManagerProvider.get();
    }
}
