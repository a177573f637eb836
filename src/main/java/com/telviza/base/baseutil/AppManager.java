package com.telviza.base.baseutil;

import android.os.Process;

/**
 * Leaving the app as a whole, for a forced update the user declined.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * Ends the app by killing its process, taking every open screen with it.
     */
    public void exitApp() {
        Process.killProcess(Process.myPid());
    }
}
