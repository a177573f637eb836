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

/**
 * Builds the AppComponent graph from the modules held by Builder. The constructor is private, so
 * instances come only from builder().build(), and every provider is created once, in initialize.
 */
public final class DaggerAppComponent implements AppComponent {
    private Provider<Application> application;
    private Provider<HttpUrl> retrofitBuilder;

    private Provider<OkHttpClient> okHttpClient;
    private Provider<Retrofit> retrofit;

    private Provider<ApiService> apiService;
    private Provider<ApiClient> dimvpRepository;
    private Provider<Cache> httpCache;
    private Provider<File> cacheFile;
    private Provider<Interceptor> interceptor;
    private Provider<io.rx_cache.internal.RxCache> rxScheduler;
    private Provider<TokenBean> dataSource;
    private Provider<CachedApi> dbHelper;
    private Provider<TokenHolder> dataRepository;
    private Provider<ChatUserProfile> appConfig;
    private Provider<RongDbControl> imClient;
    private Provider<ImManager> imMessageStore;
    private Provider<BlubluDbManager> dbManager;
    private Provider<MessageSender> analytics;
    private Provider<ErrorMessageMapper> baseSettings;
    private Provider<CacheManager> contactRepository;
    private Provider<PhoneContactManager> phoneContactPresenter;
    private MembersInjector<com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager> phoneContactModule;
    private Provider<UploadManager> accountStore;
    private Provider<UserRepository> oProvider;

    private Provider<SharedPrefs> preferences;
    private MembersInjector<UserRepository> dimvpModuleProvider;

    private DaggerAppComponent(Builder builder) {
        // This check runs only with assertions enabled; otherwise a null builder fails at the
        // first module read in initialize.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here. Each create call receives the provider fields as they stand at that
     * moment, so a field must be assigned before any line that passes it. Moving the cacheFile
     * assignment below httpCache, for instance, would hand CacheProvider a null provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Assigned first because the cache directory, HTTP client, API service, database and both
        // members injectors all take it.
        this.application =
                dagger.internal.DoubleCheck.provider(com.cyrifen.blublu.dimvp.module.ApplicationProvider.create(builder.dimvpModule));
        this.cacheFile =
                dagger.internal.DoubleCheck.provider(
                        CacheDirectoryProvider.create(builder.applicationModule, application));
        this.httpCache =
                dagger.internal.DoubleCheck.provider(
                        CacheProvider.create(builder.applicationModule, cacheFile));
        this.interceptor =
                dagger.internal.DoubleCheck.provider(
                        LoggingInterceptorProvider.create(builder.applicationModule));
        this.dataSource = dagger.internal.DoubleCheck.provider(
                com.cyrifen.blublu.dimvp.module.AccountProvider.create(builder.applicationModule));
        // Needs httpCache, application, interceptor and dataSource, so all four are assigned
        // above.
        this.okHttpClient = dagger.internal.DoubleCheck.provider(
                OkHttpClientProvider.create(
                        builder.applicationModule,
                        httpCache,
                        application, interceptor, dataSource));
        this.retrofitBuilder =
                dagger.internal.DoubleCheck.provider(
                        BaseUrlProvider.create(builder.applicationModule));
        // Combines the HTTP client with the base URL from retrofitBuilder, and must follow both.
        this.retrofit =
                dagger.internal.DoubleCheck.provider(
                        RetrofitProvider.create(
                                builder.applicationModule,
                                okHttpClient,
                                retrofitBuilder));
        this.apiService = dagger.internal.DoubleCheck.provider(
                ApiServiceProvider.create(
                        builder.networkModule,
                        retrofit,
                        application));
        // ApiClient gets no member injection here; apiService is its only provided input.
        this.dimvpRepository =
                dagger.internal.DoubleCheck.provider(
                        ApiClientProvider.create(
                                MembersInjectors.noOp(), apiService));
        // Derived from the same cacheFile as httpCache, and dbHelper on the next assignment
        // depends on it.
        this.rxScheduler =
                dagger.internal.DoubleCheck.provider(
                        StoreProvider.create(builder.applicationModule, cacheFile));
        this.dbHelper =
                dagger.internal.DoubleCheck.provider(
                        StoreEntryProvider.create(
                                builder.storageModule, rxScheduler));
        // Like ApiClient, TokenHolder gets no member injection; its only input is dbHelper.
        this.dataRepository = dagger.internal.DoubleCheck.provider(
                TokenHolderFactory.create(MembersInjectors.noOp(), dbHelper));
        // Takes no module, so this binding does not vary with what the Builder was given.
        this.appConfig = dagger.internal.DoubleCheck.provider(UserProfileProvider.getInstance());
        this.preferences =
                dagger.internal.DoubleCheck.provider(
                        com.cyrifen.blublu.dimvp.module.AppHelperProvider.create(builder.dimvpModule));
        this.imClient = dagger.internal.DoubleCheck.provider(
                ImManagerProvider.create(builder.dimvpModule));
        this.imMessageStore =
                dagger.internal.DoubleCheck.provider(
                        com.cyrifen.blublu.dimvp.module.ImServiceProvider.create(builder.dimvpModule, imClient));
        this.dbManager = dagger.internal.DoubleCheck.provider(DatabaseProvider.create(builder.presenterModule, application));
        // Needs imMessageStore, dbManager and appConfig, all assigned above.
        this.analytics =
                dagger.internal.DoubleCheck.provider(
                        com.cyrifen.blublu.dimvp.module.RepositoryProvider.create(
                                builder.dimvpModule, application, imMessageStore, dbManager, appConfig));
        this.baseSettings =
                dagger.internal.DoubleCheck.provider(ErrorMessageLoaderFactory.create(application));
        this.contactRepository =
                dagger.internal.DoubleCheck.provider(CacheManagerFactory.create(preferences));
        // A members injector, not a provider, and not wrapped like the fields around it. It needs
        // dataSource, apiService, dbHelper, baseSettings, appConfig and contactRepository already
        // assigned. It must itself exist before the factory on the next line receives it.
        this.phoneContactModule = PhoneContactModelMembersInjector.create(application, dataSource, apiService, dbHelper, baseSettings, appConfig, contactRepository);
        this.phoneContactPresenter =
                dagger.internal.DoubleCheck.provider(
                        com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactModelFactory.create(phoneContactModule));
        this.accountStore =
                dagger.internal.DoubleCheck.provider(
                        com.cyrifen.blublu.dimvp.module.LocalRepositoryProvider.create(builder.dimvpModule, dbManager, imClient));
        // Same constraint as phoneContactModule: preferences and the other inputs must already be
        // set, and this injector must precede UserRepositoryFactory.
        this.dimvpModuleProvider = UserRepositoryMembersInjector.create(preferences,application,dataSource,apiService,dbHelper,baseSettings,appConfig,contactRepository);
        this.oProvider = dagger.internal.DoubleCheck.provider(UserRepositoryFactory.create(dimvpModuleProvider));
    }

