package com.cyrifen.blublu.util;

import com.telviza.function.analytics.tracker.AnalyticsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts camera actions as analytics events. The scene loaded last goes along with each event as
 * its "scene" parameter until reset, which the edit screen calls when a capture is sent or
 * dropped.
 */
public class CameraTracker {

    private static String scene;

    public static void trackCapture() {
        track("camera_capture");
    }

    public static void trackClick() {
        track("camera_click");
    }

    public static void trackFilterClose() {
        track("camera_filter_close");
    }

    public static void trackFlash() {
        track("camera_flash");
    }

    public static void trackSwitchCamera() {
        track("camera_switch");
    }

    public static void trackScene(String sceneUri) {
        scene = sceneUri;
        track("camera_scene");
    }

    public static void reset() {
        scene = null;
    }

    private static void track(String event) {
        Map<String, String> params = null;
        if (scene != null) {
            params = new HashMap<>();
            params.put("scene", scene);
        }
        AnalyticsManager.getInstance().trackEvent(event, "CameraTracker", 0, params);
    }
}
