/*
 * Builds the application's object graph by wiring Dagger providers by hand. The Builder collects
 * module instances, the constructor calls initialize once, and initialize assigns each provider
 * field from factories that take module instances and earlier fields. Every binding is wrapped in
 * DoubleCheck, which runs its factory on the first get() and then keeps returning that one object,
 * so each accessor yields one instance per component. Factories receive field values as they are
 * at the moment of assignment, so the statements in initialize must stay in dependency order.
 */
package com.cyrifen.blublu.dimvp.component;

import android.app.Application;

import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.base.ErrorMessageLoaderFactory;
import com.cyrifen.blublu.base.UserProfileProvider;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiClientProvider;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.api.UserRepository;
import com.cyrifen.blublu.dimvp.api.UserRepositoryFactory;
import com.cyrifen.blublu.dimvp.api.UserRepositoryMembersInjector;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.data.CacheManagerFactory;
import com.cyrifen.blublu.dimvp.data.CachedApi;
import com.cyrifen.blublu.dimvp.data.TokenHolder;
import com.cyrifen.blublu.dimvp.data.TokenHolderFactory;
import com.cyrifen.blublu.dimvp.module.ApiServiceProvider;
import com.cyrifen.blublu.dimvp.module.BaseUrlProvider;
import com.cyrifen.blublu.dimvp.module.CacheDirectoryProvider;
import com.cyrifen.blublu.dimvp.module.CacheProvider;
import com.cyrifen.blublu.dimvp.module.ClientModule;
import com.cyrifen.blublu.dimvp.module.DatabaseModule;
import com.cyrifen.blublu.dimvp.module.DatabaseProvider;
import com.cyrifen.blublu.dimvp.module.ImManagerProvider;
import com.cyrifen.blublu.dimvp.module.LoggingInterceptorProvider;
import com.cyrifen.blublu.dimvp.module.OkHttpClientProvider;
import com.cyrifen.blublu.dimvp.module.RetrofitProvider;
import com.cyrifen.blublu.dimvp.module.StoreEntryProvider;
import com.cyrifen.blublu.dimvp.module.StoreProvider;
import com.cyrifen.blublu.send.MessageSender;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactModelMembersInjector;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.upload.UploadManager;
import com.cyrifen.function.im.RongDbControl;
import com.cyrifen.function.im.messaging.ImManager;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class DaggerAppComponent implements AppComponent {
    /**
     * Provider fields are written only in initialize and never reassigned, so a provider handed to
     * another factory stays the same one the accessors read.
     */
    private Provider<Application> application;
    private Provider<HttpUrl> baseUrl;

    private Provider<OkHttpClient> okHttpClient;
    private Provider<Retrofit> retrofit;

    private Provider<ApiService> apiService;
    private Provider<ApiClient> apiClient;
    private Provider<Cache> httpCache;
    private Provider<File> cacheFile;
    private Provider<Interceptor> interceptor;
    private Provider<io.rx_cache.internal.RxCache> rxCache;
    private Provider<TokenBean> tokenBean;
    private Provider<CachedApi> cachedApi;
    private Provider<TokenHolder> tokenHolder;
    private Provider<ChatUserProfile> userProfile;
    private Provider<RongDbControl> rongDbControl;
    private Provider<ImManager> imManager;
    private Provider<BlubluDbManager> dbManager;
    private Provider<MessageSender> messageSender;
    private Provider<ErrorMessageMapper> errorMapper;
    private Provider<CacheManager> cacheManager;
    private Provider<PhoneContactManager> phoneContactManager;
    /**
     * A members injector fills fields on an existing object instead of creating one; this one is
     * kept as its own field because PhoneContactModelFactory takes it as input.
     */
    private MembersInjector<com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager> phoneContactManagerInjector;
    private Provider<UploadManager> uploadManager;
    private Provider<UserRepository> userRepository;

    private Provider<SharedPrefs> preferences;
    private MembersInjector<UserRepository> userRepositoryInjector;

    /**
     * Private, so components come only from Builder.build(); the assert is checked only when
     * assertions are enabled, and build() always passes its own builder.
     */
    private DaggerAppComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Returns a fresh Builder each time; components built separately hold separate sets of cached
     * objects and share none of them.
     */
    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // application comes first because most later factories take it, starting with cacheFile on
        // the next statement.
        this.application =
                dagger.internal.DoubleCheck.provider(com.cyrifen.blublu.dimvp.module.ApplicationProvider.create(builder.appModule));
        this.cacheFile =
                dagger.internal.DoubleCheck.provider(
                        CacheDirectoryProvider.create(builder.clientModule, application));
        this.httpCache =
                dagger.internal.DoubleCheck.provider(
                        CacheProvider.create(builder.clientModule, cacheFile));
        // interceptor and tokenBean take only clientModule, so they may move anywhere before
        // okHttpClient, but not after it.
        this.interceptor =
                dagger.internal.DoubleCheck.provider(
                        LoggingInterceptorProvider.create(builder.clientModule));
        this.tokenBean = dagger.internal.DoubleCheck.provider(
                com.cyrifen.blublu.dimvp.module.AccountProvider.create(builder.clientModule));
        // Needs httpCache, application, interceptor and tokenBean, so all four are assigned
        // above.
        this.okHttpClient = dagger.internal.DoubleCheck.provider(
                OkHttpClientProvider.create(
                        builder.clientModule,
                        httpCache,
                        application, interceptor, tokenBean));
        // baseUrl also needs only clientModule; its position matters only relative to retrofit.
        this.baseUrl =
                dagger.internal.DoubleCheck.provider(
                        BaseUrlProvider.create(builder.clientModule));
        // Combines the HTTP client with the base URL, and must follow both.
        this.retrofit =
                dagger.internal.DoubleCheck.provider(
                        RetrofitProvider.create(
                                builder.clientModule,
                                okHttpClient,
                                baseUrl));
        // apiService has no accessor, yet apiClient and both members injectors take it, so it must
        // stay above them. It is the only binding built from networkModule, which build() always
        // default-constructs.
        this.apiService = dagger.internal.DoubleCheck.provider(
                ApiServiceProvider.create(
                        builder.networkModule,
                        retrofit,
                        application));
        this.apiClient =
                dagger.internal.DoubleCheck.provider(
                        ApiClientProvider.create(
                                MembersInjectors.noOp(), apiService));
        // Derived from the same cacheFile as httpCache, and cachedApi on the next assignment
        // depends on it.
        this.rxCache =
                dagger.internal.DoubleCheck.provider(
                        StoreProvider.create(builder.clientModule, cacheFile));
        this.cachedApi =
                dagger.internal.DoubleCheck.provider(
                        StoreEntryProvider.create(
                                builder.storageModule, rxCache));
        // Like ApiClient, TokenHolder gets no member injection; its only input is cachedApi.
        this.tokenHolder = dagger.internal.DoubleCheck.provider(
                TokenHolderFactory.create(MembersInjectors.noOp(), cachedApi));
        // userProfile has no module input: getInstance() supplies a factory with no dependencies,
        // and DoubleCheck still caches the object it returns.
        this.userProfile = dagger.internal.DoubleCheck.provider(UserProfileProvider.getInstance());
        // preferences must be assigned before cacheManager and userRepositoryInjector, which both
        // take it.
        this.preferences =
                dagger.internal.DoubleCheck.provider(
                        com.cyrifen.blublu.dimvp.module.AppHelperProvider.create(builder.appModule));
        // rongDbControl comes from ImManagerProvider and imManager from ImServiceProvider, which
        // takes rongDbControl, so these two stay in this order; uploadManager below also needs
        // rongDbControl.
        this.rongDbControl = dagger.internal.DoubleCheck.provider(
                ImManagerProvider.create(builder.appModule));
        this.imManager =
                dagger.internal.DoubleCheck.provider(
                        com.cyrifen.blublu.dimvp.module.ImServiceProvider.create(builder.appModule, rongDbControl));
        // dbManager is the only binding built from databaseModule and must precede messageSender
        // and uploadManager.
        this.dbManager = dagger.internal.DoubleCheck.provider(DatabaseProvider.create(builder.databaseModule, application));
        // Needs imManager, dbManager and userProfile, all assigned above.
        this.messageSender =
                dagger.internal.DoubleCheck.provider(
                        com.cyrifen.blublu.dimvp.module.RepositoryProvider.create(
                                builder.appModule, application, imManager, dbManager, userProfile));
        // errorMapper takes only application but must be set before both members injectors, which
        // list it.
        this.errorMapper =
                dagger.internal.DoubleCheck.provider(ErrorMessageLoaderFactory.create(application));
        this.cacheManager =
                dagger.internal.DoubleCheck.provider(CacheManagerFactory.create(preferences));
        // A members injector, not a provider, and not wrapped like the fields around it. It needs
        // tokenBean, apiService, cachedApi, errorMapper, userProfile and cacheManager already
        // assigned. It must itself exist before the factory on the next line receives it.
        this.phoneContactManagerInjector = PhoneContactModelMembersInjector.create(application, tokenBean, apiService, cachedApi, errorMapper, userProfile, cacheManager);
        this.phoneContactManager =
                dagger.internal.DoubleCheck.provider(
                        com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactModelFactory.create(phoneContactManagerInjector));
        // uploadManager comes from LocalRepositoryProvider with dbManager and rongDbControl; no
        // later statement depends on it.
        this.uploadManager =
                dagger.internal.DoubleCheck.provider(
                        com.cyrifen.blublu.dimvp.module.LocalRepositoryProvider.create(builder.appModule, dbManager, rongDbControl));
        // Same constraint as phoneContactManagerInjector: preferences and the other inputs must already be
        // set, and this injector must precede UserRepositoryFactory.
        this.userRepositoryInjector = UserRepositoryMembersInjector.create(preferences,application,tokenBean,apiService,cachedApi,errorMapper,userProfile,cacheManager);
        // The last assignment; after it every field has been assigned, so any accessor can be
        // called on a component returned by build().
        this.userRepository = dagger.internal.DoubleCheck.provider(UserRepositoryFactory.create(userRepositoryInjector));
    }

    @Override
    public Application application() {
        // Each accessor calls get() on its DoubleCheck provider: the first call runs the wrapped
        // factory and later calls return the cached object. For example, two calls to apiClient()
        // on one component return the same ApiClient.
        return application.get();
    }

    @Override
    public ApiClient apiClient() {
        return apiClient.get();
    }

    @Override
    public TokenHolder tokenHolder() {
        return tokenHolder.get();
    }

    @Override
    public ChatUserProfile userProfile() {
        return userProfile.get();
    }

    @Override
    public TokenBean tokenBean() {
        return tokenBean.get();
    }

    @Override
    public SharedPrefs preferences() {
        return preferences.get();
    }

    @Override
    public RongDbControl rongDbControl() {
        return rongDbControl.get();
    }

    @Override
    public ImManager imManager() {
        return imManager.get();
    }

    @Override
    public MessageSender messageSender() {
        return messageSender.get();
    }

    @Override
    public ErrorMessageMapper errorMapper() {
        return errorMapper.get();
    }

    @Override
    public BlubluDbManager dbManager() {
        return dbManager.get();
    }

    @Override
    public CacheManager cacheManager() {
        return cacheManager.get();
    }

    @Override
    public PhoneContactManager phoneContactManager() {
        // Returns the object PhoneContactModelFactory built with phoneContactManagerInjector,
        // cached like every other binding.
        return phoneContactManager.get();
    }

    @Override
    public UploadManager uploadManager() {
        return uploadManager.get();
    }

    @Override
    public UserRepository userRepository() {
        // Returns the object UserRepositoryFactory built with userRepositoryInjector, which is the
        // only injector that also takes preferences.
        return userRepository.get();
    }

    /**
     * Holds the five module instances that initialize reads. Only appModule and clientModule have
     * setters, so networkModule, storageModule and databaseModule are always the
     * default-constructed instances made in build().
     */
    public static final class Builder {
        private com.cyrifen.blublu.dimvp.module.AppModule appModule;
        private ClientModule clientModule;
        private com.cyrifen.blublu.dimvp.module.ApiModule networkModule;
        private com.cyrifen.blublu.dimvp.module.StoreModule storageModule;
        private DatabaseModule databaseModule;


        /**
         * Private, so builder() is the way to obtain one.
         */
        private Builder() {
        }

        /**
         * Checks, then fills in defaults. Building without appModule or clientModule throws
         * IllegalStateException whose message is the missing module's canonical class name
         * followed by " must be set". Calling build() twice on one builder reuses the same module
         * instances, including defaults set by the first call, but makes two components with
         * separate providers.
         */
        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(
                        com.cyrifen.blublu.dimvp.module.AppModule.class.getCanonicalName() + " must be set");
            }
            if (clientModule == null) {
                throw new IllegalStateException(
                        ClientModule.class.getCanonicalName() + " must be set");
            }
            if (this.networkModule == null) {
                this.networkModule = new com.cyrifen.blublu.dimvp.module.ApiModule();
            }
            if (this.storageModule == null) {
                this.storageModule = new com.cyrifen.blublu.dimvp.module.StoreModule();
            }
            if (this.databaseModule == null) {
                this.databaseModule = new DatabaseModule();
            }
            return new DaggerAppComponent(this);
        }

        public Builder appModule(com.cyrifen.blublu.dimvp.module.AppModule appModule) {
            // Preconditions.checkNotNull rejects null with a NullPointerException, so the null
            // checks in build() catch only a setter that was never called; returning this allows
            // chaining.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder clientModule(ClientModule clientModule) {
            // Rejects null the same way as appModule(); calling a setter again replaces the
            // earlier module.
            this.clientModule = Preconditions.checkNotNull(clientModule);
            return this;
        }
    }
}
