package com.cyrifen.blublu.ui.contact.phonecontact;

import android.app.Application;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.token.TokenBean;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills PhoneContactPresenter's package-private fields after construction.
 */
public final class PhoneContactPresenterMembersInjector
        implements MembersInjector<PhoneContactPresenter> {
    private final Provider<Application> applicationProvider;
    private final Provider<ChatUserProfile> userManagerProvider;
    private final Provider<TokenBean> dataManagerProvider;
    private final Provider<CacheManager> apiServiceProvider;

    public PhoneContactPresenterMembersInjector(
            Provider<Application> applicationProvider,
            Provider<ChatUserProfile> userManagerProvider,
            Provider<TokenBean> dataManagerProvider,
            Provider<CacheManager> apiServiceProvider) {
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    public static MembersInjector<PhoneContactPresenter> create(
            Provider<Application> applicationProvider,
            Provider<ChatUserProfile> userManagerProvider,
            Provider<TokenBean> dataManagerProvider,
            Provider<CacheManager> apiServiceProvider) {
        return new PhoneContactPresenterMembersInjector(
                applicationProvider,
                userManagerProvider,
                dataManagerProvider,
                apiServiceProvider);
    }

    /**
     * Each provider's get() is called once per injection. The field names on both sides are kept
     * as they are: application, userManager, dataManager and apiService each receive the provider
     * listed beside them.
     */
    @Override
    public void injectMembers(PhoneContactPresenter instance) {
        // A null instance is rejected before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.application = applicationProvider.get();
        instance.userManager = userManagerProvider.get();
        instance.dataManager = dataManagerProvider.get();
        instance.apiService = apiServiceProvider.get();
    }

}
