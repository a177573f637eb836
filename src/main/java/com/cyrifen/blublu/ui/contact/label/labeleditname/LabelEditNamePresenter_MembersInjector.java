/*
 * Completes a LabelEditNamePresenter built by its factory. After a null check it assigns session
 * and cacheManager straight from their providers, with one get() each per injection. saveLabelName
 * uses both fields, so the presenter cannot save until this has run.
 */
package com.cyrifen.blublu.ui.contact.label.labeleditname;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.data.CacheManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets session and cacheManager on an already constructed presenter.
 */
public final class LabelEditNamePresenter_MembersInjector implements MembersInjector<LabelEditNamePresenter> {
    private final Provider<ChatUserProfile> sessionProvider;
    private final Provider<CacheManager> cacheManagerProvider;

    public LabelEditNamePresenter_MembersInjector(Provider<ChatUserProfile> sessionProvider, Provider<CacheManager> cacheManagerProvider) {
        this.sessionProvider = sessionProvider;
        this.cacheManagerProvider = cacheManagerProvider;
    }

    public static MembersInjector<LabelEditNamePresenter> create(Provider<ChatUserProfile> sessionProvider, Provider<CacheManager> cacheManagerProvider) {
        return new LabelEditNamePresenter_MembersInjector(sessionProvider, cacheManagerProvider);
    }

    @Override
    public void injectMembers(LabelEditNamePresenter presenter) {
        if (presenter == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Direct field writes require session and cacheManager to stay non-private and in this
        // package.
        presenter.session = sessionProvider.get();
        presenter.cacheManager = cacheManagerProvider.get();
    }
}
