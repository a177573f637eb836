/*
 * Supplies FriendDetailsSettingsActivity with its dependencies from five providers. Presenter and
 * SharedPrefs go through the shared RootActivityMembersInjector helpers, while cacheManager,
 * contactSyncer and contactDao are written straight into the activity's package-private fields.
 * injectMembers has to run before the activity touches the presenter or any of those managers.
 */
package com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendDetailsSettingsActivity_MembersInjector implements MembersInjector<FriendDetailsSettingsActivity> {
    /**
     * The constructor and create take the providers in this same order; swapping two of the same
     * type would go unnoticed.
     */
    private final Provider<FriendDetailsSettingsPresenter> presenterProvider;
    private final Provider<SharedPrefs> prefsProvider;
    private final Provider<CacheManager> cacheManagerProvider;
    private final Provider<PhoneContactManager> contactSyncerProvider;
    private final Provider<BlubluDbManager> contactDaoProvider;

    public FriendDetailsSettingsActivity_MembersInjector(Provider<FriendDetailsSettingsPresenter> presenterProvider,
                                                         Provider<SharedPrefs> prefsProvider,
                                                         Provider<CacheManager> cacheManagerProvider, Provider<PhoneContactManager> contactSyncerProvider, Provider<BlubluDbManager> contactDaoProvider) {
        // These checks run only when JVM assertions are enabled; otherwise a null provider
        // surfaces later as a NullPointerException in injectMembers.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
        assert cacheManagerProvider != null;
        this.cacheManagerProvider = cacheManagerProvider;
        assert contactSyncerProvider != null;
        this.contactSyncerProvider = contactSyncerProvider;
        assert contactDaoProvider != null;
        this.contactDaoProvider = contactDaoProvider;
    }

    public static MembersInjector<FriendDetailsSettingsActivity> create(
            Provider<FriendDetailsSettingsPresenter> presenterProvider,
            Provider<SharedPrefs> prefsProvider,
            Provider<CacheManager> cacheManagerProvider,
            Provider<PhoneContactManager> contactSyncerProvider,
            Provider<BlubluDbManager> contactDaoProvider) {
        return new FriendDetailsSettingsActivity_MembersInjector(
                presenterProvider, prefsProvider, cacheManagerProvider, contactSyncerProvider, contactDaoProvider);
    }

    @Override
    public void injectMembers(FriendDetailsSettingsActivity instance) {
        // A null target is rejected up front instead of failing partway through the assignments.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
        RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);

        // Each get() call returns whatever the provider's scope gives, a shared or a fresh
        // instance; direct field writes need this class to stay in the activity's package.
        instance.cacheManager = cacheManagerProvider.get();
        instance.contactSyncer = contactSyncerProvider.get();
        instance.contactDao = contactDaoProvider.get();

    }
}
