/*
 * Fills the injected members of PCenterAvatarActivity from five providers. The presenter and
 * shared-preferences members are set through RootActivityMembersInjector helpers. userManager,
 * tokenBean and database are assigned directly to the activity's package-visible fields. Each
 * injection calls get on every provider, so the provider's own scoping decides whether instances
 * are shared.
 */
package com.cyrifen.blublu.ui.pcenter.avatar;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PCenterAvatarActivity_MembersInjector implements MembersInjector<PCenterAvatarActivity> {
    private final Provider<PCenterAvatarPresenter> presenterProvider;
    private final Provider<SharedPrefs> prefsProvider;
    private final Provider<ChatUserProfile> userManagerProvider;
    private final Provider<TokenBean> tokenBeanProvider;
    private final Provider<BlubluDbManager> databaseProvider;

    /**
     * The asserts only run when Java assertions are enabled; otherwise a null provider is stored
     * and fails later on get.
     */
    public PCenterAvatarActivity_MembersInjector(Provider<PCenterAvatarPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider, Provider<ChatUserProfile> userManagerProvider, Provider<TokenBean> tokenBeanProvider, Provider<BlubluDbManager> databaseProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
        assert tokenBeanProvider != null;
        this.tokenBeanProvider = tokenBeanProvider;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
    }

    public static MembersInjector<PCenterAvatarActivity> create(Provider<PCenterAvatarPresenter> presenterProvider, Provider<SharedPrefs> prefsProvider, Provider<ChatUserProfile> userManagerProvider, Provider<TokenBean> tokenBeanProvider, Provider<BlubluDbManager> databaseProvider) {
        return new PCenterAvatarActivity_MembersInjector(presenterProvider, prefsProvider, userManagerProvider, tokenBeanProvider, databaseProvider);
    }

    @Override
    public void injectMembers(PCenterAvatarActivity instance) {
        // A null activity is rejected before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The presenter and preferences are set through the helper rather than assigned here,
        // unlike the three fields below.
        RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
        RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
        // These direct writes depend on the fields having no access modifier and sitting in the
        // same package as this class.
        instance.userManager = userManagerProvider.get();
        instance.tokenBean = tokenBeanProvider.get();
        instance.database = databaseProvider.get();
    }
}
