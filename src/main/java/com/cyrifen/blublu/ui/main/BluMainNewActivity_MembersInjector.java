/*
 * Holds one javax.inject Provider for each dependency of BluMainNewActivity and copies values from
 * them into the activity's fields when injectMembers runs. The constructor and the static create
 * factory only store the providers, so no value is fetched before injectMembers is called. The
 * presenter and data-provider slots go through RootActivityMembersInjector, and the other fields
 * are assigned here directly. Each injectMembers call runs get() on every provider again, so
 * whether a field keeps the same object across calls depends on that provider.
 */
package com.cyrifen.blublu.ui.main;

import android.app.Application;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.upload.UploadManager;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.function.im.RongDbControl;
import com.cyrifen.function.im.messaging.ImManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills BluMainNewActivity's injected fields from the providers.
 */
public final class BluMainNewActivity_MembersInjector implements MembersInjector<BluMainNewActivity> {

    private final Provider<MainPresenter> presenterProvider;

    private final Provider<SharedPrefs> prefsProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<TokenBean> tokenBeanProvider;

    private final Provider<ChatUserProfile> userSessionProvider;

    private final Provider<RongDbControl> rongDbControlProvider;

    private final Provider<UploadManager> uploadManagerProvider;

    private final Provider<BlubluDbManager> databaseProvider;

    private final Provider<ImManager> imManagerProvider;

    private final Provider<CacheManager> cacheManagerProvider;

    private final Provider<PhoneContactManager> phoneContactProvider;

    public BluMainNewActivity_MembersInjector(Provider<MainPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider, Provider<Application> applicationProvider,
                                              Provider<TokenBean> tokenBeanProvider, Provider<ChatUserProfile> userSessionProvider, Provider<RongDbControl> rongDbControlProvider,
                                              Provider<UploadManager> uploadManagerProvider, Provider<BlubluDbManager> databaseProvider, Provider<ImManager> imManagerProvider,
                                              Provider<CacheManager> cacheManagerProvider, Provider<PhoneContactManager> phoneContactProvider) {
        // These asserts run only when Java assertions are enabled. Otherwise a null provider is
        // stored without complaint and first fails with a NullPointerException at its get() call
        // inside injectMembers.
        assert (presenterProvider != null);
        this.presenterProvider = presenterProvider;

        assert (prefsProvider != null);
        this.prefsProvider = prefsProvider;

        assert (applicationProvider != null);
        this.applicationProvider = applicationProvider;

        assert (tokenBeanProvider != null);
        this.tokenBeanProvider = tokenBeanProvider;

        assert (userSessionProvider != null);
        this.userSessionProvider = userSessionProvider;

        assert (rongDbControlProvider != null);
        this.rongDbControlProvider = rongDbControlProvider;

        assert (uploadManagerProvider != null);
        this.uploadManagerProvider = uploadManagerProvider;

        assert (databaseProvider != null);
        this.databaseProvider = databaseProvider;

        assert (imManagerProvider != null);
        this.imManagerProvider = imManagerProvider;

        assert (cacheManagerProvider != null);
        this.cacheManagerProvider = cacheManagerProvider;

        assert (phoneContactProvider != null);
        this.phoneContactProvider = phoneContactProvider;
    }

    /**
     * Takes the same eleven providers in the same order as the constructor and passes them
     * straight through to it.
     */
    public static MembersInjector<BluMainNewActivity> create(Provider<MainPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider,
                                                 Provider<Application> applicationProvider, Provider<TokenBean> tokenBeanProvider,
                                                 Provider<ChatUserProfile> userSessionProvider, Provider<RongDbControl> rongDbControlProvider,
                                                 Provider<UploadManager> uploadManagerProvider, Provider<BlubluDbManager> databaseProvider,
                                                 Provider<ImManager> imManagerProvider, Provider<CacheManager> cacheManagerProvider,
                                                 Provider<PhoneContactManager> phoneContactProvider) {
        return new BluMainNewActivity_MembersInjector(presenterProvider, prefsProvider, applicationProvider, tokenBeanProvider, userSessionProvider,
                rongDbControlProvider, uploadManagerProvider, databaseProvider, imManagerProvider, cacheManagerProvider, phoneContactProvider);
    }

    @Override
    public void injectMembers(BluMainNewActivity instance) {
        // The activity is checked before any provider is touched, so a null instance causes no
        // get() call at all.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // These two calls receive the provider itself rather than a fetched value, so
        // RootActivityMembersInjector decides when get() runs for the presenter and data-provider
        // slots.
        RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
        RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
        // The get() calls run one at a time in this order. If one provider throws, the fields
        // before it are already assigned and the fields after it keep their old values.
        instance.app = applicationProvider.get();
        instance.tokenBean = tokenBeanProvider.get();
        instance.userSession = userSessionProvider.get();
        instance.rongDbControl = rongDbControlProvider.get();
        instance.uploadManager = uploadManagerProvider.get();
        instance.dbHelper = databaseProvider.get();
        instance.imManager = imManagerProvider.get();
        instance.cacheManager = cacheManagerProvider.get();
        // prefsProvider is read a second time here. prefs and the data provider set above are
        // the same object only if that provider returns one instance.
        instance.prefs = prefsProvider.get();
        instance.contactManager = phoneContactProvider.get();
    }
}
