package com.cyrifen.blublu.ui.pcenter.avatar;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the activity's injected fields from providers. Each provider's get() is called again on
 * every injection.
 */
public final class PCenterAvatarActivity_MembersInjector implements MembersInjector<PCenterAvatarActivity> {
    private final Provider<PCenterAvatarPresenter> presenterProvider;
    private final Provider<SharedPrefs> activityHelperProvider;
    private final Provider<ChatUserProfile> userManagerProvider;
    private final Provider<TokenBean> httpServiceProvider;
    private final Provider<BlubluDbManager> databaseProvider;

    public PCenterAvatarActivity_MembersInjector(Provider<PCenterAvatarPresenter> presenterProvider, Provider<SharedPrefs> activityHelperProvider, Provider<ChatUserProfile> userManagerProvider, Provider<TokenBean> httpServiceProvider, Provider<BlubluDbManager> databaseProvider) {
        // These asserts run only when Java assertions are enabled. Otherwise a null provider fails
        // later, at get().
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert activityHelperProvider != null;
        this.activityHelperProvider = activityHelperProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
        assert httpServiceProvider != null;
        this.httpServiceProvider = httpServiceProvider;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
    }

    public static MembersInjector<PCenterAvatarActivity> create(Provider<PCenterAvatarPresenter> presenterProvider, Provider<SharedPrefs> activityHelperProvider, Provider<ChatUserProfile> userManagerProvider, Provider<TokenBean> httpServiceProvider, Provider<BlubluDbManager> databaseProvider) {
        return new PCenterAvatarActivity_MembersInjector(presenterProvider, activityHelperProvider, userManagerProvider, httpServiceProvider, databaseProvider);
    }

    @Override
    public void injectMembers(PCenterAvatarActivity instance) {
        // A null instance fails at once with NullPointerException.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base-class fields (the presenter and the SharedPrefs helper) are set first through
        // the root injector. This class's own fields follow.
        RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
        RootActivityMembersInjector.injectDataProvider(instance, activityHelperProvider);
        instance.userManager = userManagerProvider.get();
        instance.httpService = httpServiceProvider.get();
        instance.database = databaseProvider.get();
    }
}
