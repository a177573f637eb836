/*
 * Runs the runtime-permission handshake for an activity across seven permission groups, each with
 * its own request code and permission array. A request method first checks whether every
 * permission in its group is already held; if so, it calls the matching permitted callback at
 * once. Otherwise it either gives the activity a rationale request object so an explanation can be
 * shown first, or asks the system directly. The answer must then be passed to the result method
 * with the request code and grant results, which picks the permitted, denied or never-ask-again
 * callback for that group. Rationale objects reissue the same request with the same code, so their
 * answers land in the same switch branch.
 */
package com.cyrifen.blublu.base;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import com.cyrifen.blublu.dimvp.mvp.Presenter;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Holds no per-instance state: the only data are the static codes and arrays below, and the target
 * activity is passed into every call.
 */
final class ActivityPermissions {

    /**
     * The result switch matches on these codes, so each must stay distinct from the others here
     * and from any other permission request the same activity issues; otherwise an answer would
     * reach the wrong group's callbacks.
     */
    private static final int REQUEST_CAMERA_STORAGE = 0;
    private static final int REQUEST_STORAGE = 1;
    private static final int REQUEST_AUDIOSTORAGE = 2;
    private static final int REQUEST_CONTACTS=3;
    private static final int REQUEST_LOCATION_LOCATION=4;
    private static final int REQUEST_AUDIOCAMERA_STORAGE=5;
    private static final int REQUEST_SENDSMS = 6;

