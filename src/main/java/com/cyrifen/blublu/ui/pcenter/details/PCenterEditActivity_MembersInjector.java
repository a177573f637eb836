/*
 * Fills the edit activity's injected members. The presenter and the data provider held by the base
 * activity are set through RootActivityMembersInjector, then the preferences and accountManager
 * fields are assigned directly. The three providers are fixed at construction and asked for values
 * on each injectMembers call.
 */
package com.cyrifen.blublu.ui.pcenter.details;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PCenterEditActivity_MembersInjector
        implements MembersInjector<PCenterEditActivity> {
    private final Provider<PCenterEditPresenter> presenterProvider;
    private final Provider<SharedPrefs> preferencesProvider;
    private final Provider<ChatUserProfile> accountManagerProvider;

    public PCenterEditActivity_MembersInjector(
            Provider<PCenterEditPresenter> presenterProvider
            , Provider<SharedPrefs> preferencesProvider
            , Provider<ChatUserProfile> accountManagerProvider
    ) {
        
        // These assert checks run only when Java assertions are enabled; otherwise a null provider
        // is stored and fails at its first get().
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        
        assert accountManagerProvider != null;
        this.accountManagerProvider = accountManagerProvider;
    }

    @Override
    public void injectMembers(PCenterEditActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // Base members are set before this class's own fields. preferencesProvider is asked twice,
        // once for the data provider and once for preferences, so both hold one object only if the
        // provider returns the same one each time.
        RootActivityMembersInjector.injectPresenter(
                instance, presenterProvider);
        RootActivityMembersInjector.injectDataProvider(
                instance, preferencesProvider);

        instance.preferences = preferencesProvider.get();
        instance.accountManager = accountManagerProvider.get();

    }

    /**
     * Static factory with the same effect as the constructor.
     */
    public static MembersInjector<PCenterEditActivity> create(
            Provider<PCenterEditPresenter> presenterProvider
            , Provider<SharedPrefs> preferencesProvider
            , Provider<ChatUserProfile> accountManagerProvider
    ) {
        return new PCenterEditActivity_MembersInjector(
                presenterProvider
                , preferencesProvider
                , accountManagerProvider
        );
    }
}
