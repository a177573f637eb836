package org.wysaid.camera;

/**
 * Stand-in for org.wysaid.camera.CameraInstance of the CGE camera library (native, not built
 * here): the one member the app calls. The stand-in camera views open no camera, so there is
 * nothing to stop.
 */
public class CameraInstance {

    private static CameraInstance instance;

    public static synchronized CameraInstance getInstance() {
        if (instance == null) {
            instance = new CameraInstance();
        }
        return instance;
    }

    public void stopCamera() {
    }
}
