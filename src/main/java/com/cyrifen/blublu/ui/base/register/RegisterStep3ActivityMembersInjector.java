/*
 * Injects Register_step3Activity from four providers. The presenter and the data provider are set
 * through the static helpers of RootActivityMembersInjector, which receive the providers
 * themselves, and then the preferences, tokenBean and userProfile fields are assigned directly
 * from provider results.
 */
package com.cyrifen.blublu.ui.base.register;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.util.SharedPrefs;

public final class RegisterStep3ActivityMembersInjector implements dagger.MembersInjector<Register_step3Activity> {
    private final javax.inject.Provider<RegisterStep3Presenter> presenterProvider;
    private final javax.inject.Provider<SharedPrefs> preferencesProvider;
    private final javax.inject.Provider<TokenBean> tokenBeanProvider;
    private final javax.inject.Provider<ChatUserProfile> userProfileProvider;

    public RegisterStep3ActivityMembersInjector(javax.inject.Provider<RegisterStep3Presenter> presenterProvider,
                                                javax.inject.Provider<SharedPrefs> preferencesProvider,
                                                javax.inject.Provider<TokenBean> tokenBeanProvider,
                                                javax.inject.Provider<ChatUserProfile> userProfileProvider) {
        // Checked only when JVM assertions are enabled; a null provider would otherwise surface
        // later in injectMembers.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert tokenBeanProvider != null;
        this.tokenBeanProvider = tokenBeanProvider;
        assert userProfileProvider != null;
        this.userProfileProvider = userProfileProvider;
    }

    /**
     * Static entry point that passes the four providers unchanged to the constructor.
     */
    public static dagger.MembersInjector<Register_step3Activity> create(javax.inject.Provider<RegisterStep3Presenter> presenterProvider,
                                                       javax.inject.Provider<SharedPrefs> preferencesProvider, javax.inject.Provider<TokenBean> tokenBeanProvider,
                                                       javax.inject.Provider<ChatUserProfile> userProfileProvider) {
        return new RegisterStep3ActivityMembersInjector(presenterProvider, preferencesProvider, tokenBeanProvider, userProfileProvider);
    }

    @Override
    public void injectMembers(Register_step3Activity instance) {
        // A null activity fails at once, before any provider is queried or any field set.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
        RootActivityMembersInjector.injectDataProvider(instance, preferencesProvider);
        // preferencesProvider serves twice: it was handed to injectDataProvider above and is read
        // again here for the activity's own preferences field.
        instance.preferences = preferencesProvider.get();
        instance.tokenBean = tokenBeanProvider.get();
        instance.userProfile = userProfileProvider.get();
    }
}
