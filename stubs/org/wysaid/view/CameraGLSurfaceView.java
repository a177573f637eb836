package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Stand-in for org.wysaid.view.CameraGLSurfaceView of the CGE camera library (native GL, not built
 * here): the members the app calls. There is no camera picture and no filter; a picture taken is a
 * plain bitmap of the picture size set, so that capture, edit and send still run. Callbacks come
 * on the main thread.
 */
public class CameraGLSurfaceView extends SurfaceView {

    protected int pictureWidth = 720;
    protected int pictureHeight = 1280;
    private OnCreateCallback onCreateCallback;
    private boolean created;

    public CameraGLSurfaceView(Context context) {
        super(context);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void presetCameraForward(boolean forward) {
    }

    public void setPictureSize(int width, int height, boolean isBigger) {
        if (width > 0 && height > 0) {
            pictureWidth = width;
            pictureHeight = height;
        }
    }

    public void setOnCreateCallback(OnCreateCallback callback) {
        onCreateCallback = callback;
    }

    public void setFilterWithConfig(String config) {
    }

    public void setFlashLightMode(String mode) {
    }

    public void setClearColor(float r, float g, float b, float a) {
    }

    /**
     * The first resume reports the view as created.
     */
    public void onResume() {
        if (!created) {
            created = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (onCreateCallback != null) {
                        onCreateCallback.createOver(true);
                    }
                }
            });
        }
    }

    public void onPause() {
    }

    public void release(final ReleaseOKCallback callback) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.releaseOK();
                }
            });
        }
    }

    public void switchCamera(final SwitchCameraCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.switchSuccess();
                }
            }
        });
    }

    /**
     * Hands back a grey bitmap of the picture size.
     */
    public void takePicture(final TakePictureCallback callback, Camera.ShutterCallback shutterCallback, String config,
                            float intensity, boolean isFrontMirror) {
        final Bitmap bitmap = Bitmap.createBitmap(pictureWidth, pictureHeight, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        post(new Runnable() {
            @Override
            public void run() {
                callback.takePictureOK(bitmap);
            }
        });
    }

    public interface OnCreateCallback {
        void createOver(boolean success);
    }

    public interface ReleaseOKCallback {
        void releaseOK();
    }

    public interface SwitchCameraCallback {
        void switchSuccess();
    }

    public interface TakePictureCallback {
        void takePictureOK(Bitmap bmp);
    }
}
