/*
 * Keeps Tinker's setup in static state for the whole process. init stores the ApplicationLike, and
 * setup builds the default load reporter, patch reporter and patch listener from its Application.
 * install passes those, plus PatchResultService and a new UpgradePatch, to TinkerInstaller. The
 * calls must come in that order: setup dereferences the stored delegate, and install uses whatever
 * setup left (null if it never ran).
 */
package com.cyrifen.blublu.base.tinker.util;

import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.app.ApplicationLike;
import com.cyrifen.blublu.base.tinker.service.PatchResultService;

/**
 * Installs Tinker for the application delegate: init keeps the delegate, setup makes the
 * reporters and listener, install hands them to TinkerInstaller once, and only while enabled.
 */
public class TinkerHelper {
    private static ApplicationLike applicationLike;
    private static LoadReporter loadReporter;
    private static PatchReporter patchReporter;
    private static PatchListener patchListener;
    /**
     * False until setEnabled(true); install does nothing while this is false.
     */
    private static boolean enabled;
    /**
     * Set only after TinkerInstaller.install returns, so if that call throws, a later install
     * tries again.
     */
    private static boolean installed;

    public static void init(ApplicationLike appLike) {
        applicationLike = appLike;
    }

    public static void setup() {
        // Throws NullPointerException if init has not run yet.
        loadReporter = new DefaultLoadReporter(applicationLike.getApplication());
        patchReporter = new DefaultPatchReporter(applicationLike.getApplication());
        patchListener = new DefaultPatchListener(applicationLike.getApplication());
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * Installs with the appLike argument, while the reporters were built from the delegate stored
     * by init.
     */
    public static void install(ApplicationLike appLike) {
        // A call made while disabled does not set installed, so install still works after a later
        // setEnabled(true).
        if (installed || !enabled) {
            return;
        }
        TinkerInstaller.install(appLike, loadReporter, patchReporter, patchListener,
                PatchResultService.class, new UpgradePatch());
        installed = true;
    }
}
