/*
 * Sets ReportPresenter's userSession field from its provider; ReportPresenter_Factory runs it on
 * each new presenter right after the constructor.
 */
package com.cyrifen.blublu.ui.settings.report;

import com.cyrifen.blublu.base.ChatUserProfile;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportPresenter_MembersInjector implements MembersInjector<ReportPresenter> {
    private final Provider<ChatUserProfile> userSessionProvider;

    public ReportPresenter_MembersInjector(Provider<ChatUserProfile> userSessionProvider) {
        assert userSessionProvider != null;
        this.userSessionProvider = userSessionProvider;
    }

    public static MembersInjector<ReportPresenter> create(Provider<ChatUserProfile> userSessionProvider) {
        return new ReportPresenter_MembersInjector(userSessionProvider);
    }

    @Override
    public void injectMembers(ReportPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked on every injection, so whether presenters share one
        // ChatUserProfile depends on how that provider is scoped.
        instance.userSession = userSessionProvider.get();
    }
}