    @Override
    public Application application() {
        return application.get();
    }

    /**
     * Field names differ from accessor names. Each accessor reads the field whose provider type
     * matches its return type.
     */
    @Override
    public ApiClient dimvpBinder() {
        return dimvpRepository.get();
    }

    @Override
    public TokenHolder dimvpPresenterFactory() {
        return dataRepository.get();
    }

    @Override
    public ChatUserProfile appConfig() {
        return appConfig.get();
    }

    @Override
    public TokenBean accountStore() {
        return dataSource.get();
    }

    @Override
    public SharedPrefs preferences() {
        return preferences.get();
    }

    @Override
    public RongDbControl imClient() {
        return imClient.get();
    }

    @Override
    public ImManager imMessageStore() {
        return imMessageStore.get();
    }

    @Override
    public MessageSender analytics() {
        return analytics.get();
    }

    @Override
    public ErrorMessageMapper baseSettings() {
        return baseSettings.get();
    }

    @Override
    public BlubluDbManager dbManager() {
        return dbManager.get();
    }

    @Override
    public CacheManager contactRepository() {
        return contactRepository.get();
    }

    @Override
    public PhoneContactManager phoneContactPresenter() {
        return phoneContactPresenter.get();
    }

    /**
     * UploadManager is held in the accountStore field, while the TokenBean accessor reads
     * dataSource.
     */
    @Override
    public UploadManager dataRepository() {
        return accountStore.get();
    }

    @Override
    public UserRepository dimvpModuleInstance() {
        return oProvider.get();
    }

    public static final class Builder {
        private com.cyrifen.blublu.dimvp.module.AppModule dimvpModule;
        private ClientModule applicationModule;
        private com.cyrifen.blublu.dimvp.module.ApiModule networkModule;
        private com.cyrifen.blublu.dimvp.module.StoreModule storageModule;
        private DatabaseModule presenterModule;


        private Builder() {
        }

        /**
         * AppModule and ClientModule are required. The other three fall back to default instances,
         * and with no setters for them they are always the defaults. The defaults are stored on
         * this builder, so a second build() reuses them but still creates a new component with new
         * providers.
         */
        public AppComponent build() {
            if (dimvpModule == null) {
                throw new IllegalStateException(
                        com.cyrifen.blublu.dimvp.module.AppModule.class.getCanonicalName() + " must be set");
            }
            if (applicationModule == null) {
                throw new IllegalStateException(
                        ClientModule.class.getCanonicalName() + " must be set");
            }
            if (this.networkModule == null) {
                this.networkModule = new com.cyrifen.blublu.dimvp.module.ApiModule();
            }
            if (this.storageModule == null) {
                this.storageModule = new com.cyrifen.blublu.dimvp.module.StoreModule();
            }
            if (this.presenterModule == null) {
                this.presenterModule = new DatabaseModule();
            }
            return new DaggerAppComponent(this);
        }

        /**
         * Rejects null at once with a NullPointerException instead of leaving it for build() to
         * report.
         */
        public Builder appModule(com.cyrifen.blublu.dimvp.module.AppModule dimvpModule) {
            this.dimvpModule = Preconditions.checkNotNull(dimvpModule);
            return this;
        }

        public Builder clientModule(ClientModule applicationModule) {
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }
    }
}
