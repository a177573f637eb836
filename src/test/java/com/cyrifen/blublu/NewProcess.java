package com.cyrifen.blublu;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric runs every test in one process; before each test's app is created this gives it the process-wide state
 * a new process would have: no default EventBus (the app installs its own), the bound views' tap debouncing enabled
 * (a test may leave the task re-enabling it queued) and the system's crash handler (each app start chains its
 * handlers onto the one it finds; on a device a crash ends the process, here it fails the test). Listed in
 * META-INF/services, so Robolectric calls it even where something of an earlier test posted after that test ended.
 */
public class NewProcess implements TestEnvironmentLifecyclePlugin {
    private static final Thread.UncaughtExceptionHandler SYSTEM_HANDLER = (thread, e) -> {
        throw new AssertionError("uncaught on " + thread.getName(), e);
    };

    @Override
    public void onSetupApplicationState() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        Thread.setDefaultUncaughtExceptionHandler(SYSTEM_HANDLER);
    }
}
