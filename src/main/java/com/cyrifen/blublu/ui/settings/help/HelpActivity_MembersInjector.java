/*
 * Injects a HelpActivity. The presenter and the SharedPrefs instance go through the shared
 * RootActivityMembersInjector helpers, and userSession and tokenBean are assigned directly to the
 * activity's package-private fields. The activity reads userSession in initView and passes
 * tokenBean to the page's JsBridge, so injection has to finish before either of those runs. The
 * static create method builds the injector from its four providers.
 */
package com.cyrifen.blublu.ui.settings.help;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;

public final class HelpActivity_MembersInjector implements dagger.MembersInjector<HelpActivity> {

    private final javax.inject.Provider<HelpPresenterImpl> presenterProvider;

    private final javax.inject.Provider<SharedPrefs> prefsProvider;

    private final javax.inject.Provider<ChatUserProfile> userSessionProvider;

    private final javax.inject.Provider<com.cyrifen.blublu.dimvp.token.TokenBean> tokenBeanProvider;


    public HelpActivity_MembersInjector(
            javax.inject.Provider<HelpPresenterImpl> presenterProvider,
            javax.inject.Provider<SharedPrefs> prefsProvider,
            javax.inject.Provider<ChatUserProfile> userSessionProvider,
            javax.inject.Provider<com.cyrifen.blublu.dimvp.token.TokenBean> tokenBeanProvider) {
        // These asserts only run when assertions are enabled, so in every other case a null
        // provider is stored as is.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
        assert userSessionProvider != null;
        this.userSessionProvider = userSessionProvider;
        assert tokenBeanProvider != null;
        this.tokenBeanProvider = tokenBeanProvider;
    }

    public static dagger.MembersInjector<HelpActivity> create(
            javax.inject.Provider<HelpPresenterImpl> presenterProvider,
            javax.inject.Provider<SharedPrefs> prefsProvider,
            javax.inject.Provider<ChatUserProfile> userSessionProvider,
            javax.inject.Provider<com.cyrifen.blublu.dimvp.token.TokenBean> tokenBeanProvider) {
        return new HelpActivity_MembersInjector(
                presenterProvider, prefsProvider, userSessionProvider, tokenBeanProvider);
    }

    @Override
    public void injectMembers(HelpActivity instance) {
        // Rejects a null activity before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base-class fields go through the shared helper first. The fields declared in
        // HelpActivity itself are assigned after them.
        RootActivityMembersInjector.injectPresenter(instance, presenterProvider);
        RootActivityMembersInjector.injectDataProvider(instance, prefsProvider);
        // Each provider is asked once here. The activity keeps these instances for its lifetime.
        instance.userSession = userSessionProvider.get();
        instance.tokenBean = tokenBeanProvider.get();
    }
}
