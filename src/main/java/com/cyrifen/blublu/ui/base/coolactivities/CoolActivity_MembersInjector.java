/*
 * Sets the dependencies of a CoolActivity after it has been created. The base-class helpers
 * receive the presenter and SharedPrefs providers, then the activity's own fields each get one
 * value from the other providers. The five providers are fixed when the injector is built, through
 * the constructor or create, and are read again on every injectMembers call.
 */
package com.cyrifen.blublu.ui.base.coolactivities;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.function.im.messaging.ImManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter and the base SharedPrefs, then the game screen's own fields.
 */
public final class CoolActivity_MembersInjector implements MembersInjector<CoolActivity> {
    private final Provider<CoolPresenter> presenterProvider;

    private final Provider<SharedPrefs> sharedPrefsProvider;

    private final Provider<ChatUserProfile> userStoreProvider;

    private final Provider<TokenBean> tokenProvider;

    private final Provider<ImManager> imClientProvider;

    public CoolActivity_MembersInjector(
            Provider<CoolPresenter> presenterProvider,
            Provider<SharedPrefs> sharedPrefsProvider,
            Provider<ChatUserProfile> userStoreProvider,
            Provider<TokenBean> tokenProvider,
            Provider<ImManager> imClientProvider) {
        // Each null check runs only when Java assertions are enabled; otherwise a null provider
        // goes unnoticed until injectMembers calls get on it.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert sharedPrefsProvider != null;
        this.sharedPrefsProvider = sharedPrefsProvider;
        assert userStoreProvider != null;
        this.userStoreProvider = userStoreProvider;
        assert tokenProvider != null;
        this.tokenProvider = tokenProvider;
        assert imClientProvider != null;
        this.imClientProvider = imClientProvider;
    }

    public static MembersInjector<CoolActivity> create(
            Provider<CoolPresenter> presenterProvider,
            Provider<SharedPrefs> sharedPrefsProvider,
            Provider<ChatUserProfile> userStoreProvider,
            Provider<TokenBean> tokenProvider,
            Provider<ImManager> imClientProvider) {
        return new CoolActivity_MembersInjector(presenterProvider, sharedPrefsProvider, userStoreProvider,
                tokenProvider, imClientProvider);
    }

    @Override
    public void injectMembers(CoolActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base-class members are filled before the activity's own fields. sharedPrefsProvider
        // is read twice: once by the base helper and once for the activity's own sharedPrefs
        // field.
        RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
        RootActivityMembersInjector.injectDataProvider(instance, sharedPrefsProvider);
        instance.userStore = userStoreProvider.get();
        instance.tokenBean = tokenProvider.get();
        instance.sharedPrefs = sharedPrefsProvider.get();
        instance.imClient = imClientProvider.get();
    }
}
