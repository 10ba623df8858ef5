/*
 * Gates two FillResultDialogActivity actions behind runtime permissions: showing the camera (needs
 * camera and audio) and recording (needs audio). Each *WithCheck method calls the action at once
 * if the permissions are already held; otherwise it shows the activity's rationale through a
 * request object or asks the system directly. The activity must forward its permission result to
 * onRequestPermissionsResult, which uses request code 0 or 1 to pick the flow and then calls the
 * action, a denied callback or a never-ask-again callback. The camera flow keeps its pending
 * request in a static field so that the requestCode the caller passed survives the system dialog.
 * The record flow needs no such state.
 */
package com.manager.shisandb.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FillResultDialogActivityPermissionsDispatcher {

    /**
     * Must differ from REQUEST_SHOWRECORD (1), since onRequestPermissionsResult tells the two
     * flows apart only by this code.
     */
    private static final int REQUEST_SHOWCAMERA = 0;

    /**
     * Both permissions must be granted before showCamera is called.
     */
    private static final String[] PERMISSION_SHOWCAMERA = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    /**
     * Static and shared: a second showCameraWithCheck before the answer arrives replaces the
     * first, and the later requestCode wins. It is cleared after a result is handled.
     */
    private static GrantableRequest PENDING_SHOWCAMERA;

    /**
     * No instances; everything is reached statically.
     */
    private FillResultDialogActivityPermissionsDispatcher() {
    }

    static void showCameraWithCheck(FillResultDialogActivity target, int requestCode) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
            target.showCamera(requestCode);
        } else {
            // Stored before asking so that, once the system grants the permissions, grant() can
            // call showCamera with the caller's original requestCode.
            PENDING_SHOWCAMERA = new ShowCameraPermissionRequest(target, requestCode);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
                target.showRationaleForCamera(PENDING_SHOWCAMERA);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
            }
        }
    }

    static void onRequestPermissionsResult(FillResultDialogActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWCAMERA: {
                // Below target SDK 23, permissions are granted at install time, so the real
                // permission state decides instead of grantResults; a missing permission counts as
                // a denial.
                if (PermissionUtils.getTargetSdkVersion(target) < 23
                        && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
                    target.onCameraDenied();
                    return;
                }
                // True only when every entry in grantResults is granted; the saved request then
                // replays showCamera.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_SHOWCAMERA != null) {
                        PENDING_SHOWCAMERA.grant();
                    }
                } else {
                    // A denial with no rationale left to show means the user chose not to be asked
                    // again, so the never-ask-again callback runs instead of the plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
                        target.onCameraNeverAskAgain();
                    } else {
                        target.onCameraDenied();
                    }
                }
                // Cleared after both grant and denial, so a later result with code 0 finds no
                // request to replay.
                PENDING_SHOWCAMERA = null;
                break;
            }
            // Record needs no argument, so on success showRecord is called directly, with no
            // stored request.
            case REQUEST_SHOWRECORD:
                if (PermissionUtils.getTargetSdkVersion(target) < 23
                        && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWRECORD)) {
                    target.onRecordDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showRecord();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWRECORD)) {
                        // Denied with no rationale left to show, so the never-ask-again callback
                        // for recording runs.
                        target.onRecordAskAgain();
                    } else {
                        target.onRecordDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so a pending request does not keep a destroyed activity alive;
     * each method does nothing once the activity is gone.
     */
    private static final class ShowCameraPermissionRequest implements GrantableRequest {
        private final WeakReference<FillResultDialogActivity> weakTarget;

        private final int requestCode;

        private ShowCameraPermissionRequest(FillResultDialogActivity target, int requestCode) {
            this.weakTarget = new WeakReference<>(target);
            this.requestCode = requestCode;
        }

        /**
         * Called when the user accepts the rationale; it asks the system with code 0, so the
         * answer comes back through the camera case above.
         */
        @Override
        public void proceed() {
            FillResultDialogActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
        }

        /**
         * Called when the user declines the rationale, and treated the same as a denial.
         */
        @Override
        public void cancel() {
            FillResultDialogActivity target = weakTarget.get();
            if (target == null) return;
            target.onCameraDenied();
        }

        /**
         * Replays the action with the requestCode captured when the request was created.
         */
        @Override
        public void grant() {
            FillResultDialogActivity target = weakTarget.get();
            if (target == null) return;
            target.showCamera(requestCode);
        }
    }

    /**
     * Request code 1, matched by the record case in onRequestPermissionsResult.
     */
    private static final int REQUEST_SHOWRECORD = 1;

    private static final String[] PERMISSION_SHOWRECORD = new String[]{"android.permission.RECORD_AUDIO"};

    /**
     * The rationale request is created fresh and not stored, because the result handler calls
     * showRecord directly.
     */
    static void showRecordWithCheck(FillResultDialogActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWRECORD)) {
            target.showRecord();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWRECORD)) {
                target.showRationaleForRecord(new ShowRecordPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWRECORD, REQUEST_SHOWRECORD);
            }
        }
    }

    /**
     * Only proceed and cancel are needed here; a grant has nothing to replay.
     */
    private static final class ShowRecordPermissionRequest implements PermissionRequest {
        private final WeakReference<FillResultDialogActivity> weakTarget;

        private ShowRecordPermissionRequest(FillResultDialogActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            FillResultDialogActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWRECORD, REQUEST_SHOWRECORD);
        }

        @Override
        public void cancel() {
            FillResultDialogActivity target = weakTarget.get();
            if (target == null) return;
            target.onRecordDenied();
        }
    }
}
