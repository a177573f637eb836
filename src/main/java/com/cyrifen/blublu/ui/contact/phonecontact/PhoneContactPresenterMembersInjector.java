/*
 * Completes a PhoneContactPresenter after construction by writing its application, user profile,
 * token and cache manager fields from Dagger providers. PhoneContactPresenterFactory builds the
 * presenter through its constructor first and then passes it here, so these fields cover only what
 * the constructor does not take.
 */
package com.cyrifen.blublu.ui.contact.phonecontact;

import android.app.Application;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.token.TokenBean;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PhoneContactPresenterMembersInjector
        implements MembersInjector<PhoneContactPresenter> {
    private final Provider<Application> applicationProvider;
    /**
     * Supplies the ChatUserProfile that is stored in the presenter's userManager field.
     */
    private final Provider<ChatUserProfile> userManagerProvider;
    private final Provider<TokenBean> tokenBeanProvider;
    private final Provider<CacheManager> cacheManagerProvider;

    /**
     * The parameter order is application, user profile, token, cache manager, and the static
     * create method passes them through in that same order.
     */
    public PhoneContactPresenterMembersInjector(
            Provider<Application> applicationProvider,
            Provider<ChatUserProfile> userManagerProvider,
            Provider<TokenBean> tokenBeanProvider,
            Provider<CacheManager> cacheManagerProvider) {
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
        assert tokenBeanProvider != null;
        this.tokenBeanProvider = tokenBeanProvider;
        assert cacheManagerProvider != null;
        this.cacheManagerProvider = cacheManagerProvider;
    }

    public static MembersInjector<PhoneContactPresenter> create(
            Provider<Application> applicationProvider,
            Provider<ChatUserProfile> userManagerProvider,
            Provider<TokenBean> tokenBeanProvider,
            Provider<CacheManager> cacheManagerProvider) {
        return new PhoneContactPresenterMembersInjector(
                applicationProvider,
                userManagerProvider,
                tokenBeanProvider,
                cacheManagerProvider);
    }

    /**
     * Each provider's get() is called once per injection.
     */
    @Override
    public void injectMembers(PhoneContactPresenter instance) {
        // Fails on a null presenter before touching any provider.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Writes go straight into the presenter's package-private fields, so this class has to
        // stay in the presenter's package.
        instance.application = applicationProvider.get();
        instance.userManager = userManagerProvider.get();
        instance.tokenBean = tokenBeanProvider.get();
        instance.cacheManager = cacheManagerProvider.get();
    }

}
