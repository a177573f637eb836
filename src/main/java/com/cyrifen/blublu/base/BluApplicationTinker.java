/*
 * Runs the app's startup as a Tinker application delegate. When the base context is attached, it
 * installs MultiDex and Tinker hot-patching. In onCreate, and only in the process whose name
 * equals the package name, init picks backend URLs and log levels by build type. It then builds
 * the Dagger component, which other code reaches through the static mAppComponent, and starts
 * analytics. After init, onCreate installs the EventBus index, sets up the IM connector and starts
 * BluService. BaseUrls must be filled before ClientModule is built, which is why the build-type
 * branch comes first in init.
 */
package com.cyrifen.blublu.base;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.cyrifen.blublu.BluSubscriberIndex;
import com.cyrifen.blublu.BuildConfig;
import com.cyrifen.blublu.base.tinker.callback.TinkerCallback;
import com.cyrifen.blublu.base.tinker.util.TinkerHelper;
import com.cyrifen.blublu.dimvp.api.NetworkTag;
import com.cyrifen.blublu.dimvp.api.ResponseFilter;
import com.cyrifen.blublu.dimvp.component.AppComponent;
import com.cyrifen.blublu.dimvp.component.DaggerAppComponent;
import com.cyrifen.blublu.dimvp.module.AppModule;
import com.cyrifen.blublu.dimvp.module.ClientModule;
import com.cyrifen.blublu.service.BluService;
import com.cyrifen.blublu.util.DownloadPathHelper;
import com.telviza.base.baseutil.ProcessUtil;
import com.telviza.function.analytics.tracker.AnalyticsConfig;
import com.telviza.function.analytics.tracker.AnalyticsManager;
import com.telviza.function.analytics.session.AnalyticsSessionRecorder;
import com.telviza.function.analytics.stats.StatisticsConfig;
import com.cyrifen.function.im.ImConnector;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Interceptor;

public class BluApplicationTinker extends DefaultApplicationLike {
    private static final String TAG = "Blublu.BluApplicationTinker";
    /**
     * Set in init from the chosen base URL and the hooks below, then handed to the Dagger
     * component builder.
     */
    private ClientModule mClientModule;
    /**
     * Static handle to the Dagger graph; this class assigns it only in init, which onCreate calls
     * only in the main process.
     */
    public static AppComponent mAppComponent;

