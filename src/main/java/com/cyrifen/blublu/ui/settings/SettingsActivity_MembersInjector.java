/*
 * Members injector for SettingsActivity that holds five providers. On each injectMembers call it
 * hands the presenter and prefs providers to RootActivityMembersInjector, then sets the four
 * package-private fields directly from their providers. Nothing is cached here: every injection
 * asks each provider again.
 */
package com.cyrifen.blublu.ui.settings;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.function.im.RongDbControl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
    private final Provider<SettingsPresenterImpl> presenterProvider;

    private final Provider<SharedPrefs> prefsProvider;

    private final Provider<TokenBean> tokenBeanProvider;

    private final Provider<CacheManager> cacheManagerProvider;

    private final Provider<RongDbControl> rongDbControlProvider;

    /**
     * These asserts only run when Java assertions are enabled; otherwise a null provider is stored
     * as is.
     */
    public SettingsActivity_MembersInjector(
            Provider<SettingsPresenterImpl> presenterProvider,
            Provider<SharedPrefs> prefsProvider,
            Provider<TokenBean> tokenBeanProvider,
            Provider<CacheManager> cacheManagerProvider,
            Provider<RongDbControl> rongDbControlProvider) {  assert presenterProvider != null;
        this.presenterProvider = presenterProvider;  assert prefsProvider != null;
        this.prefsProvider = prefsProvider;  assert tokenBeanProvider != null;
        this.tokenBeanProvider = tokenBeanProvider;  assert cacheManagerProvider != null;
        this.cacheManagerProvider = cacheManagerProvider;  assert rongDbControlProvider != null;
        this.rongDbControlProvider = rongDbControlProvider;
    }

    /**
     * Static entry point that just calls the constructor with the same five providers.
     */
    public static MembersInjector<SettingsActivity> create(
            Provider<SettingsPresenterImpl> presenterProvider,
            Provider<SharedPrefs> prefsProvider,
            Provider<TokenBean> tokenBeanProvider,
            Provider<CacheManager> cacheManagerProvider,
            Provider<RongDbControl> rongDbControlProvider) {  return new SettingsActivity_MembersInjector(presenterProvider, prefsProvider, tokenBeanProvider,

cacheManagerProvider,

rongDbControlProvider);
    }

    @Override
    public void injectMembers(SettingsActivity instance) {


        // A null activity fails here with a clear message before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The presenter and prefs go through the shared root-activity helper before the fields of
        // this class are set.
        RootActivityMembersInjector.injectPresenter(instance, this.presenterProvider);

    RootActivityMembersInjector.injectDataProvider(instance, this.prefsProvider);

    // prefsProvider is asked twice, once by the base helper and once here. Whether both get
    // the same instance depends on the provider's scope.
    instance.prefs = prefsProvider.get();

    // tokenBean, cacheManager and rongDbControl are set in this order, each from a single get() on
    // its own provider.
    instance.tokenBean = tokenBeanProvider.get();

    instance.cacheManager = cacheManagerProvider.get();

    instance.rongDbControl = rongDbControlProvider.get();

}}
