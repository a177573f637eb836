/*
 * Fills the activity's injected fields from four providers. The constructor stores the providers
 * and asserts that each is non-null. injectMembers first sets the presenter and data provider
 * through the RootActivityMembersInjector helpers. It then assigns prefs, cacheManager and
 * contactHelper directly, which works because those fields are package-private and this class is
 * in the same package. Every injectMembers call reads each provider once, except prefsProvider,
 * which it reads twice.
 */
package com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.lable;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendDetailSetLableActivity_MembersInjector implements MembersInjector<FriendDetailSetLableActivity> {
    private final Provider<FriendDetailSetLablePresenter> presenterProvider;
    private final Provider<SharedPrefs> prefsProvider;
    private final Provider<CacheManager> cacheManagerProvider;

    private final Provider<PhoneContactManager> contactHelperProvider;

    public FriendDetailSetLableActivity_MembersInjector(Provider<FriendDetailSetLablePresenter> presenterProvider,
                                                        Provider<SharedPrefs> prefsProvider, Provider<CacheManager> cacheManagerProvider,
                                                        Provider<PhoneContactManager> contactHelperProvider) {
        // Java assert statements run only when assertions are enabled. With them off, a null
        // provider shows up only later, as a NullPointerException in injectMembers.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
        assert cacheManagerProvider != null;
        this.cacheManagerProvider = cacheManagerProvider;
        assert contactHelperProvider != null;
        this.contactHelperProvider = contactHelperProvider;
    }

    /**
     * Static factory that does the same as the constructor.
     */
    public static MembersInjector<FriendDetailSetLableActivity> create(Provider<FriendDetailSetLablePresenter> presenterProvider,
                                                           Provider<SharedPrefs> prefsProvider, Provider<CacheManager> cacheManagerProvider, Provider<PhoneContactManager> contactHelperProvider) {
        return new FriendDetailSetLableActivity_MembersInjector(presenterProvider, prefsProvider, cacheManagerProvider, contactHelperProvider);
    }

    @Override
    public void injectMembers(FriendDetailSetLableActivity instance) {
        // A null instance fails before any provider is read, so no get() side effects happen.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
        RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
        // This provider is read a second time here, so prefs gets a separate get()
        // result. It is the same instance only if the binding is scoped.
        instance.prefs = prefsProvider.get();
        instance.cacheManager = cacheManagerProvider.get();
        instance.contactHelper = contactHelperProvider.get();
    }

}
