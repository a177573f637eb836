/*
 * Fragment version of the permission base, using the same permissionNames indexes.
 * onMessageRecalled shows a rationale dialog, and confirming requests through FragmentPermissions.
 * The results return via the package-private onX…Permitted/Denied/NeverAskAgain and
 * proceedX…Rationale methods and reach overridable hooks. onRequestPermissionsResult forwards
 * system results to FragmentPermissions. Cancelling the rationale runs no hook, there is no guard
 * flag for the combined dialog, and requestSystemPermission handles indexes 0 to 5 only. Checks,
 * dialogs and the settings page all go through getActivity(), which is null while the fragment is
 * detached.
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
import android.widget.TextView;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.mvp.Presenter;
import com.cyrifen.blublu.widget.dialog.AlertDialogBuilder;

import permissions.dispatcher.PermissionRequest;

public abstract class TestBasePermissionFragment<T extends Presenter> extends TestRootBaseFragment<T>
{
    /**
     * Same index layout as the activity base: 0 camera, 1 storage, 2 microphone, 3 contacts, 4
     * location, 5 the comma-joined trio, 6 SMS.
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
    private final int smsPermissionIndex =6;

    // 帮助方法
    // An entry may list several permissions separated by commas; all of them must be granted.
    protected boolean hasPermission(int index) {
        // Below API 23 every index reports granted. For a comma entry such as index 5, each of its
        // three names must be granted.
        if (Build.VERSION.SDK_INT >= 23) {
            {

                String perm = permissionNames[index];
                if (perm.contains(",")) {
                    String[] perm_chain = perm.split(",");
                    for(String partial:perm_chain)
                    {
                        if (ActivityCompat.checkSelfPermission(getActivity(), partial)
                                != PackageManager.PERMISSION_GRANTED)
                            return false;
                    }
                    return true;
                }
            }
            if (ActivityCompat.checkSelfPermission(getActivity(), permissionNames[index])
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Settings dialog for a permanent refusal. The title is message plus the denied text, the
     * positive button opens this app's details page, and the negative listener does nothing.
     */
    private void onAllRead(String message) {
        new AlertDialogBuilder(getActivity())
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
                        // A package: URI with the host activity's package name selects this app's
                        // details page.
                        Uri       uri     = Uri.fromParts("package", getActivity().getPackageName(), null);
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

    private void onMessageRecalled(final String message, final int index) {
        final String perm = permissionNames[index];
        // An already granted permission skips the dialog and goes straight to the system request.
        if(!hasPermission(index))
        {
            // Fragments have no runOnUiThread, so the host activity's is used.
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_style1,null);
                    TextView textView = (TextView)view.findViewById(R.id.dialog_msg);
                    textView.setText(message);
                    new AlertDialogBuilder(getActivity())
                            .setCustomView(view)
                            .setCancelable(true)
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

                                }
                            })
                            .show();
                }
            });

        } else
        {
            requestSystemPermission(index);
        }
    }

    /**
     * Any index other than 0..5 matches no case and requests nothing.
     */
    private void requestSystemPermission(int index)
    {
        switch (index)
        {
            case 0:
                FragmentPermissions.requestCameraPermission(this);
                break;
            case 1:
                FragmentPermissions.requestStoragePermission(this);
                break;
            case 2:
                FragmentPermissions.requestAudioPermission(this);
                break;
            case 3:
                FragmentPermissions.requestContactsPermission(this);
                break;
            case 4:
                FragmentPermissions.requestLocationPermission(this);
                break;
            case 5:
                FragmentPermissions.requestAudioCameraStoragePermission(this);
                break;
        }
    }

    /////////////////////////////////////////////////////////////////
    // 拍照
    public void onCameraPermitted()
    {
        // The grant chain is onCameraAllowed, then openQrCodeScreen, then the empty openTakePhoto.
        onCameraAllowed();
    }

    void onCameraNeverAskAgain()
    {
        showCameraSettingsDialog();
    }


    void onCameraDenied()
    {

    }

    void proceedCameraRationale(PermissionRequest request)
    {
        // Continues the pending request at once, since the rationale has already been shown by
        // this class.
        request.proceed();
    }

    protected void onCameraAllowed()
    {
        openQrCodeScreen();
    }

    /**
     * The same hook under the name the scanning screens use.
     */
    protected void openQrCodeScreen()
    {
        openTakePhoto();
    }

    protected void openTakePhoto()
    {

    }

    /**
     * Asks for the camera; openTakePhoto runs once it is granted.
     */
    protected void requestTakePhoto()
    {
        // true selects index 0, the camera alone.
        requestCameraPermission(getString(R.string.dialog_permission_camera), true);
    }

    /**
     * Shows message before asking for the camera; cameraOnly false asks for microphone and
     * storage too (onCameraAudioAllowed then runs instead of onCameraAllowed).
     */
    protected void requestCameraPermission(String message, boolean cameraOnly)
    {
        if (cameraOnly) {
            onMessageRecalled(message, 0);
        } else {
            showCameraAudioRationaleMessage(message);
        }
    }

    protected void showCameraSettingsDialog()
    {
        onAllRead("摄像头");
    }

    /////////////////////////////////////////////////////////////////
    // 读取存储卡

    protected void showStorageRationale()
    {
        // The default storage text is passed to the index-1 rationale.
        showStorageRationaleMessage(getString(R.string.dialog_permission_storage));
    }

    protected void showStorageRationaleMessage(String message)
    {
        onMessageRecalled(message, 1);
    }

    public void onStoragePermitted()
    {
        onStorageAllowed();
    }

    void onStorageNeverAskAgain()
    {
        // A permanent storage refusal opens the settings dialog.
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

    }

    protected void showStorageSettingsDialog()
    {
        onAllRead("读取存储卡");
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
        onAllRead("麦克风");
    }

    /////////////////////////////////////////////////////////////////
    // 联系人
    public void onContactsPermitted()
    {
        // A contacts grant reaches only the empty onContactsAllowed hook.
        onContactsAllowed();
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

    }

    protected void showContactsSettingsDialog()
    {
        onAllRead("联系人");
    }

    /////////////////////////////////////////////////////////////////
    // GPS
    public void onLocationPermitted()
    {
        // A location grant reaches only the empty onLocationAllowed hook.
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

    protected void onLocationAllowed()
    {

    }

    protected void showLocationSettingsDialog()
    {
        onAllRead("GPS定位");
    }

    /////////////////////////////////////////////////////////////////
    // 摄像、录音、SD
    /**
     * Screens ask for the camera (with microphone and storage) under this name.
     */
    protected void requestCameraPermission()
    {
        // The two-argument overload with true asks for the camera alone instead.
        showCameraAudioRationale();
    }

    protected void showCameraAudioRationale()
    {
        showCameraAudioRationaleMessage(getString(R.string.dialog_permission_cameras));
    }

    protected void showCameraAudioRationaleMessage(String message)
    {
        // Index 5, the combined microphone, camera and storage entry.
        onMessageRecalled(message, 5);
    }


    public void onCameraAudioPermitted()
    {
        // A combined grant runs onCameraAudioAllowed, not the camera-only onCameraAllowed chain.
        onCameraAudioAllowed();
    }

    void onCameraAudioNeverAskAgain()
    {
        showCameraAudioSettingsDialog();
    }


    void onCameraAudioDenied()
    {

    }

    void proceedCameraAudioRationale(PermissionRequest request)
    {
        request.proceed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result, for any group, is passed with its request code to this one
        // FragmentPermissions method.
        FragmentPermissions.onCameraPermissionResult(this, requestCode, grantResults);
    }

    protected void onCameraAudioAllowed()
    {

    }

    protected void showCameraAudioSettingsDialog()
    {
        // The label becomes the start of the settings dialog title.
        onAllRead("拍摄界面");
    }


}
