package com.cyrifen.blublu.ui.settings.help;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

public final class HelpActivity_MembersInjector implements dagger.MembersInjector<HelpActivity> {

    private final javax.inject.Provider<HelpPresenterImpl> presenterProvider;

    private final javax.inject.Provider<SharedPrefs> statusBarHelperProvider;

    private final javax.inject.Provider<ChatUserProfile> userSessionProvider;

    private final javax.inject.Provider<com.cyrifen.blublu.dimvp.token.TokenBean> cacheManagerProvider;


    public HelpActivity_MembersInjector(
            javax.inject.Provider<HelpPresenterImpl> presenterProvider,
            javax.inject.Provider<SharedPrefs> statusBarHelperProvider,
            javax.inject.Provider<ChatUserProfile> userSessionProvider,
            javax.inject.Provider<com.cyrifen.blublu.dimvp.token.TokenBean> cacheManagerProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert statusBarHelperProvider != null;
        this.statusBarHelperProvider = statusBarHelperProvider;
        assert userSessionProvider != null;
        this.userSessionProvider = userSessionProvider;
        assert cacheManagerProvider != null;
        this.cacheManagerProvider = cacheManagerProvider;
    }

    public static dagger.MembersInjector<HelpActivity> create(
            javax.inject.Provider<HelpPresenterImpl> presenterProvider,
            javax.inject.Provider<SharedPrefs> statusBarHelperProvider,
            javax.inject.Provider<ChatUserProfile> userSessionProvider,
            javax.inject.Provider<com.cyrifen.blublu.dimvp.token.TokenBean> cacheManagerProvider) {
        return new HelpActivity_MembersInjector(
                presenterProvider, statusBarHelperProvider, userSessionProvider, cacheManagerProvider);
    }

    @Override
    public void injectMembers(HelpActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
        RootActivityMembersInjector.injectDataProvider(instance, statusBarHelperProvider);
        instance.userSession = userSessionProvider.get();
        instance.cacheManager = cacheManagerProvider.get();
    }
}
