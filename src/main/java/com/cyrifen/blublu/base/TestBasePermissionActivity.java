/*
 * Base activity that wraps runtime permission requests for its screens. A screen calls a request
 * method, and showPermissionRationale shows an explanation dialog; confirming hands off to
 * ActivityPermissions, and cancelling runs a per-group denial hook. Results come back through the
 * package-private onX…Permitted/Denied/NeverAskAgain and proceedX…Rationale methods. Those methods
 * route into overridable hooks, and the default hooks chain down to empty ones that subclasses
 * fill in. Each permission group is picked by its index into permissionNames, and
 * onRequestPermissionsResult forwards every system result to ActivityPermissions. The
 * cameraDialogShown flag keeps the combined camera/microphone/storage rationale from opening
 * twice.
 */
package com.cyrifen.blublu.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.mvp.Presenter;
import com.cyrifen.blublu.widget.dialog.AlertDialogBuilder;

import permissions.dispatcher.PermissionRequest;

public abstract class TestBasePermissionActivity<T extends Presenter> extends TestRootBaseActivity<T>
{
    /**
     * Index table used by all check, request and denial code: 0 camera, 1 read storage, 2
     * microphone, 3 contacts, 4 fine location, 5 microphone+camera+storage joined by commas, 6
     * send SMS. Reordering entries changes which dialog, request and hook an index reaches.
     */
    public static final String[] permissionNames =  new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO + "," + Manifest.permission.CAMERA + "," + Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.SEND_SMS
    };
    /**
     * Must equal the position of SEND_SMS in permissionNames, which is 6.
     */
    private final int smsPermissionIndex =6;

    /**
     * Set when the index-5 rationale is shown; while it is true, showCameraAudioStorageRationale
     * does nothing. It is cleared on grant, system refusal, the settings dialog, cancel, and a
     * dialog that fails to attach.
     */
    private boolean cameraDialogShown = false;

    /**
     * Screens call hasPermission under this name too.
     */
    protected boolean checkPermission(int index) {
        return hasPermission(index);
    }

    // 帮助方法
    // An entry may list several permissions separated by commas; all of them must be granted.
    protected boolean hasPermission(int index) {
        // Below API 23 there are no runtime permissions, so every index reports granted.
        if (Build.VERSION.SDK_INT >= 23) {
            {
                // An index outside 0..6 throws ArrayIndexOutOfBoundsException here.
                String perm = permissionNames[index];
                // Example: index 5 splits into RECORD_AUDIO, CAMERA and READ_EXTERNAL_STORAGE and
                // returns false at the first one not granted. Single names skip to the check
                // below.
                if (perm.contains(",")) {
                    String[] perm_chain = perm.split(",");
                    for(String partial:perm_chain)
                    {
                        if (ActivityCompat.checkSelfPermission(this, partial)
                                != PackageManager.PERMISSION_GRANTED)
                            return false;
                    }
                    return true;
                }
            }
            if (ActivityCompat.checkSelfPermission(this, permissionNames[index])
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shown after a permanent refusal. The title is message plus the denied text; the positive
     * button opens this app's system settings page, and the negative button's listener does
     * nothing.
     */
    private void showSettingsDialog(String message) {
        new AlertDialogBuilder(this)
                .init()
                .setCancelable(true)
                .setTitle(message+getString(R.string.settings_permission_denied))
                .setMsg(getString(R.string.settings_forgot_open))
                .setPositiveButton(getString(R.string.settings_goto_open), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //立即去开启按钮事件
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package: URI with this app's package name selects the app's own
                        // details page.
                        Uri       uri     = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(getString(R.string.blacklist_failed_know), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    /**
     * If the permission is already granted, the dialog is skipped and the system request runs at
     * once. Otherwise the message is shown with confirm, which requests, and cancel, which runs
     * the denial hook for the index.
     */
    private void showPermissionRationale(final String message, final int index) {
        if(!hasPermission(index))
        {
            final TestBasePermissionActivity activity = this;
            // Lets callers use this from any thread; on the UI thread the runnable runs at once.
            this.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    View view = LayoutInflater.from(activity).inflate(R.layout.dialog_style1,null);
                    TextView textView = (TextView)view.findViewById(R.id.dialog_msg);
                    textView.setText(message);
                    try {
                        new AlertDialogBuilder(activity)
                                .setCustomView(view)
                                .setCancelable(index != 5)
                                .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //ask permission
                                        requestSystemPermission(index);
                                    }
                                })
                                .setNegativeButton(getString(R.string.dialog_cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        handlePermissionDenied(index);
                                    }
                                })
                                .show();
                    } catch (WindowManager.BadTokenException e) {
                        // The window is not there yet (or any more) to hold the dialog.
                        if (index == 5) cameraDialogShown = false;
                        // The flag is reset first for index 5, so a later
                        // showCameraAudioStorageRationale can open the dialog again.
                        onPermissionRequestTooEarly();
                    }
                }
            });

        } else
        {
            requestSystemPermission(index);
        }
    }

    /**
     * Hook for a rationale dialog that could not be shown; empty by default.
     */
    protected void onPermissionRequestTooEarly()
    {
    }

    private void requestSystemPermission(int index)
    {
        // The log reads permissionNames[index] before the switch, so an index outside 0..6 throws
        // here and requests nothing.
        System.out.println("!!! show system dialog:"+permissionNames[index]);
        switch (index)
        {
            case 0:
                ActivityPermissions.requestCameraStoragePermission(this);
                break;
            case 1:
                ActivityPermissions.requestStoragePermission(this);
                break;
            case 2:
                ActivityPermissions.requestAudioStoragePermission(this);
                break;
            case 3:
                ActivityPermissions.requestContactsPermission(this);
                break;
            case 4:
                ActivityPermissions.requestLocationPermission(this);
                break;
            case 5:
                ActivityPermissions.requestAudioCameraStoragePermission(this);
                break;
            case 6:
                ActivityPermissions.requestSendSmsPermission(this);
        }
    }

    /**
     * Runs when the user cancels the rationale, not on a system refusal. Every hook is empty here
     * except index 5, which clears cameraDialogShown.
     */
    private void handlePermissionDenied(int index)
    {
        switch (index)
        {
            case 0:
                onCameraDeniedAction();
                break;
            case 1:
                onStorageDeniedAction();
                break;
            case 2:
                onMicDeniedAction();
                break;
            case 3:
                onContactsDeniedAction();
                break;
            case 4:
                onLocationDeniedAction();
                break;
            case 5:
                onCameraAudioStorageDeniedAction();
                break;
            case 6:
                onSmsDeniedAction();
                break;
        }
    }


    /////////////////////////////////////////////////////////////////
    // 拍照
    public void onCameraPermitted()
    {
        // The grant path runs onCameraAllowed, then onCameraPermissionGranted, then openTakePhoto;
        // overriding one level without calling super stops the levels below it.
        onCameraAllowed();
    }

    protected void showCameraRationale()
    {
        // Index 0 with the default camera text.
        showPermissionRationale(getString(R.string.dialog_permission_camera),0);
    }

    protected void showCameraRationaleMessage(String message)
    {
        showPermissionRationale(message, 0);
    }

    /**
     * Screens ask for the camera under these names.
     */
    protected void requestCameraPermission()
    {
        showCameraRationale();
    }

    protected void requestCameraPermission(String message)
    {
        showCameraRationaleMessage(message);
    }

    protected void checkCameraPermission()
    {
        // Asks rather than only checking: it shows the rationale, or requests directly if the
        // permission is already granted.
        requestCameraPermission();
    }

    /**
     * A permanent refusal goes through an overridable hook whose default opens the settings
     * dialog.
     */
    void onCameraNeverAskAgain()
    {
        onCameraPermissionNeverAsk();
    }

    protected void onCameraPermissionNeverAsk()
    {
        showCameraSettingsDialog();
    }


    void onCameraDenied()
    {
        onCameraPermissionDenied();
    }

    /**
     * Empty hook for a refusal in the system dialog.
     */
    protected void onCameraPermissionDenied()
    {

    }

    void proceedCameraRationale(PermissionRequest request)
    {
        // Continues the pending request with no extra dialog, since this class shows its own
        // rationale before asking.
        request.proceed();
    }

    /**
     * Hook for the work that needs the camera; subclasses override it under any of these names.
     */
    protected void onCameraAllowed()
    {
        onCameraPermissionGranted();
    }

    protected void onCameraPermissionGranted()
    {
        openTakePhoto();
    }

    protected void openTakePhoto()
    {

    }

    protected void showCameraSettingsDialog()
    {
        // The label becomes the start of the settings dialog title.
        showSettingsDialog("摄像头");
    }

    protected void onCameraDeniedAction()
    {
    }

    /////////////////////////////////////////////////////////////////
    // 读取存储卡
    public void onStoragePermitted()
    {
        // The grant goes to onStorageAllowed, whose default calls the empty
        // onStoragePermissionGranted.
        onStorageAllowed();
    }

    protected void showStorageRationale()
    {
        showPermissionRationale(getString(R.string.dialog_permission_storage),1);
    }

    protected void showPermissionDialog()
    {
        // Despite the general name, this shows only the storage rationale (index 1).
        showStorageRationale();
    }

    /**
     * true asks for storage now, so onStorageAllowed runs once it is granted.
     */
    protected void enableStorageCheck(boolean enabled)
    {
        // false does nothing; only true starts the storage request.
        if (enabled) {
            showStorageRationale();
        }
    }

    void onStorageNeverAskAgain()
    {
        // Unlike the camera path, a permanent storage refusal opens settings directly with no
        // overridable step in between.
        showStorageSettingsDialog();
    }


    void onStorageDenied()
    {

    }

    void proceedStorageRationale(PermissionRequest request)
    {
        request.proceed();
    }

    protected void onStorageAllowed()
    {
        onStoragePermissionGranted();
    }

    protected void onStoragePermissionGranted()
    {

    }

    protected void showStorageSettingsDialog()
    {
        showSettingsDialog("读取存储卡");
    }

    protected void onStorageDeniedAction()
    {
    }

    /////////////////////////////////////////////////////////////////
    // 麦克风
    public void onMicPermitted()
    {
        // A microphone grant reaches only the empty onMicAllowed hook.
        onMicAllowed();
    }

    void proceedMicRationale(PermissionRequest request)
    {
        request.proceed();
    }

    void onMicNeverAskAgain()
    {
        showMicSettingsDialog();
    }


    void onMicDenied()
    {

    }

    protected void onMicAllowed()
    {

    }

    protected void showMicSettingsDialog()
    {
        showSettingsDialog("麦克风");
    }

    protected void onMicDeniedAction()
    {
    }

    /////////////////////////////////////////////////////////////////
    // 联系人
    public void onContactsPermitted()
    {
        onContactsAllowed();
    }

    protected void showContactsRationale()
    {
        // Index 3 with the default contacts text.
        showPermissionRationale(getString(R.string.dialog_permission_contact),3);
    }

    protected void showContactsRationaleMessage(String message)
    {
        showPermissionRationale(message,3);
    }

    protected void requestContactsPermission()
    {
        showContactsRationale();
    }

    protected void requestContactsPermission(String message)
    {
        showContactsRationaleMessage(message);
    }

    void onContactsNeverAskAgain()
    {
        showContactsSettingsDialog();
    }


    void onContactsDenied()
    {

    }

    void proceedContactsRationale(PermissionRequest request)
    {
        request.proceed();
    }

    protected void onContactsAllowed()
    {
        onContactsPermissionGranted();
    }

    protected void onContactsPermissionGranted()
    {

    }

    protected void showContactsSettingsDialog()
    {
        showSettingsDialog("联系人");
    }

    protected void onContactsDeniedAction()
    {
    }
    /////////////////////////////////////////////////////////////////
    // GPS
    protected void showLocationRationaleMessage(String message)
    {
        // Index 4; the caller supplies the text, since no default location message is used here.
        showPermissionRationale(message,4);
    }

    protected void requestLocationPermission(String message)
    {
        showLocationRationaleMessage(message);
    }

    public void onLocationPermitted()
    {
        // The grant chain is onLocationAllowed, then onLocationPermissionGranted, then the empty
        // initLocation.
        onLocationAllowed();
    }

    void proceedLocationRationale(PermissionRequest request)
    {
        request.proceed();
    }

    void onLocationNeverAskAgain()
    {
        showLocationSettingsDialog();
    }


    void onLocationDenied()
    {

    }

    /**
     * Hook for the work that needs the location; subclasses override it under any of these names.
     */
    protected void onLocationAllowed()
    {
        onLocationPermissionGranted();
    }

    protected void onLocationPermissionGranted()
    {
        initLocation();
    }

    protected void initLocation()
    {

    }

    protected void showLocationSettingsDialog()
    {
        showSettingsDialog("GPS定位");
    }

    protected void onLocationDeniedAction()
    {
    }
    ///////////////////////////////////////////////////////////////////
    // 摄像、录音、SD
    public void onCameraAudioStoragePermitted()
    {
        // Cleared before the hook, so a later showCameraAudioStorageRationale can open the dialog
        // again.
        cameraDialogShown = false;
        onCameraAudioStorageAllowed();
    }


    protected void showCameraAudioStorageRationale()
    {
        // Example: two calls before any result show one dialog, because the second sees the flag
        // already true.
        if(!cameraDialogShown)
        {
            cameraDialogShown = true;
            showCameraAudioStorageMessage(getString(R.string.dialog_permission_cameras));
        }
    }

    protected void showCameraAudioStorageMessage(String message)
    {
        // Sets the flag but does not check it, so a direct call always shows the dialog; only
        // showCameraAudioStorageRationale is guarded.
        if(!cameraDialogShown)
        {
            cameraDialogShown = true;
        }
        showPermissionRationale(message,5);
    }

    void onCameraAudioStorageNeverAskAgain()
    {
        showCameraAudioStorageSettingsDialog();
    }


    void onCameraAudioStorageDenied()
    {
        // A system refusal clears the flag so the rationale can be shown again.
        cameraDialogShown = false;
    }

    void proceedCameraAudioStorageRationale(PermissionRequest request)
    {
        request.proceed();
    }

    protected void onCameraAudioStorageAllowed()
    {

    }

    protected void showCameraAudioStorageSettingsDialog()
    {
        // The flag is cleared because the flow now moves to the settings dialog instead of the
        // rationale.
        cameraDialogShown = false;
        showSettingsDialog("拍摄界面需要的摄像头,录音");
    }

    protected void onCameraAudioStorageDeniedAction()
    {
        cameraDialogShown = false;
    }

    /** sms **/
    protected void showSmsRationaleMessage(String message)
    {
        // Uses index 6, the SEND_SMS entry.
        showPermissionRationale(message,smsPermissionIndex);
    }

    protected void requestSmsPermission(String message)
    {
        showSmsRationaleMessage(message);
    }

    public void onSmsPermitted()
    {
        onSmsAllowed();
    }

    void proceedSmsRationale(PermissionRequest request)
    {
        request.proceed();
    }

    void onSmsNeverAskAgain()
    {
        showSmsSettingsDialog();
    }


    void onSmsDenied()
    {

    }

    protected void onSmsAllowed()
    {
        onSmsPermissionGranted();
    }

    protected void onSmsPermissionGranted()
    {

    }

    protected void showSmsSettingsDialog()
    {
        showSettingsDialog("发送短信");
    }

    protected void onSmsDeniedAction()
    {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Every result, for any group, goes to this one ActivityPermissions method along with its
        // request code.
        ActivityPermissions.onCameraStoragePermissionResult(this, requestCode, grantResults);
    }

}
