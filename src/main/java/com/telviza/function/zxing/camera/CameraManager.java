package com.telviza.function.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Owns the back camera for the QR scanner: opens it on a preview surface, hands single preview
 * frames and auto-focus results to a handler, switches the torch, and knows the framing rectangle
 * (the square of the screen the viewfinder shows and frames are decoded from).
 *
 * <p>The screen is in portrait while the camera delivers landscape frames: the preview is shown a
 * quarter turn clockwise, and decoders rotate each frame the same way before calling
 * {@link #buildLuminanceSource}.
 */
public final class CameraManager {

    /** Delay before the next auto-focus is asked for, after one finished. */
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    private static CameraManager cameraManager;

    private final Context context;
    private final Point screenResolution;
    private final PreviewCallback previewCallback = new PreviewCallback();
    private final AutoFocusCallback autoFocusCallback = new AutoFocusCallback();

    private Camera camera;
    /** Preview size in the camera's own (landscape) orientation. */
    private Point cameraResolution;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private boolean previewing;

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    /**
     * @return the instance made by {@link #init}, or null before it
     */
    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Opens the camera, if not open yet, and shows its preview on the given surface.
     *
     * @throws IOException when there is no camera or the surface cannot take the preview
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("No camera");
            }
            setCameraParameters(camera);
        }
        camera.setPreviewDisplay(holder);
    }

    /**
     * Releases the camera. Safe to call when it is not open.
     */
    public synchronized void closeDriver() {
        if (camera != null) {
            if (previewing) {
                camera.stopPreview();
                previewing = false;
            }
            previewCallback.setHandler(null, 0);
            autoFocusCallback.setHandler(null, 0);
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewCallback.setHandler(null, 0);
            autoFocusCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * Asks for the next preview frame. It arrives as a message with the given what, the frame
     * bytes (YUV, landscape) as obj and its width and height as arg1 and arg2.
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, message);
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * Asks the camera to focus. The given message (obj: Boolean success) is sent to the handler a
     * moment after the focus finished, so the handler can ask again.
     */
    public synchronized void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocusCallback.setHandler(handler, message);
            try {
                camera.autoFocus(autoFocusCallback);
            } catch (RuntimeException e) {
                // Cameras without auto-focus refuse; the preview goes on unfocused.
                autoFocusCallback.setHandler(null, 0);
            }
        }
    }

    /** Switches the torch on. */
    public synchronized void openLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    /** Switches the torch off. */
    public synchronized void closeLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    /**
     * The square, centred on the screen, that the viewfinder frames and codes are read from, in
     * screen pixels. Its side is 3/4 of the screen's shorter side.
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            int side = Math.min(screenResolution.x, screenResolution.y) * 3 / 4;
            int left = (screenResolution.x - side) / 2;
            int top = (screenResolution.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The framing rectangle in the pixels of a frame rotated to portrait (width and height of the
     * preview swapped). Null until the camera has been opened once.
     */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            if (cameraResolution == null) {
                return null;
            }
            Rect rect = new Rect(getFramingRect());
            // The rotated frame is cameraResolution.y wide and cameraResolution.x high.
            rect.left = rect.left * cameraResolution.y / screenResolution.x;
            rect.right = rect.right * cameraResolution.y / screenResolution.x;
            rect.top = rect.top * cameraResolution.x / screenResolution.y;
            rect.bottom = rect.bottom * cameraResolution.x / screenResolution.y;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    /**
     * Wraps a frame that was rotated to portrait, cropped to the framing rectangle.
     *
     * @param data   the rotated frame (Y plane first)
     * @param width  its width
     * @param height its height
     * @return the source, or null when the camera was never opened or the frame is smaller than
     * the framing rectangle
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null || rect.right > width || rect.bottom > height) {
            return null;
        }
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }

    private void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /**
     * Picks the supported preview size nearest to the screen (in landscape terms), shows the
     * preview in portrait and turns on auto-focus where the camera has it.
     */
    private void setCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        int wantedWidth = Math.max(screenResolution.x, screenResolution.y);
        int wantedHeight = Math.min(screenResolution.x, screenResolution.y);

        Camera.Size best = null;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            long bestDiff = Long.MAX_VALUE;
            for (Camera.Size size : sizes) {
                long diff = Math.abs(size.width - wantedWidth) + Math.abs(size.height - wantedHeight);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = size;
                }
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
        }

        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);

        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        cameraResolution = new Point(previewSize.width, previewSize.height);
        previewCallback.setCameraResolution(cameraResolution);
        framingRectInPreview = null;
    }

    private static final class PreviewCallback implements Camera.PreviewCallback {
        private Point cameraResolution;
        private Handler handler;
        private int message;

        void setCameraResolution(Point cameraResolution) {
            this.cameraResolution = cameraResolution;
        }

        void setHandler(Handler handler, int message) {
            this.handler = handler;
            this.message = message;
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Handler target = handler;
            handler = null;
            if (target != null && cameraResolution != null) {
                target.obtainMessage(message, cameraResolution.x, cameraResolution.y, data).sendToTarget();
            }
        }
    }

    private static final class AutoFocusCallback implements Camera.AutoFocusCallback {
        private Handler handler;
        private int message;

        void setHandler(Handler handler, int message) {
            this.handler = handler;
            this.message = message;
        }

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            Handler target = handler;
            handler = null;
            if (target != null) {
                target.sendMessageDelayed(target.obtainMessage(message, success), AUTO_FOCUS_INTERVAL_MS);
            }
        }
    }
}
