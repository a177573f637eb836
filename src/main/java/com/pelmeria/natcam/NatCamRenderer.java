/*
 * Manages the GL texture the camera preview renders into and the width and height of the render
 * output. getCameraTexture creates the texture on first use and caches its name until
 * releaseCameraTexture deletes it. setSize and setOrientation both end in updateSize, which orders
 * the stored dimensions so width is the larger one for an even orientation value and the smaller
 * one for an odd value. The GL calls need a current GL context on the calling thread.
 */
package com.pelmeria.natcam;

import android.opengl.GLES20;
import android.util.Log;

public class NatCamRenderer {

    //Fields
    private int[] cameraTexture;
    private int[] renderTexture;
    /**
     * Slot 0 holds the orientation value read by updateSize; slot 1 is stored but not read here.
     */
    private int[] orientationBuffer = new int[2];
    //Methods
    public  int getCameraTexture() {
        // When generation yields no texture name, the failure is logged and the returned value is
        // 0.
        if (cameraTexture != null) return cameraTexture[0];
        else if (!generateCameraTexture())
           logErrorGL("Camera texture generation failed");
        return cameraTexture[0];
    }
    public void release() { releaseCameraTexture(); }
    public void releaseCameraTexture() {
        if (cameraTexture != null) {
            GLES20.glDeleteTextures(1, cameraTexture, 0);
            logErrorGL("Failed to release surface texture");
            // Clearing the array makes the next getCameraTexture call create a new texture.
            cameraTexture = null;
        }
    }
    public void setSize (int width, int height) {
        int div = renderTexture == null ? 0 : renderTexture[0] * renderTexture[1];
        renderTexture = renderTexture != null ? renderTexture : new int[2];
        // Only area is compared, so 1280x720 after 720x1280 (both 921600) keeps the current order;
        // on the first call the area is compared against 0.
        if (width * height != div) {
            renderTexture[0] = width;
            renderTexture[1] = height;
            updateSize();
        }
    }
    public void setOrientation (int degs, int side) {
        orientationBuffer[0] =  degs;
        orientationBuffer[1] = side;
        updateSize();
    }
    public int getWidth() { return renderTexture[0]; }
    public int getHeight() { return renderTexture[1]; }

    private boolean generateCameraTexture() {
        boolean success = false;
        cameraTexture = new int[1];
        GLES20.glGenTextures(1, cameraTexture, 0);
        // Generated names are positive, so 0 means no texture was produced; the texture is bound
        // and given linear filtering with edge clamping.
        if (cameraTexture[0] > 0) {
            GLES20.glBindTexture(0x8D65, cameraTexture[0]);
            GLES20.glTexParameteri(0x8D65, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(0x8D65, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(0x8D65, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(0x8D65, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            logErrorGL("Failed to generate camera texture");
            success = true;
        }
        return success;
    }

    protected void updateSize() {
        if (renderTexture == null) return;
        int minDim = Math.min(renderTexture[0], renderTexture[1]);
        int maxDim = Math.max(renderTexture[0], renderTexture[1]);
        // An even orientation value with 720x1280 gives 1280x720, and an odd value gives 720x1280.
        renderTexture[0] = orientationBuffer[0] % 2 == 0 ? maxDim : minDim;
        renderTexture[1] = orientationBuffer[0] % 2 != 0 ? maxDim : minDim;
    }

    protected static void logErrorGL(String message) {
        // glGetError returns and clears one pending error flag, which is logged under the tag
        // "Unity".
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) Log.d("Unity", "NatCam Error: " + message + " with error " + error);
    }
}