    /**
     * A group counts as permitted only when every permission in its array is held, so each array
     * is all-or-nothing. The request methods, the result switch and the rationale classes all read
     * the same array, so editing one changes all three paths for that group.
     */
    private static final String[] cameraStoragePermissions = new String[]{Manifest.permission.CAMERA,  Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String[] storagePermissions = new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String[] audioStoragePermissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String[] contactsPermissions= new String[]{Manifest.permission.READ_CONTACTS};
    private static final String[] locationPermissions= new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String[] audioCameraStoragePermissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String[] smsPermissions = new String[]{Manifest.permission.SEND_SMS};

    /**
     * Three-way choice: already held, explanation wanted, or plain request. For example, with the
     * camera granted but storage not, the check fails for the pair and the whole pair is requested
     * again, not just storage.
     */
    static <T extends Presenter> void  requestCameraStoragePermission(TestBasePermissionActivity<T> target) {
        if (PermissionUtils.hasSelfPermissions(target, cameraStoragePermissions)) {
            target.onCameraPermitted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, cameraStoragePermissions)) {
                // Nothing is requested on this path; the activity decides when to call proceed()
                // on the object it receives, and if it never does, no prompt appears and no
                // callback fires.
                target.proceedCameraRationale(new CameraStorageActivityRequest(target));
            } else {
                // The system answers asynchronously, so no callback fires here; the outcome comes
                // later through the result method with code 0.
                ActivityCompat.requestPermissions(target, cameraStoragePermissions, REQUEST_CAMERA_STORAGE);
            }
        }
    }

    static <T extends Presenter> void  requestStoragePermission(TestBasePermissionActivity<T> target) {
        if (PermissionUtils.hasSelfPermissions(target, storagePermissions)) {
            target.onStoragePermitted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
                target.proceedStorageRationale(new StorageActivityRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, storagePermissions, REQUEST_STORAGE);
            }
        }
    }

    /**
     * Audio is grouped with storage, so the mic callbacks report permitted only when recording
     * audio and reading external storage are both granted.
     */
    static <T extends Presenter> void  requestAudioStoragePermission(TestBasePermissionActivity<T> target) {
        if (PermissionUtils.hasSelfPermissions(target, audioStoragePermissions)) {
            target.onMicPermitted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, audioStoragePermissions)) {
                target.proceedMicRationale(new AudioStorageActivityRequest<>(target));
            } else {
                ActivityCompat.requestPermissions(target, audioStoragePermissions, REQUEST_AUDIOSTORAGE);
            }
        }
    }
    /**
     * Same three-way choice as the other groups, for the single contacts permission under code 3.
     */
    static <T extends Presenter> void  requestContactsPermission(TestBasePermissionActivity<T> target) {
        if (PermissionUtils.hasSelfPermissions(target, contactsPermissions)) {
            target.onContactsPermitted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, contactsPermissions)) {
                target.proceedContactsRationale(new ContactsActivityRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, contactsPermissions, REQUEST_CONTACTS);
            }
        }
    }
    static <T extends Presenter> void  requestLocationPermission(TestBasePermissionActivity<T> target) {
        if (PermissionUtils.hasSelfPermissions(target, locationPermissions)) {
            target.onLocationPermitted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, locationPermissions)) {
                target.proceedLocationRationale(new LocationActivityRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, locationPermissions, REQUEST_LOCATION_LOCATION);
            }
        }
    }

    /**
     * Needs audio, camera and storage together; any one missing is enough to request all three
     * again.
     */
    static <T extends Presenter> void  requestAudioCameraStoragePermission(TestBasePermissionActivity<T> target) {
        if (PermissionUtils.hasSelfPermissions(target, audioCameraStoragePermissions)) {
            target.onCameraAudioStoragePermitted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, audioCameraStoragePermissions)) {
                target.proceedCameraAudioStorageRationale(new AudioCameraStorageActivityRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, audioCameraStoragePermissions, REQUEST_AUDIOCAMERA_STORAGE);
            }
        }
    }

    /**
     * Same three-way choice for the single send-SMS permission under code 6.
     */
    static <T extends Presenter> void  requestSendSmsPermission(TestBasePermissionActivity<T> target) {
        if (PermissionUtils.hasSelfPermissions(target, smsPermissions)) {
            target.onSmsPermitted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, smsPermissions)) {
                target.proceedSmsRationale(new SendSmsActivityRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, smsPermissions, REQUEST_SENDSMS);
            }
        }
    }

    // Below target SDK 23 a missing permission is reported as denied.
    static <T extends Presenter> void  onCameraStoragePermissionResult(TestBasePermissionActivity<T> target,
                                                                int requestCode, int[] grantResults) {
        // Each case tests in a fixed order: the below-23 check first, then whether every grant
        // result is granted, then whether an explanation would still be offered. The
        // never-ask-again test only means something after a refusal, which is why it comes after
        // the grant check.
        switch(requestCode) {
            case REQUEST_CAMERA_STORAGE:
                if (PermissionUtils.getTargetSdkVersion(target) < 23
                        && !PermissionUtils.hasSelfPermissions(target, cameraStoragePermissions)) {
                    target.onCameraDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onCameraPermitted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraStoragePermissions)) {
                    // Reached only after a refusal; when the system no longer wants an explanation
                    // shown, the user has chosen not to be asked again, so a new request would not
                    // bring up a dialog.
                    target.onCameraNeverAskAgain();
                } else {
                    target.onCameraDenied();
                }
                break;
            case REQUEST_STORAGE:
                if (PermissionUtils.getTargetSdkVersion(target) < 23
                        && !PermissionUtils.hasSelfPermissions(target, storagePermissions)) {
                    target.onStorageDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onStoragePermitted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
                    target.onStorageNeverAskAgain();
                } else {
                    target.onStorageDenied();
                }
                break;
            // Uses the audio-and-storage array for both the held check and the rationale check,
            // matching what the request method asked for.
            case REQUEST_AUDIOSTORAGE:
                if (PermissionUtils.getTargetSdkVersion(target) < 23
                        && !PermissionUtils.hasSelfPermissions(target, audioStoragePermissions)) {
                    target.onMicDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onMicPermitted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, audioStoragePermissions)) {
                    target.onMicNeverAskAgain();
                } else {
                    target.onMicDenied();
                }
                break;
            case REQUEST_CONTACTS:
                if (PermissionUtils.getTargetSdkVersion(target) < 23
                        && !PermissionUtils.hasSelfPermissions(target, contactsPermissions)) {
                    target.onContactsDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onContactsPermitted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, contactsPermissions)) {
                    target.onContactsNeverAskAgain();
                } else {
                    target.onContactsDenied();
                }
                break;
            case REQUEST_LOCATION_LOCATION:
                if (PermissionUtils.getTargetSdkVersion(target) < 23
                        && !PermissionUtils.hasSelfPermissions(target, locationPermissions)) {
                    target.onLocationDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onLocationPermitted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, locationPermissions)) {
                    target.onLocationNeverAskAgain();
                } else {
                    target.onLocationDenied();
                }
                break;

            case REQUEST_AUDIOCAMERA_STORAGE:
                // Example: the three-permission prompt returns [PERMISSION_GRANTED,
                // PERMISSION_DENIED, PERMISSION_GRANTED]; the all-granted test fails, and the
                // never-ask-again callback fires if no explanation would be shown, otherwise the
                // denied one.
                if (PermissionUtils.getTargetSdkVersion(target) < 23
                        && !PermissionUtils.hasSelfPermissions(target, audioCameraStoragePermissions)) {
                    target.onCameraAudioStorageDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onCameraAudioStoragePermitted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, audioCameraStoragePermissions)) {
                    target.onCameraAudioStorageNeverAskAgain();
                } else {
                    target.onCameraAudioStorageDenied();
                }
                break;
            case REQUEST_SENDSMS:
                if (PermissionUtils.getTargetSdkVersion(target) < 23
                        && !PermissionUtils.hasSelfPermissions(target, smsPermissions)) {
                    target.onSmsDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onSmsPermitted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, smsPermissions)) {
                    target.onSmsNeverAskAgain();
                } else {
                    target.onSmsDenied();
                }
                break;
            // Codes not listed here, including those of other requests the activity makes, are
            // ignored without any callback.
            default:
                break;
        }
    }

    /**
     * Carries a pending camera-and-storage request from the rationale step until the activity
     * chooses to continue; the weak reference keeps this object from holding a finished activity
     * alive.
     */
    private static final class CameraStorageActivityRequest<T extends Presenter> implements PermissionRequest {
        private final WeakReference<TestBasePermissionActivity<T>> activityRef;

        private CameraStorageActivityRequest(TestBasePermissionActivity<T> target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            TestBasePermissionActivity<T> activity = activityRef.get();
            // If the activity was collected before proceed(), the request is dropped and no
            // callback of any kind fires.
            if (activity == null) return;
            // Reuses code 0 so the answer goes through the same camera branch as a direct request.
            ActivityCompat.requestPermissions(activity, cameraStoragePermissions, REQUEST_CAMERA_STORAGE);
        }
    }

    /**
     * Pending storage request; proceed() reissues code 1 only if the activity is still reachable.
     */
    private static final class StorageActivityRequest<T extends Presenter> implements PermissionRequest {
        private final WeakReference<TestBasePermissionActivity<T>> activityRef;

        private StorageActivityRequest(TestBasePermissionActivity<T> target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            TestBasePermissionActivity<T> activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, storagePermissions, REQUEST_STORAGE);
        }
    }

    /**
     * Pending audio-and-storage request; proceed() reissues code 2 so the mic branch handles the
     * answer.
     */
    private static final class AudioStorageActivityRequest<T extends Presenter> implements PermissionRequest {
        private final WeakReference<TestBasePermissionActivity<T>> activityRef;

        private AudioStorageActivityRequest(TestBasePermissionActivity<T> target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            TestBasePermissionActivity<T> activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, audioStoragePermissions, REQUEST_AUDIOSTORAGE);
        }
    }
    /**
     * Pending contacts request; proceed() reissues code 3 only if the activity is still reachable.
     */
    private static final class ContactsActivityRequest<T extends Presenter> implements PermissionRequest {
        private final WeakReference<TestBasePermissionActivity<T>> activityRef;

        private ContactsActivityRequest(TestBasePermissionActivity<T> target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            TestBasePermissionActivity<T> activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, contactsPermissions, REQUEST_CONTACTS);
        }
    }
    /**
     * Pending location request; proceed() reissues code 4 so the location branch handles the
     * answer.
     */
    private static final class LocationActivityRequest<T extends Presenter> implements PermissionRequest {
        private final WeakReference<TestBasePermissionActivity<T>> activityRef;

        private LocationActivityRequest(TestBasePermissionActivity<T> target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            TestBasePermissionActivity<T> activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, locationPermissions, REQUEST_LOCATION_LOCATION);
        }
    }
    /**
     * Pending three-permission request; proceed() reissues code 5 with all of audio, camera and
     * storage.
     */
    private static final class AudioCameraStorageActivityRequest<T extends Presenter> implements PermissionRequest {
        private final WeakReference<TestBasePermissionActivity<T>> activityRef;

        private AudioCameraStorageActivityRequest(TestBasePermissionActivity<T> target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            TestBasePermissionActivity<T> activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, audioCameraStoragePermissions, REQUEST_AUDIOCAMERA_STORAGE);
        }
    }
    /**
     * Pending SMS request; proceed() reissues code 6 only if the activity is still reachable.
     */
    private static final class SendSmsActivityRequest<T extends Presenter> implements PermissionRequest {
        private final WeakReference<TestBasePermissionActivity<T>> activityRef;

        private SendSmsActivityRequest(TestBasePermissionActivity<T> target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            TestBasePermissionActivity<T> activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, smsPermissions, REQUEST_SENDSMS);
        }
    }
}
