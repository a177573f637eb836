package com.cyrifen.blublu.base;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app as Robolectric creates it for each test (it takes a "Test" class of the manifest's application by
 * name). A thread the previous test's app left running may have made a default EventBus after that test's
 * reset; the app installs its own, as in a new process.
 */
public class TestBluApplication extends BluApplication {
    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        super.onCreate();
    }
}
