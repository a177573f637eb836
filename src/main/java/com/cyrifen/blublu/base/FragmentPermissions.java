/*
 * Runs the same runtime-permission handshake as the activity version, but for a fragment across
 * six groups. Held and rationale checks use the fragment's host activity, while requests go
 * through the fragment's own requestPermissions so the answer is delivered to the fragment. Each
 * request method either calls the permitted callback at once, hands a rationale object to the
 * fragment, or asks the system. The result method then routes the request code to the permitted,
 * denied or never-ask-again callback. Camera and audio here are single permissions, unlike the
 * grouped activity versions.
 */
package com.cyrifen.blublu.base;

import android.Manifest;

import com.cyrifen.blublu.dimvp.mvp.Presenter;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FragmentPermissions {
    /**
     * Codes 7 to 12 do not overlap the activity codes 0 to 6, so a fragment answer is never
     * mistaken for an activity one; each must also stay unique within this switch.
     */
    private static final int REQUEST_CAMERA = 7;
    private static final int REQUEST_STORAGE = 8;
    private static final int REQUEST_AUDIO = 9;
    private static final int REQUEST_CONTACTS = 10;
    private static final int REQUEST_LOCATION = 11;
    private static final int REQUEST_CAMERA_AUDIO_STORAGE = 12;

    /**
     * A group counts as permitted only when every entry in its array is held; the same array
     * drives the request, the result check and the rationale object.
     */
    private static final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};
    private static final String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String[] audioPermissions = new String[]{Manifest.permission.RECORD_AUDIO};
    private static final String[] contactsPermissions= new String[]{Manifest.permission.READ_CONTACTS};
    private static final String[] locationPermissions= new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String[] audioCameraStoragePermissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * The checks need a host activity, so the fragment is expected to be attached when a request
     * starts.
     */
    static <T extends Presenter> void requestCameraPermission(TestBasePermissionFragment<T> target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), cameraPermissions)) {
            target.onCameraPermitted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), cameraPermissions)) {
                // Nothing is asked here; the fragment decides when to call proceed(), and no
                // prompt appears if it never does.
                target.proceedCameraRationale(new CameraFragmentRequest(target));
            } else {
                // Asking through the fragment rather than the activity makes the system deliver
                // the answer to the fragment, where it is expected to reach the result method
                // below.
                target.requestPermissions(cameraPermissions,REQUEST_CAMERA);
            }
        }
    }

    static <T extends Presenter> void requestStoragePermission(TestBasePermissionFragment<T> target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), storagePermissions)) {
            target.onStoragePermitted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), storagePermissions)) {
                target.proceedStorageRationale(new StorageFragmentRequest(target));
            } else {
                target.requestPermissions(storagePermissions,REQUEST_STORAGE);
            }
        }
    }

    /**
     * Audio alone here, so the mic callbacks depend only on recording permission.
     */
    static <T extends Presenter> void requestAudioPermission(TestBasePermissionFragment<T> target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), audioPermissions)) {
            target.onMicPermitted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), audioPermissions)) {
                target.proceedMicRationale(new AudioFragmentRequest(target));
            } else {
                target.requestPermissions(audioPermissions,REQUEST_AUDIO);
            }
        }
    }

    static <T extends Presenter> void requestContactsPermission(TestBasePermissionFragment<T> target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), contactsPermissions)) {
            target.onContactsPermitted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), contactsPermissions)) {
                target.proceedContactsRationale(new ContactsFragmentRequest(target));
            } else {
                target.requestPermissions(contactsPermissions,REQUEST_CONTACTS);
            }
        }
    }

    static <T extends Presenter> void requestLocationPermission(TestBasePermissionFragment<T> target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), locationPermissions)) {
            target.onLocationPermitted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), locationPermissions)) {
                target.proceedLocationRationale(new LocationFragmentRequest(target));
            } else {
                target.requestPermissions(locationPermissions,REQUEST_LOCATION);
            }
        }
    }

    /**
     * Needs audio, camera and storage together; one missing permission re-requests all three.
     */
    static <T extends Presenter> void requestAudioCameraStoragePermission(TestBasePermissionFragment<T> target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), audioCameraStoragePermissions)) {
            target.onCameraAudioPermitted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), audioCameraStoragePermissions)) {
                target.proceedCameraAudioRationale(new AudioCameraStorageFragmentRequest(target));
            } else {
                target.requestPermissions(audioCameraStoragePermissions,REQUEST_CAMERA_AUDIO_STORAGE);
            }
        }
    }

    // Below target SDK 23 a missing permission is reported as denied.
    static <T extends Presenter> void onCameraPermissionResult(TestBasePermissionFragment<T> target,
                                                                int requestCode, int[] grantResults) {
        // Each case tests in a fixed order: the below-23 check first, then whether every grant
        // result is granted, then whether an explanation would still be offered; the last test
        // only means something after a refusal.
        switch(requestCode) {
            case REQUEST_CAMERA:
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23
                        && !PermissionUtils.hasSelfPermissions(target.getActivity(), cameraPermissions)) {
                    target.onCameraDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onCameraPermitted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), cameraPermissions)) {
                    // After a refusal with no explanation wanted, the user has chosen not to be
                    // asked again, so a new request would not bring up a dialog.
                    target.onCameraNeverAskAgain();
                } else {
                    target.onCameraDenied();
                }
                break;
            case REQUEST_STORAGE:
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23
                        && !PermissionUtils.hasSelfPermissions(target.getActivity(), storagePermissions)) {
                    target.onStorageDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onStoragePermitted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), storagePermissions)) {
                    target.onStorageNeverAskAgain();
                } else {
                    target.onStorageDenied();
                }
                break;
            case REQUEST_AUDIO:
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23
                        && !PermissionUtils.hasSelfPermissions(target.getActivity(), audioPermissions)) {
                    target.onMicDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onMicPermitted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), audioPermissions)) {
                    target.onMicNeverAskAgain();
                } else {
                    target.onMicDenied();
                }
                break;
            case REQUEST_CONTACTS:
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23
                        && !PermissionUtils.hasSelfPermissions(target.getActivity(), contactsPermissions)) {
                    target.onContactsDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onContactsPermitted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), contactsPermissions)) {
                    target.onContactsNeverAskAgain();
                } else {
                    target.onContactsDenied();
                }
                break;
            case REQUEST_LOCATION:
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23
                        && !PermissionUtils.hasSelfPermissions(target.getActivity(), locationPermissions)) {
                    target.onLocationDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onLocationPermitted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), locationPermissions)) {
                    target.onLocationNeverAskAgain();
                } else {
                    target.onLocationDenied();
                }
                break;
            // Example: a [PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_DENIED] answer fails
            // the all-granted test, so the result is never-ask-again or denied depending on the
            // rationale check.
            case REQUEST_CAMERA_AUDIO_STORAGE:
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23
                        && !PermissionUtils.hasSelfPermissions(target.getActivity(), audioCameraStoragePermissions)) {
                    target.onCameraAudioDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onCameraAudioPermitted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), audioCameraStoragePermissions)) {
                    target.onCameraAudioNeverAskAgain();
                } else {
                    target.onCameraAudioDenied();
                }
                break;
            // Codes from other requests are ignored without any callback.
            default:
                break;
        }
    }

    /**
     * Holds the fragment weakly so a pending explanation does not keep a destroyed fragment in
     * memory. If it has been collected, proceed() does nothing and no callback fires.
     */
    private static final class CameraFragmentRequest<T extends Presenter> implements PermissionRequest {
        private final WeakReference<TestBasePermissionFragment<T>> fragmentRef;

        private CameraFragmentRequest(TestBasePermissionFragment<T> target) {
            this.fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            TestBasePermissionFragment<T> fragment = fragmentRef.get();
            if (fragment == null) return;
            // Reuses code 7 so the answer goes through the same camera branch as a direct request.
            fragment.requestPermissions(cameraPermissions,REQUEST_CAMERA);
        }
    }

    /**
     * Pending storage request; proceed() reissues code 8 only if the fragment is still reachable.
     */
    private static final class StorageFragmentRequest<T extends Presenter> implements PermissionRequest {
        private final WeakReference<TestBasePermissionFragment<T>> fragmentRef;

        private StorageFragmentRequest(TestBasePermissionFragment<T> target) {
            this.fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            TestBasePermissionFragment<T> fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.requestPermissions(storagePermissions,REQUEST_STORAGE);
        }
    }

    /**
     * Pending audio request; proceed() reissues code 9 so the mic branch handles the answer.
     */
    private static final class AudioFragmentRequest<T extends Presenter> implements PermissionRequest {
        private final WeakReference<TestBasePermissionFragment<T>> fragmentRef;

        private AudioFragmentRequest(TestBasePermissionFragment<T> target) {
            this.fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            TestBasePermissionFragment<T> fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.requestPermissions(audioPermissions,REQUEST_AUDIO);
        }
    }

    /**
     * Pending contacts request; proceed() reissues code 10 only if the fragment is still
     * reachable.
     */
    private static final class ContactsFragmentRequest<T extends Presenter> implements PermissionRequest {
        private final WeakReference<TestBasePermissionFragment<T>> fragmentRef;

        private ContactsFragmentRequest(TestBasePermissionFragment<T> target) {
            this.fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            TestBasePermissionFragment<T> fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.requestPermissions(contactsPermissions,REQUEST_CONTACTS);
        }
    }

    /**
     * Pending location request; proceed() reissues code 11 so the location branch handles the
     * answer.
     */
    private static final class LocationFragmentRequest<T extends Presenter> implements PermissionRequest {
        private final WeakReference<TestBasePermissionFragment<T>> fragmentRef;

        private LocationFragmentRequest(TestBasePermissionFragment<T> target) {
            this.fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            TestBasePermissionFragment<T> fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.requestPermissions(locationPermissions,REQUEST_LOCATION);
        }
    }

    /**
     * Pending three-permission request; proceed() reissues code 12 with audio, camera and storage
     * together.
     */
    private static final class AudioCameraStorageFragmentRequest<T extends Presenter> implements PermissionRequest {
        private final WeakReference<TestBasePermissionFragment<T>> fragmentRef;

        private AudioCameraStorageFragmentRequest(TestBasePermissionFragment<T> target) {
            this.fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            TestBasePermissionFragment<T> fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.requestPermissions(audioCameraStoragePermissions,REQUEST_CAMERA_AUDIO_STORAGE);
        }
    }
}