    public BluApplicationTinker(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    /**
     * Runs before onCreate. MultiDex must be installed before classes in secondary dex files are
     * loaded. The Tinker helper is initialized, set up and enabled, and its log implementation is
     * set, all before install, so install runs with these settings.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);

        MultiDex.install(base);
        TinkerHelper.init(this);
        TinkerHelper.setup();
        TinkerHelper.setEnabled(true);

        com.tencent.tinker.lib.tinker.TinkerInstaller.setLogIml(new TinkerCallback());
        TinkerHelper.install(this);

        // Fetches the Tinker instance for the application, creating it on first call; the returned
        // object is not kept.
        com.tencent.tinker.lib.tinker.Tinker.with(getApplication());
    }

    /**
     * This class is a delegate and not an Application itself, so callbacks are registered on the
     * real Application it wraps.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        Application app = getApplication();
        System.out.println("!@#!@# BluApplicationTinker oncreate");

        // Other processes of the app skip all of the setup below; only the process named after the
        // package runs it.
        if(ProcessUtil.isCurrentProcess(app, app.getPackageName()))
        {
            init();
            // installDefaultEventBus makes EventBus.getDefault() use the generated subscriber
            // index, and it throws if the default bus already exists, so it must come before any
            // getDefault call.
            EventBus.builder().addIndex(new BluSubscriberIndex()).installDefaultEventBus();
            if(ProcessUtil.isCurrentProcess(app,"io.rong.push"))
            {
                ImConnector.init(app, "RONG_APP_KEY_PLACEHOLDER");
            }
            ImConnector.init(app, "RONG_APP_KEY_PLACEHOLDER");
            // Started last, after the Dagger component, analytics and IM setup are in place.
            app.startService(new Intent(app, BluService.class));
        }
    }

    /**
     * Chooses URLs, analytics debug flags and log level by build type, then builds the network
     * module and Dagger component from BaseUrls.baseUrl, and finally starts analytics and download
     * paths.
     */
    public void init()
    {
        AnalyticsConfig config = new AnalyticsConfig();
        config.crashHandlerEnabled = true;
        config.autoPageTrackEnabled = true;
        StatisticsConfig statsConfig = new StatisticsConfig();
        statsConfig.enabled = true;

        // "debug" and "test" both turn on debug analytics and full logs, each with its own host.
        // Any other build type, such as release, falls to the production host with logging off.
        if(BuildConfig.BUILD_TYPE.equals("debug"))
        {
            config.debugEnabled = true;
            statsConfig.debugEnabled = true;
            BaseUrls.baseUrl = "https://api2dev.chatapp.example/api/v1/";
            BaseUrls.qrProfileUrl = "https://api2dev.chatapp.example/html/qr/profile/index.html";
            BaseUrls.tokensUrl = "https://api2dev.chatapp.example/api/v1/tokens";
            BaseUrls.stsTokenUrl = "https://api2dev.chatapp.example/api/v1/ststoken";
            initLogger(true);
        }
        else if (BuildConfig.BUILD_TYPE.equals("test"))
        {
            config.debugEnabled = true;
            statsConfig.debugEnabled = true;
            BaseUrls.baseUrl = "https://api2test.chatapp.example/api/v1/";
            BaseUrls.qrProfileUrl = "https://api2test.chatapp.example/html/qr/profile/index.html";
            BaseUrls.tokensUrl = "https://api2test.chatapp.example/api/v1/tokens";
            BaseUrls.stsTokenUrl = "https://api2test.chatapp.example/api/v1/ststoken";
            initLogger(true);
        }
        else
        {
            config.debugEnabled = false;
            statsConfig.debugEnabled = false;
            BaseUrls.baseUrl = "https://api2.chatapp.example/api/v1/";
            BaseUrls.qrProfileUrl = "https://api2.chatapp.example/html/qr/profile/index.html";
            BaseUrls.tokensUrl = "https://api2.chatapp.example/api/v1/tokens";
            BaseUrls.stsTokenUrl = "https://api2.chatapp.example/api/v1/ststoken";
            initLogger(false);
        }
        //App Component
        mClientModule = ClientModule
                .builder()
                .baseUrl(BaseUrls.baseUrl)
                .httpHandler(getHttpHandler())
                .interceptors(getInterceptors())
                .responseErrorListener(getResponseErroListener())
                .build();
        // Built after mClientModule, since the component takes that module; AppModule wraps the
        // real Application.
        mAppComponent = DaggerAppComponent
                .builder()
                .appModule(new AppModule(getApplication()))
                .clientModule(mClientModule)
                .build();

        AnalyticsManager.getInstance().init(getApplication(), config);
        AnalyticsSessionRecorder.getInstance().init(getApplication(), statsConfig);

        DownloadPathHelper.getInstance().init(getApplication(), DownloadPathHelper.PathType.PHOTO_FROM, 7);
        DownloadPathHelper.getInstance().init(getApplication(), DownloadPathHelper.PathType.VIDEO_FROM, 7);
    }

    /**
     * Overridable hook; the base returns null, and that null is handed to the ClientModule builder
     * as it is.
     */
    protected ResponseFilter getHttpHandler() {
        return null;
    }

    /**
     * Overridable hook; the base returns null for the interceptor list given to ClientModule.
     */
    protected Interceptor[] getInterceptors() {
        return null;
    }

    /**
     * Returns an empty anonymous NetworkTag, so the builder gets a non-null listener that
     * overrides nothing.
     */
    protected NetworkTag getResponseErroListener() {
        return new NetworkTag() {
        };
    }

    /**
     * With debug false, the level is LogLevel.NONE, which silences Logger output; otherwise each
     * log line shows two call-stack method entries with no offset.
     */
    private void initLogger(boolean debug) {
        Logger.init("Blublu")
                .methodCount(2)
                .logLevel(debug? LogLevel.FULL:LogLevel.NONE)
                .methodOffset(0);
    }
}
