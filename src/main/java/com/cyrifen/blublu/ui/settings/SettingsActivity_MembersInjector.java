package com.cyrifen.blublu.ui.settings;

import com.cyrifen.blublu.base.RootActivityMembersInjector;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.function.im.RongDbControl;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter, the base data provider and the four settings fields on SettingsActivity.
 */
public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
    private final Provider<SettingsPresenterImpl> presenterProvider;

    private final Provider<SharedPrefs> dataManagerProvider;

    private final Provider<TokenBean> cacheStoreProvider;

    private final Provider<CacheManager> userStoreProvider;

    private final Provider<RongDbControl> imManagerProvider;

    /**
     * These asserts only run when assertions are enabled. Otherwise a null provider is stored and
     * fails later at get().
     */
    public SettingsActivity_MembersInjector(
            Provider<SettingsPresenterImpl> presenterProvider,
            Provider<SharedPrefs> dataManagerProvider,
            Provider<TokenBean> cacheStoreProvider,
            Provider<CacheManager> userStoreProvider,
            Provider<RongDbControl> imManagerProvider) {  assert presenterProvider != null;
        this.presenterProvider = presenterProvider;  assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;  assert cacheStoreProvider != null;
        this.cacheStoreProvider = cacheStoreProvider;  assert userStoreProvider != null;
        this.userStoreProvider = userStoreProvider;  assert imManagerProvider != null;
        this.imManagerProvider = imManagerProvider;
    }

    public static MembersInjector<SettingsActivity> create(
            Provider<SettingsPresenterImpl> presenterProvider,
            Provider<SharedPrefs> dataManagerProvider,
            Provider<TokenBean> cacheStoreProvider,
            Provider<CacheManager> userStoreProvider,
            Provider<RongDbControl> imManagerProvider) {  return new SettingsActivity_MembersInjector(presenterProvider, dataManagerProvider, cacheStoreProvider,

userStoreProvider,

imManagerProvider);
    }

    @Override
    public void injectMembers(SettingsActivity instance) {


        // Injection never proceeds on a null instance.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The presenter is injected first, through the base class helper, so it is present before
        // the activity's fields are set.
        RootActivityMembersInjector.injectPresenter(instance, this.presenterProvider);

    RootActivityMembersInjector.injectDataProvider(instance, this.dataManagerProvider);

    // dataManagerProvider is asked twice, once by the base helper and once here. Whether both get
    // the same instance depends on the provider's scope.
    instance.dataManager = dataManagerProvider.get();

    instance.cacheStore = cacheStoreProvider.get();

    instance.userStore = userStoreProvider.get();

    instance.imManager = imManagerProvider.get();

}}
