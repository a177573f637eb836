package org.wysaid.view;

import android.content.Context;
import android.util.AttributeSet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for org.wysaid.view.CameraRecordGLSurfaceView of the CGE camera library (native, not
 * built here): the members the app calls. Nothing can be recorded, so a recording is an MP4 file at
 * the path given holding only its file-type box, no frames.
 */
public class CameraRecordGLSurfaceView extends CameraGLSurfaceView {

    /** An MP4's file-type box: size 20, "ftyp", brand "mp42", version 0, compatible with "isom". */
    private static final byte[] FILE_TYPE_BOX = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0,
            'i', 's', 'o', 'm'};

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
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(FILE_TYPE_BOX);
            } finally {
                out.close();
            }
            success = true;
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
