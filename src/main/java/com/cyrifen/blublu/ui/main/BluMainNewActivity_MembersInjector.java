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
 * Fills BluMainNewActivity's injected fields from the providers. The provider names don't match
 * their types, and the type decides where each value goes. For example, basePresenterProvider
 * supplies the TokenBean stored in tokenBean.
 */
public final class BluMainNewActivity_MembersInjector implements MembersInjector<BluMainNewActivity> {

    private final Provider<MainPresenter> presenterProvider;

    private final Provider<SharedPrefs> repositoryProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<TokenBean> basePresenterProvider;

    private final Provider<ChatUserProfile> baseModelProvider;

    private final Provider<RongDbControl> imManagerProvider;

    private final Provider<UploadManager> appConfigProvider;

    private final Provider<BlubluDbManager> databaseProvider;

    private final Provider<ImManager> imHelperProvider;

    private final Provider<CacheManager> dimvpModelProvider;

    private final Provider<PhoneContactManager> phoneContactProvider;

    public BluMainNewActivity_MembersInjector(Provider<MainPresenter> presenterProvider, Provider<SharedPrefs> repositoryProvider, Provider<Application> applicationProvider,
                                              Provider<TokenBean> basePresenterProvider, Provider<ChatUserProfile> baseModelProvider, Provider<RongDbControl> imManagerProvider,
                                              Provider<UploadManager> appConfigProvider, Provider<BlubluDbManager> databaseProvider, Provider<ImManager> imHelperProvider,
                                              Provider<CacheManager> dimvpModelProvider, Provider<PhoneContactManager> phoneContactProvider) {
        // assert only runs when assertions are enabled. Otherwise a null provider goes unnoticed
        // until injectMembers calls get() on it.
        assert (presenterProvider != null);
        this.presenterProvider = presenterProvider;

        assert (repositoryProvider != null);
        this.repositoryProvider = repositoryProvider;

        assert (applicationProvider != null);
        this.applicationProvider = applicationProvider;

        assert (basePresenterProvider != null);
        this.basePresenterProvider = basePresenterProvider;

        assert (baseModelProvider != null);
        this.baseModelProvider = baseModelProvider;

        assert (imManagerProvider != null);
        this.imManagerProvider = imManagerProvider;

        assert (appConfigProvider != null);
        this.appConfigProvider = appConfigProvider;

        assert (databaseProvider != null);
        this.databaseProvider = databaseProvider;

        assert (imHelperProvider != null);
        this.imHelperProvider = imHelperProvider;

        assert (dimvpModelProvider != null);
        this.dimvpModelProvider = dimvpModelProvider;

        assert (phoneContactProvider != null);
        this.phoneContactProvider = phoneContactProvider;
    }

    /**
     * Static factory that is equivalent to the constructor.
     */
    public static MembersInjector<BluMainNewActivity> create(Provider<MainPresenter> presenterProvider, Provider<SharedPrefs> repositoryProvider,
                                                 Provider<Application> applicationProvider, Provider<TokenBean> basePresenterProvider,
                                                 Provider<ChatUserProfile> baseModelProvider, Provider<RongDbControl> imManagerProvider,
                                                 Provider<UploadManager> appConfigProvider, Provider<BlubluDbManager> databaseProvider,
                                                 Provider<ImManager> imHelperProvider, Provider<CacheManager> dimvpModelProvider,
                                                 Provider<PhoneContactManager> phoneContactProvider) {
        return new BluMainNewActivity_MembersInjector(presenterProvider, repositoryProvider, applicationProvider, basePresenterProvider, baseModelProvider,
                imManagerProvider, appConfigProvider, databaseProvider, imHelperProvider, dimvpModelProvider, phoneContactProvider);
    }

    @Override
    public void injectMembers(BluMainNewActivity instance) {
        // This throws before any field is set, so a null instance leaves nothing half-injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class members are injected first through RootActivityMembersInjector, then this
        // class's own fields.
        RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
        RootActivityMembersInjector.injectDataProvider(instance, repositoryProvider);
        // get() is called on every injection, so each activity may receive new objects unless a
        // provider returns a shared one.
        instance.app = applicationProvider.get();
        instance.tokenBean = basePresenterProvider.get();
        instance.userSession = baseModelProvider.get();
        instance.imManager = imManagerProvider.get();
        instance.storageInitializer = appConfigProvider.get();
        instance.dbHelper = databaseProvider.get();
        instance.rongDbControl = imHelperProvider.get();
        instance.cacheManager = dimvpModelProvider.get();
        // repositoryProvider is read a second time here. prefs and the data provider set above are
        // the same object only if that provider returns one instance.
        instance.prefs = repositoryProvider.get();
        instance.contactManager = phoneContactProvider.get();
    }
}
