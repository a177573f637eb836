package com.cyrifen.blublu.ui.settings.blacklist;

import com.cyrifen.blublu.base.ChatUserProfile;

public final class BlacklistPresenter_MembersInjector
        implements dagger.MembersInjector<BlacklistPresenter> {
    private final javax.inject.Provider<ChatUserProfile> userSessionProvider;

    private final javax.inject.Provider<com.cyrifen.blublu.dimvp.data.CacheManager> apiRepositoryProvider;

    public BlacklistPresenter_MembersInjector(
            javax.inject.Provider<ChatUserProfile> userSessionProvider,
            javax.inject.Provider<com.cyrifen.blublu.dimvp.data.CacheManager> apiRepositoryProvider) {
        assert userSessionProvider != null;
        this.userSessionProvider = userSessionProvider;
        assert apiRepositoryProvider != null;
        this.apiRepositoryProvider = apiRepositoryProvider;
    }

    public static dagger.MembersInjector<BlacklistPresenter> create(
            javax.inject.Provider<ChatUserProfile> userSessionProvider,
            javax.inject.Provider<com.cyrifen.blublu.dimvp.data.CacheManager> apiRepositoryProvider) {
        return new BlacklistPresenter_MembersInjector(userSessionProvider, apiRepositoryProvider);
    }

    @Override
    public void injectMembers(BlacklistPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.userSession = userSessionProvider.get();
        instance.apiRepository = apiRepositoryProvider.get();
    }
}
