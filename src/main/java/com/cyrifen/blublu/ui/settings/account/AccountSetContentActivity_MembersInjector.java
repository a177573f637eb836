/*
 * Supplies an AccountSetContentActivity with its presenter, preference store, user profile and
 * session token. The presenter and preference store go through the shared
 * RootActivityMembersInjector helpers. The profile, the store and the token are also written
 * straight into the activity's package-visible fields, which setup and the save path read. The
 * activity dereferences these fields in initViews, so injection has to have run by then. create is
 * the static way to build the injector.
 */
package com.cyrifen.blublu.ui.settings.account;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountSetContentActivity_MembersInjector implements MembersInjector<AccountSetContentActivity> {
    private final Provider<AccountSetContentPresenter> presenterProvider;
    private final Provider<SharedPrefs> localStorageProvider;
    private final Provider<ChatUserProfile> accountInfoProvider;
    private final Provider<TokenBean> userSessionProvider;

    public AccountSetContentActivity_MembersInjector(Provider<AccountSetContentPresenter> presenterProvider,
                                                    Provider<SharedPrefs> localStorageProvider,
                                                    Provider<ChatUserProfile> accountInfoProvider,
                                                    Provider<TokenBean> userSessionProvider) {
        // The providers are stored as given. get is not called until injectMembers, so each
        // injection receives whatever the providers return under their own scoping.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert localStorageProvider != null;
        this.localStorageProvider = localStorageProvider;
        assert accountInfoProvider != null;
        this.accountInfoProvider = accountInfoProvider;
        assert userSessionProvider != null;
        this.userSessionProvider = userSessionProvider;
    }

    public static MembersInjector<AccountSetContentActivity> create(Provider<AccountSetContentPresenter> presenterProvider,
                                                    Provider<SharedPrefs> localStorageProvider,
                                                     Provider<ChatUserProfile> accountInfoProvider,
                                                     Provider<TokenBean> userSessionProvider) {
        return new AccountSetContentActivity_MembersInjector(presenterProvider, localStorageProvider,
                accountInfoProvider, userSessionProvider);
    }

    @Override
    public void injectMembers(AccountSetContentActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
        RootActivityMembersInjector.injectDataProvider(instance, localStorageProvider);
        // localStorageProvider.get is called here again after the helper call; whether both calls
        // give the same object depends on the provider's scope.
        instance.accountInfo = accountInfoProvider.get();
        instance.localStorage = localStorageProvider.get();
        instance.userSession = userSessionProvider.get();
    }
}
