/*
 * Routes ReleaseTaskActivity's camera, location and recording actions through Android runtime
 * permission checks. Each XWithCheck method runs the action at once when its whole permission set
 * is held. Otherwise it shows the activity's rationale with a request object, or asks the system
 * directly. The system's answer comes back through onRequestPermissionsResult, keyed by request
 * code. Only the camera flow stores its request, in a static field, so that the id passed in can
 * be replayed to showCamera once permission arrives. Request objects hold the activity weakly, so
 * proceed, cancel and grant do nothing once it is gone.
 */
package com.manager.shisandb.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ReleaseTaskActivityPermissionsDispatcher {
    /**
     * Camera request awaiting the system's answer. Each showCameraWithCheck call that lacks
     * permission overwrites it, so only the latest id can be replayed.
     */
    private static GrantableRequest PENDING_SHOWCAMERA;
    private static final String[] PERMISSION_SHOWCAMERA;
    private static final String[] PERMISSION_SHOWLOCATION;
    private static final String[] PERMISSION_SHOWRECORD;
    /**
     * These codes let onRequestPermissionsResult tell the three flows apart. They must not collide
     * with other codes this activity passes to requestPermissions.
     */
    private static final int REQUEST_SHOWCAMERA = 6;
    private static final int REQUEST_SHOWLOCATION = 7;
    private static final int REQUEST_SHOWRECORD = 8;

    /**
     * Handed to showRationaleForLocation. proceed asks for the location permission and cancel
     * reports a denial.
     */
    private static final class ShowLocationPermissionRequest implements PermissionRequest {
        /**
         * Weak, so a rationale dialog still holding this request does not keep a finished activity
         * alive.
         */
        private final WeakReference<ReleaseTaskActivity> weakTarget;

        private ShowLocationPermissionRequest(ReleaseTaskActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            ReleaseTaskActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, ReleaseTaskActivityPermissionsDispatcher.PERMISSION_SHOWLOCATION, REQUEST_SHOWLOCATION);
            }
        }

        public void cancel() {
            ReleaseTaskActivity target = this.weakTarget.get();
            if (target != null) {
                target.onLocationDenied();
            }
        }
    }

    /**
     * Same pattern as the location request, for the recording permission set.
     */
    private static final class ShowRecordPermissionRequest implements PermissionRequest {
        private final WeakReference<ReleaseTaskActivity> weakTarget;

        private ShowRecordPermissionRequest(ReleaseTaskActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            ReleaseTaskActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, ReleaseTaskActivityPermissionsDispatcher.PERMISSION_SHOWRECORD, REQUEST_SHOWRECORD);
            }
        }

        public void cancel() {
            ReleaseTaskActivity target = this.weakTarget.get();
            if (target != null) {
                target.onRecordDenied();
            }
        }
    }

    /**
     * Camera variant that also carries the caller's id, so grant can call showCamera(id) after the
     * permission result.
     */
    private static final class ShowCameraPermissionRequest implements GrantableRequest {
        private final int id;
        private final WeakReference<ReleaseTaskActivity> weakTarget;

        private ShowCameraPermissionRequest(ReleaseTaskActivity target, int id) {
            this.weakTarget = new WeakReference<>(target);
            this.id = id;
        }

        public void proceed() {
            ReleaseTaskActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, ReleaseTaskActivityPermissionsDispatcher.PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
            }
        }

        public void cancel() {
            ReleaseTaskActivity target = this.weakTarget.get();
            if (target != null) {
                target.onCameraDenied();
            }
        }

        public void grant() {
            ReleaseTaskActivity target = this.weakTarget.get();
            if (target != null) {
                target.showCamera(this.id);
            }
        }
    }

    static {
        // Camera also needs audio, so showCamera runs only when both are held.
        PERMISSION_SHOWCAMERA = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
        PERMISSION_SHOWLOCATION = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
        PERMISSION_SHOWRECORD = new String[]{"android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    private ReleaseTaskActivityPermissionsDispatcher() {
    }

    static void showCameraWithCheck(ReleaseTaskActivity target, int id) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
            target.showCamera(id);
            return;
        }
        // Stored before either branch so that a later REQUEST_SHOWCAMERA result finds it, whether
        // the request goes through the rationale or straight to the system.
        PENDING_SHOWCAMERA = new ShowCameraPermissionRequest(target, id);
        // Rationale is true after an earlier denial without never ask again; the activity then
        // decides via proceed or cancel.
        if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
            target.showRationaleForCamera(PENDING_SHOWCAMERA);
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
        }
    }

    /**
     * No request is stored here; on a grant, the result handler calls showLocation directly.
     */
    static void showLocationWithCheck(ReleaseTaskActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWLOCATION)) {
            target.showLocation();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWLOCATION)) {
            target.showRationaleForLocation(new ShowLocationPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWLOCATION, REQUEST_SHOWLOCATION);
        }
    }

    static void showRecordWithCheck(ReleaseTaskActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWRECORD)) {
            target.showRecord();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWRECORD)) {
            target.showRationaleForRecord(new ShowRecordPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWRECORD, REQUEST_SHOWRECORD);
        }
    }

    static void onRequestPermissionsResult(ReleaseTaskActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWCAMERA:
                // When the target SDK is below 23, the outcome is judged by re-checking the held
                // permissions instead of reading grantResults.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
                    target.onCameraDenied();
                    return;
                }
                // All results granted: grant replays the stored id; if nothing is stored, nothing
                // runs.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_SHOWCAMERA != null) {
                        PENDING_SHOWCAMERA.grant();
                    }
                } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
                    // A denial while a rationale is still allowed is a plain denial. Otherwise the
                    // system will no longer prompt, which leads to onCameraNeverAskAgain.
                    target.onCameraDenied();
                } else {
                    target.onCameraNeverAskAgain();
                }
                // Cleared after grant or denial; the early return above skips this line.
                PENDING_SHOWCAMERA = null;
                return;
            case REQUEST_SHOWLOCATION:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWLOCATION)) {
                    target.onLocationDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showLocation();
                } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWLOCATION)) {
                    target.onLocationDenied();
                } else {
                    // No rationale after a denial means the system will not prompt again; location
                    // reports this through onLocationAskAgain.
                    target.onLocationAskAgain();
                }
                return;
            case REQUEST_SHOWRECORD:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWRECORD)) {
                    target.onRecordDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showRecord();
                } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWRECORD)) {
                    target.onRecordDenied();
                } else {
                    target.onRecordAskAgain();
                }
                return;
            // Codes from other requests are ignored here.
            default:
                return;
        }
    }
}
