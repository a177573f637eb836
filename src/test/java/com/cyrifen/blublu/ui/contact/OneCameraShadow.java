/*
 * Replaces the camera shadow so a test gets a phone with a single camera. A static list records
 * every Camera handed out; open() throws while any of them is unreleased, and otherwise opens
 * through ShadowCamera and records the new one. reset() empties the list between tests.
 */
package com.cyrifen.blublu.ui.contact;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

/** A phone's camera as its camera service hands it out: Camera.open() fails while an opened one is not released. */
@Implements(Camera.class)
public class OneCameraShadow extends ShadowCamera {
    private static final List<Camera> opened = new ArrayList<Camera>();

    @Implementation
    protected static Camera open() {
        for (Camera camera : opened) {
            // Any earlier camera that is still held blocks the open, however many cameras have
            // been opened before.
            if (!Shadow.<ShadowCamera>extract(camera).isReleased()) {
                throw new RuntimeException("Fail to connect to camera service");
            }
        }
        Camera camera = ShadowCamera.open();
        opened.add(camera);
        return camera;
    }

    @Resetter
    public static void reset() {
        opened.clear();
    }
}
