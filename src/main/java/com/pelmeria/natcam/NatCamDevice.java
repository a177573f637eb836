/*
 * Wraps one Android camera per hardware index, held in a static array built when the class loads.
 * Class loading opens each camera once against a placeholder SurfaceTexture. It caches the
 * camera's facing, parameters, preview size, highest photo size and a framerate near 30, then
 * closes it. Callers fetch a device with getCamera, call open with a texture, then call play. The
 * setters edit Camera.Parameters through getParams and setParams, and both need an open camera.
 * Preview frames arrive in one reusable buffer, which PreviewDataCallback hands to the registered
 * callback and then returns to the camera queue.
 */
package com.pelmeria.natcam;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class              NatCamDevice {

    //Static
    static private NatCamDevice[] devices;
    /**
     * Shared placeholder preview target, used while class loading and whenever open receives a
     * null surface.
     */
    static private SurfaceTexture zeroTexture;
    private static int isChange = 0;
    //Camera
    private final int index;
    /**
     * Null while closed; open, close, getCamera and getParams touch this reference under
     * cameraFence so they see a consistent value across threads.
     */
    private Camera camera;
    /**
     * Parameters snapshot cached by the first getProperties call and never refreshed, so it stays
     * readable after close; getFormat and getZoom read from it.
     */
    private Camera.Parameters properties;
    /**
     * Volatile so isPlaying reads from other threads see play setting it and pause or close
     * clearing it.
     */
    private volatile boolean isPlaying;
    //Settings
    private Camera.Size resolution, photoResolution;
    /**
     * framerate is a min/max pair in the API's units of frames per second times 1000, so a maximum
     * of 30000 reports 30 from getFramerate; rearFacing holds one entry, 0 for back-facing and 1
     * otherwise.
     */
    private int[] rearFacing, framerate;
    /**
     * Integer codes passed through NatCamUtilities.FocusMode and FlashMode; bit 0 of focusMode
     * gates setFocus, and the default 2 leaves it clear.
     */
    private int focusMode = 2, flashMode = 0;
    //Preview
    private byte[] previewBuffer;
    private Camera.PreviewCallback previewCallback;
    private final Object cameraFence = new Object();

    static {
        // One slot per hardware camera; with zero cameras the array is empty and the loop does
        // nothing.
        devices = new NatCamDevice[Camera.getNumberOfCameras()];
        zeroTexture = new SurfaceTexture(0);
        for (int i = 0; i < devices.length; i++) {
            NatCamDevice device = new NatCamDevice(i).open(zeroTexture);
            devices[i] = device;
            device.getFacing();
            // getProperties caches the parameters here; if open failed it returns null, and
            // resolution, photoResolution and framerate stay unset for that device.
            if (device.getProperties() != null) {
                device.resolution = device.properties.getPreviewSize();
                device.photoResolution = NatCamUtilities.HighestPhotoResolution(device.properties);
                device.framerate = NatCamUtilities.ClosestFramerate(device.properties, 30);
                // Closing releases the hardware, while the cached properties keep the values read
                // above.
                device.close();
            }
            else device.close();
        }
        NatCamUtilities.LogVerbose("Inspected device: Found " + devices.length + " cameras");
    }

    private NatCamDevice (int index) {
        this.index = index;
    }

    /**
     * No bounds check, so an index outside 0 to getCount() - 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static NatCamDevice getCamera (int index) { return devices[index]; }

    public static int getCount() { return devices.length; }

    /**
     * Releases any earlier session first and returns this in every case; failures are logged, not
     * thrown. If Camera.open throws, camera stays null; if only setPreviewTexture throws, the
     * camera stays open without a preview target.
     */
    public NatCamDevice open(SurfaceTexture surface) {
        //Open camera
        if (camera != null) close();
        try {
            synchronized (cameraFence) {
                camera = Camera.open(index);
                camera.setPreviewTexture(surface != null ? surface : zeroTexture);
            }
        }
        catch (IOException ex) { NatCamUtilities.LogError("Failed to set camera " + index + " preview texture with error: " + ex.getLocalizedMessage()); }
        catch (RuntimeException ex) { NatCamUtilities.LogError("Failed to open camera " + index + " with error: " + ex.getLocalizedMessage()); }
        catch (Exception ex) { NatCamUtilities.LogError("Failed to open camera " + index + " with unknown error: " + ex.getLocalizedMessage()); }
        return this;
    }

    /**
     * Release happens under the fence so a concurrent getParams never reads a released camera;
     * buffer and playing flag are reset afterwards.
     */
    public void close() {
        synchronized (cameraFence) {
            if (camera == null) return;
            camera.release();
            camera = null;
        }
        previewBuffer = null;
        isPlaying = false;
    }

    public void play() {
        //Start
        Camera.Parameters parameters = getParams();
        if (parameters != null) {
            //Configure resolution
            previewBuffer = new byte[getPreviewWidth() * getPreviewHeight() * 12 / 8 + 4096];
            parameters.setPreviewSize(resolution.width, resolution.height);
            parameters.setPictureSize(photoResolution.width, photoResolution.height);
            //Framerate
            parameters.setPreviewFpsRange(framerate[0], framerate[1]);
            //Focus
            if (parameters.getSupportedFocusModes().contains(NatCamUtilities.FocusMode(focusMode))) parameters.setFocusMode(NatCamUtilities.FocusMode(focusMode));
            // setParams also reapplies the framerate range before committing.
            setParams(parameters);
            //Raise callback
            if (previewBuffer != null) camera.setPreviewCallbackWithBuffer(PreviewDataCallback);
            camera.startPreview();
            if (previewBuffer != null) camera.addCallbackBuffer(previewBuffer);
            isPlaying = true;
            //Log
            NatCamUtilities.LogVerbose("Camera " + index + " started session");
        }
    }

    public void pause() {
        //Stop
        synchronized (cameraFence) {
            // Stopping an idle or closed camera is skipped, so repeated pause calls are harmless.
            if (camera == null || !isPlaying) return;
            camera.stopPreview();
        }
        isPlaying = false;
        //Log
        NatCamUtilities.LogVerbose("Camera " + index + " stopped session");
    }

    public void capturePhoto(Camera.PictureCallback callback) {
        // Reapplies photo size and the stored flash mode just before the shot; with a closed
        // camera the null parameters raise an exception that is caught and logged, and callback is
        // never invoked.
        try {
            Camera.Parameters parameters = getParams();
            parameters.setPictureSize(photoResolution.width, photoResolution.height);
            if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(NatCamUtilities.FlashMode(flashMode)))
                parameters.setFlashMode(NatCamUtilities.FlashMode(flashMode));
            setParams(parameters);
            camera.takePicture(null, null, callback);
        } catch (Exception e) {
            NatCamUtilities.Log("NatCam: Failed to capture photo with exception: " + e);
        }
    }

    public void setResolution (int width, int height) {
        Camera.Size previousResolution = resolution;
        try {
            resolution = NatCamUtilities.ClosestResolution(getProperties(), width, height);
        }catch (Exception e){
            NatCamUtilities.LogError("Failed to get Resolution.");
            return;
        }
        NatCamUtilities.LogVerbose("Changed camera " + index + " resolution to " + resolution.width + "x" + resolution.height);
        // Sizes are compared by reference, so only an unchanged object skips the restart. When
        // not playing, the size is only stored and is applied by play.
        if (resolution == previousResolution || !isPlaying) return;
        Camera.Parameters parameters = getParams();
        if (parameters == null) return;
        // Preview is stopped before the size change and restarted after. The buffer is reallocated
        // only when the area grows: 640x480 to 1280x720 allocates a new one, while going back
        // keeps the larger buffer. A null buffer stays null.
        camera.stopPreview();
        //Update session
        parameters.setPreviewSize(resolution.width, resolution.height);
        setParams(parameters);
        if (resolution.width * resolution.height > previousResolution.width * previousResolution.height)
            previewBuffer = previewBuffer != null ? new byte[getPreviewWidth() * getPreviewHeight() * 12 / 8 + 4096] : null;
        if (previewBuffer != null) camera.setPreviewCallbackWithBuffer(PreviewDataCallback);
        camera.startPreview();
        if (previewBuffer != null) camera.addCallbackBuffer(previewBuffer);
    }

    public void setFramerate (float framerate) {
        // No separate fps call follows, because setParams writes this new range into the
        // parameters it commits.
        this.framerate = NatCamUtilities.ClosestFramerate(getProperties(), framerate);
        NatCamUtilities.LogVerbose("Changed camera " + index + " framerate to " + this.framerate[1]);
        Camera.Parameters parameters = getParams();
        if (parameters == null) return;
        setParams(parameters);
    }

    public void setPhotoResolution (int width, int height) {
        photoResolution = NatCamUtilities.ClosestPhotoResolution(getProperties(), width, height);
        NatCamUtilities.LogVerbose("Changed camera " + index + " photo resolution to " + photoResolution.width + "x" + photoResolution.height);
        Camera.Parameters parameters = getParams();
        if (parameters == null) return;
        parameters.setPictureSize(photoResolution.width, photoResolution.height);
        setParams(parameters);
    }

    public void setFocus (float x, float y) {
        Camera.Parameters parameters = getParams();
        // Continues only when bit 0 of focusMode is set: the default 2 gives 2 & 1 = 0 and
        // returns, while 3 gives 1 and continues.
        if (parameters == null || (focusMode & 1) != 1) return;
        if (parameters.getMaxNumMeteringAreas() <= 0 || parameters.getMaxNumFocusAreas() <= 0) {  //does not support tap-to-focus
            camera.autoFocus(AutoFocusCallback);
            NatCamUtilities.LogError("Camera " + index + " does not support focus");
        }
        else {  //supports tap-to-focus
            camera.cancelAutoFocus();
            if (parameters.getFocusMode() != "auto" && parameters.getSupportedFocusModes().contains("auto"))
                parameters.setFocusMode("auto");
            List<Camera.Area> focuses = new ArrayList<>();
            // y is flipped before conversion, so 0.25 becomes 0.75; 800 is the area weight, inside
            // the API's 1 to 1000 range.
            focuses.add(new Camera.Area(NatCamUtilities.FocusArea(x, 1f - y), 800));
            parameters.setFocusAreas(focuses);
            setParams(parameters);
            camera.startPreview();
            camera.autoFocus(AutoFocusCallback);   //triggers callback after focus attempt
            NatCamUtilities.LogVerbose("Attempting to focus camera " + index + " at (" + Math.round(x * 100f) / 100f + ", " + Math.round(y * 100f) / 100f + ")");
        }
    }

    public void setExposure (int ev) {
        Camera.Parameters parameters = getParams();
        if (parameters == null) return;
        int min = parameters.getMinExposureCompensation();
        int max = parameters.getMaxExposureCompensation();
        // With a range of -12 to 12, a request of 20 becomes 12, -15 becomes -12, and 3 stays 3.
        int clamped = ev >= max ? max : ev <= min ? min : ev;
        NatCamUtilities.LogVerbose("Exposing camera " + index + " to " + clamped + "EV clamped from " + ev + "EV requested");
        parameters.setExposureCompensation(clamped);
        setParams(parameters);
    }

    public void setFocusMode (int mode) {
        Camera.Parameters parameters = getParams();
        if (parameters == null) return;
        // Any running focus sweep is cancelled first. An unsupported mode is logged and focusMode
        // keeps its old value, but focus areas are still cleared.
        camera.cancelAutoFocus();
        if (parameters.getSupportedFocusModes().contains(NatCamUtilities.FocusMode(mode))) {
            focusMode = mode;
            parameters.setFocusMode(NatCamUtilities.FocusMode(mode));
        }
        else NatCamUtilities.LogError("Failed to set camera " + index + " focus mode to " + mode);
        if (parameters.getMaxNumFocusAreas() > 0)   //reset focus if camera supports tap-to-focus
            parameters.setFocusAreas(null);
        setParams(parameters);
    }

    public void setExposureMode (int mode) {
        Camera.Parameters parameters = getParams();
        if (parameters == null) return;
        // Mode 1 locks auto exposure and every other value unlocks it.
        if (parameters.isAutoExposureLockSupported())
            parameters.setAutoExposureLock(mode == 1);
        else NatCamUtilities.LogError("Camera " + index + " does not support exposure lock");
        setParams(parameters);
    }

    public void setFlash (int mode) {
        Camera.Parameters parameters = getParams();
        if (parameters == null) return;
        // Camera has no flash modes
        if (parameters.getSupportedFlashModes() == null) return;
        // flashMode changes only to a supported value and is then reapplied; capturePhoto reads it
        // again at shot time.
        if (parameters.getSupportedFlashModes().contains(NatCamUtilities.FlashMode(mode))) flashMode = mode;
        else NatCamUtilities.LogError("Camera " + index + " does not support flash mode " + flashMode);
		if (parameters.getSupportedFlashModes().contains(NatCamUtilities.FlashMode(flashMode))) parameters.setFlashMode(NatCamUtilities.FlashMode(flashMode));
        setParams(parameters);
    }

    public void setTorch (int state) {
        Camera.Parameters parameters = getParams();
        if (parameters == null) return;
		// State 1 selects torch and any other value selects off; the change takes effect
		// immediately, then preview is restarted.
		String mode = state == 1 ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes == null) {
            NatCamUtilities.LogError("Camera does not support torch");
            return;
        }
        else if (modes.contains(mode)) parameters.setFlashMode(mode);
        else NatCamUtilities.LogError("Camera does not support torch");
        setParams(parameters);
        camera.startPreview();
    }

    public void setZoom (float zoom) {
        Camera.Parameters parameters = getParams();
        if (parameters == null || !parameters.isZoomSupported()) return;
        List<Integer> ratios = parameters.getZoomRatios();
        if (ratios == null || ratios.isEmpty()) return;
        // Zoom ratios are in hundredths, so 2.0 targets 200. With ratios 100, 150, 200, 300 the
        // loop picks index 2, and the strict comparison keeps the lower index on ties.
        float target = zoom * 100;
        int zoomIndex = 0;
        for (int i = 0; i < ratios.size(); i++)
            if (Math.abs(target - ratios.get(i)) < Math.abs(target - ratios.get(zoomIndex)))
                zoomIndex = i;
        if (parameters.getZoom() != zoomIndex)
            parameters.setZoom(zoomIndex);
        setParams(parameters);
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) { previewCallback = callback; }

    public int                  getIndex() { return index; }
    public int                  getPreviewWidth() { return resolution.width; }
    public int                  getPreviewHeight () { return resolution.height; }
    public int                  getPhotoWidth() { return photoResolution.width; }
    public int                  getPhotoHeight () { return photoResolution.height; }
    /**
     * Converts the maximum from thousandths, e.g. 30000 to 30.
     */
    public int                  getFramerate() { return (int)(framerate[1] / 1000f); }
    public int                  getFormat () { return getProperties().getPreviewFormat(); }
    public int                  getFocusMode () { return focusMode; }
    public int                  getFlashMode () { return flashMode; }
    public float                getZoom() {
        Camera.Parameters parameters = getParams();
        boolean zoomSupported = (parameters != null) && parameters.isZoomSupported();
        // Reads the current zoom index from live parameters and the ratio list from the cached
        // properties, so index 2 with ratio 200 returns 2.0.
        return zoomSupported ? getProperties().getZoomRatios().get(getParams().getZoom()) / 100f : 1f;
    }
    /**
     * First call caches the live parameters; later calls return that snapshot even after close.
     */
    public Camera.Parameters    getProperties () { properties = properties != null ? properties : getParams(); return properties; }
    public Camera               getCamera() { synchronized (cameraFence) { return camera; } }
    public boolean              isRearFacing() { return rearFacing[0] == 0; }
    public boolean              isPlaying() { return isPlaying; }

    private void getFacing () {
        if (rearFacing != null) return;
        Camera.CameraInfo deviceInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(index, deviceInfo);
        // Queried once per device; the early return above skips repeat lookups.
        rearFacing = new int[] {deviceInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK ? 0 : 1};
    }

    public Camera.Parameters getParams () {
        synchronized (cameraFence) { return camera != null ? camera.getParameters() : null; }
    }

    /**
     * Needs an open camera, which is why callers check getParams for null first; every parameter
     * change also reasserts the fps range.
     */
    private void setParams (Camera.Parameters parameters) {
        parameters.setPreviewFpsRange(framerate[0], framerate[1]);
        camera.setParameters(parameters);
    }

    Camera.PreviewCallback PreviewDataCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if ((camera == null) || (data == null))
                return;
            // mCameraNV21Byte keeps the array the camera filled. The listener receives
            // previewBuffer, and re-queuing it afterwards lets the camera deliver the next frame.
            mCameraNV21Byte = data;
            //Raise event
            if(previewCallback != null)
                previewCallback.onPreviewFrame(previewBuffer, camera);
            camera.addCallbackBuffer(previewBuffer);
        }
    };
    public byte[] mCameraNV21Byte;
    /**
     * After each autoFocus attempt it cancels focus, restores the stored focusMode if supported,
     * clears focus areas and restarts preview, which undoes the temporary auto mode set by
     * setFocus.
     */
    Camera.AutoFocusCallback AutoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            NatCamUtilities.LogVerbose("Camera " + index + " " + (success ? "focus was successful" : "focus was unsuccessful"));
            camera.cancelAutoFocus();
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes().contains(NatCamUtilities.FocusMode(focusMode)))
                parameters.setFocusMode(NatCamUtilities.FocusMode(focusMode));
            if (parameters.getMaxNumFocusAreas() > 0)   //reset focus if camera supports tap-to-focus
                parameters.setFocusAreas(null);
            setParams(parameters);
            camera.startPreview();
        }
    };
}
