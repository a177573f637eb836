package org.wysaid.view;

import android.content.Context;
import android.util.AttributeSet;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for org.wysaid.view.CameraRecordGLSurfaceView of the CGE camera library (native, not
 * built here): the members the app calls. Nothing can be recorded, so a recording is an empty file
 * at the path given.
 */
public class CameraRecordGLSurfaceView extends CameraGLSurfaceView {

    public CameraRecordGLSurfaceView(Context context) {
        super(context);
    }

    public CameraRecordGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void presetRecordingSize(int width, int height) {
    }

    public void startRecording(String path, final StartRecordingCallback callback) {
        boolean success;
        File file = new File(path);
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            success = file.exists() || file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        }
        final boolean result = success;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.startRecordingOver(result);
                }
            }
        });
    }

    public void endRecording(final EndRecordingCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.endRecordingOK();
                }
            }
        });
    }

    public interface StartRecordingCallback {
        void startRecordingOver(boolean success);
    }

    public interface EndRecordingCallback {
        void endRecordingOK();
    }
}
