/*
 * Dagger members injector for CameraSendActivity: it keeps three providers and, on each
 * injectMembers call, passes the presenter and SharedPrefs providers to the shared
 * RootActivityMembersInjector helpers before it assigns the ChatUserProfile itself.
 */
package com.cyrifen.blublu.ui.camera.fastsend;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter and the data provider through RootActivityMembersInjector, then sets
 * chatUserProfile directly.
 */
public final class CameraSendActivityInjector implements MembersInjector<CameraSendActivity> {

    private final Provider<CameraSendPresenter> presenterProvider;
    private final Provider<SharedPrefs> prefsProvider;
    private final Provider<ChatUserProfile> chatUserProfileProvider;

    public CameraSendActivityInjector(
            Provider<CameraSendPresenter> presenterProvider,
            Provider<SharedPrefs> prefsProvider,
            Provider<ChatUserProfile> chatUserProfileProvider) {
        // These asserts only run when Java assertions are enabled; otherwise a null provider is
        // stored as is and fails later, at its first get() during injection.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
        assert chatUserProfileProvider != null;
        this.chatUserProfileProvider = chatUserProfileProvider;
    }

    /**
     * Static factory that only wraps the constructor, so the same null rules apply to its
     * arguments.
     */
    public static MembersInjector<CameraSendActivity> create(Provider<CameraSendPresenter> presentProvider,
                                                     Provider<SharedPrefs> prefsProvider,
                                                     Provider<ChatUserProfile> chatUserProfileProvider) {
        return new CameraSendActivityInjector(presentProvider, prefsProvider, chatUserProfileProvider);
    }

    @Override
    public void injectMembers(CameraSendActivity instance) {
        // Rejects a null target up front with a clear message, before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
        RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
        // A value is pulled from the provider on every injection; the provider's binding decides
        // whether that is a new or a shared instance.
        instance.chatUserProfile = chatUserProfileProvider.get();
    }
}
