/*
 * Gates two LawDiscussDetailActivity actions behind runtime permissions: showing the camera (needs
 * camera and audio) and setting up storage (needs external read and write). When the permissions
 * are held, each *WithCheck method calls the action directly; otherwise it either shows the
 * activity's rationale with a request object or asks the system. The activity must pass its
 * permission results to onRequestPermissionsResult, which uses code 2 or 3 to pick the flow. Only
 * the camera flow keeps state: a static pending request that carries the caller's requestCode
 * until the answer arrives. Request objects hold the activity weakly and do nothing once it is
 * gone.
 */
package com.manager.shisandb.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LawDiscussDetailActivityPermissionsDispatcher {

    /**
     * Codes 2 and 3 here do not overlap the other dispatcher's 0 and 1; within this class the
     * switch depends on 2 and 3 being different.
     */
    private static final int REQUEST_SHOWCAMERA = 2;

    /**
     * Both permissions are required before showCamera runs.
     */
    private static final String[] PERMISSION_SHOWCAMERA = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    /**
     * Static and shared across calls: a newer showCameraWithCheck overwrites an older one before
     * its answer arrives, and it is set back to null after a result is handled.
     */
    private static GrantableRequest PENDING_SHOWCAMERA;

    private LawDiscussDetailActivityPermissionsDispatcher() {
    }

    /**
     * Goes straight to showCamera when both permissions are already held, so no pending request is
     * created.
     */
    static void showCameraWithCheck(LawDiscussDetailActivity target, int requestCode) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
            target.showCamera(requestCode);
        } else {
            // Saved before asking so that a later grant can replay showCamera with this
            // requestCode.
            PENDING_SHOWCAMERA = new ShowCameraPermissionRequest(target, requestCode);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
                target.showRationaleForCamera(PENDING_SHOWCAMERA);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
            }
        }
    }

    static void onRequestPermissionsResult(LawDiscussDetailActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWCAMERA: {
                // When the target SDK is below 23, the actual permission state is checked instead
                // of grantResults, and anything missing is reported as denied.
                if (PermissionUtils.getTargetSdkVersion(target) < 23
                        && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
                    target.onCameraDenied();
                    return;
                }
                // Requires every grant result to be granted; the saved request then calls
                // showCamera.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_SHOWCAMERA != null) {
                        PENDING_SHOWCAMERA.grant();
                    }
                } else {
                    // With no rationale left to show after a denial, the user has opted out of
                    // further prompts, so onCameraNeverAskAgain runs rather than onCameraDenied.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
                        target.onCameraNeverAskAgain();
                    } else {
                        target.onCameraDenied();
                    }
                }
                // Reset after either outcome so a stale request cannot be replayed by a later
                // result.
                PENDING_SHOWCAMERA = null;
                break;
            }
            // The storage flow keeps no pending object; initStorage takes no argument and is
            // called directly on success.
            case REQUEST_INITSTORAGE:
                if (PermissionUtils.getTargetSdkVersion(target) < 23
                        && !PermissionUtils.hasSelfPermissions(target, PERMISSION_INITSTORAGE)) {
                    target.onStorageDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initStorage();
                } else {
                    // Chooses between the never-ask-again and plain denial callbacks, using the
                    // same rationale test as the camera case.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITSTORAGE)) {
                        target.onStorageNeverAskAgain();
                    } else {
                        target.onStorageDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeps only a weak reference to the activity and silently stops if it has been collected.
     */
    private static final class ShowCameraPermissionRequest implements GrantableRequest {
        private final WeakReference<LawDiscussDetailActivity> weakTarget;

        private final int requestCode;

        private ShowCameraPermissionRequest(LawDiscussDetailActivity target, int requestCode) {
            this.weakTarget = new WeakReference<>(target);
            this.requestCode = requestCode;
        }

        /**
         * The user accepted the rationale, so the system dialog is shown with code 2 and its
         * answer returns to the camera case.
         */
        @Override
        public void proceed() {
            LawDiscussDetailActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
        }

        /**
         * The user declined the rationale; this reports it as a denial.
         */
        @Override
        public void cancel() {
            LawDiscussDetailActivity target = weakTarget.get();
            if (target == null) return;
            target.onCameraDenied();
        }

        /**
         * Calls showCamera with the requestCode captured when showCameraWithCheck created this
         * request.
         */
        @Override
        public void grant() {
            LawDiscussDetailActivity target = weakTarget.get();
            if (target == null) return;
            target.showCamera(requestCode);
        }
    }

    /**
     * Code 3, matched by the storage case in onRequestPermissionsResult.
     */
    private static final int REQUEST_INITSTORAGE = 3;

    /**
     * Both read and write external storage must be granted before initStorage runs.
     */
    private static final String[] PERMISSION_INITSTORAGE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * When a rationale is needed, a new request object is handed to the activity without being
     * stored, since the result handler needs nothing from it.
     */
    static void initStorageWithCheck(LawDiscussDetailActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITSTORAGE)) {
            target.initStorage();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITSTORAGE)) {
                target.showRationaleForStorage(new InitStoragePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_INITSTORAGE, REQUEST_INITSTORAGE);
            }
        }
    }

    /**
     * Offers only proceed and cancel, because a grant simply calls initStorage from the result
     * handler.
     */
    private static final class InitStoragePermissionRequest implements PermissionRequest {
        private final WeakReference<LawDiscussDetailActivity> weakTarget;

        private InitStoragePermissionRequest(LawDiscussDetailActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        /**
         * Asks the system with code 3, so the answer is routed to the storage case.
         */
        @Override
        public void proceed() {
            LawDiscussDetailActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_INITSTORAGE, REQUEST_INITSTORAGE);
        }

        @Override
        public void cancel() {
            LawDiscussDetailActivity target = weakTarget.get();
            if (target == null) return;
            target.onStorageDenied();
        }
    }
}
