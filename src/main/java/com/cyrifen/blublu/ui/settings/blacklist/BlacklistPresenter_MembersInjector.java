/*
 * Fills the injectable fields of an already-built BlacklistPresenter, taking userSession and
 * cacheManager from their providers. BlacklistPresenter_Factory calls it right after construction.
 * The presenter's blockUser depends on userSession being set here.
 */
package com.cyrifen.blublu.ui.settings.blacklist;

import com.cyrifen.blublu.base.ChatUserProfile;

public final class BlacklistPresenter_MembersInjector
        implements dagger.MembersInjector<BlacklistPresenter> {
    private final javax.inject.Provider<ChatUserProfile> userSessionProvider;

    private final javax.inject.Provider<com.cyrifen.blublu.dimvp.data.CacheManager> cacheManagerProvider;

    public BlacklistPresenter_MembersInjector(
            javax.inject.Provider<ChatUserProfile> userSessionProvider,
            javax.inject.Provider<com.cyrifen.blublu.dimvp.data.CacheManager> cacheManagerProvider) {
        assert userSessionProvider != null;
        this.userSessionProvider = userSessionProvider;
        assert cacheManagerProvider != null;
        this.cacheManagerProvider = cacheManagerProvider;
    }

    public static dagger.MembersInjector<BlacklistPresenter> create(
            javax.inject.Provider<ChatUserProfile> userSessionProvider,
            javax.inject.Provider<com.cyrifen.blublu.dimvp.data.CacheManager> cacheManagerProvider) {
        return new BlacklistPresenter_MembersInjector(userSessionProvider, cacheManagerProvider);
    }

    @Override
    public void injectMembers(BlacklistPresenter instance) {
        // Rejects a null target before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider is asked once per injection, so the instance gets whatever value the
        // provider yields at that moment.
        instance.userSession = userSessionProvider.get();
        instance.cacheManager = cacheManagerProvider.get();
    }
}
