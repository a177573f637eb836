/*
 * Sets LabelListPresenter's package-private userProfile, labelRepo and cache fields from their
 * providers. The factory runs it after building the presenter. Each call fetches fresh values, so
 * the scope of each provider decides whether presenters share them. A null presenter is refused
 * with a NullPointerException.
 */
package com.cyrifen.blublu.ui.contact.label;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.data.CacheManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LabelListPresenterMembersInjector implements MembersInjector<LabelListPresenter> {
    private final Provider<ChatUserProfile> userProfileProvider;
    private final Provider<UserRepository> labelRepoProvider;
    private final Provider<CacheManager> cacheProvider;

    public LabelListPresenterMembersInjector(
            Provider<ChatUserProfile> userProfileProvider,
            Provider<UserRepository> labelRepoProvider,
            Provider<CacheManager> cacheProvider) {
        // These null checks only take effect when assertions are enabled.
        assert userProfileProvider != null;
        this.userProfileProvider = userProfileProvider;
        assert labelRepoProvider != null;
        this.labelRepoProvider = labelRepoProvider;
        assert cacheProvider != null;
        this.cacheProvider = cacheProvider;
    }

    public static MembersInjector<LabelListPresenter> create(
            Provider<ChatUserProfile> userProfileProvider,
            Provider<UserRepository> labelRepoProvider,
            Provider<CacheManager> cacheProvider) {
        return new LabelListPresenterMembersInjector(userProfileProvider, labelRepoProvider, cacheProvider);
    }

    @Override
    public void injectMembers(LabelListPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Written directly because these fields are package-private, with no setter.
        instance.userProfile = userProfileProvider.get();
        instance.labelRepo = labelRepoProvider.get();
        instance.cache = cacheProvider.get();
    }

}
