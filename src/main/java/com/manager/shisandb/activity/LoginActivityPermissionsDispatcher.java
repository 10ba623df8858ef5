/*
 * Runs two LoginActivity operations only once their Android runtime permissions are held: getImei
 * needs READ_PHONE_STATE and initStorage needs both storage permissions. Each *WithCheck method
 * runs the operation at once if the permission is already granted. Otherwise it either gives the
 * activity a PermissionRequest so it can show a rationale, or asks the system directly under a
 * request code. The activity must pass its own onRequestPermissionsResult call to the method of
 * that name here. That method matches the code back to the operation and calls the granted, denied
 * or never-ask-again callback.
 */
package com.manager.shisandb.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LoginActivityPermissionsDispatcher {

    /**
     * Used by GetImeiPermissionRequest.proceed and the case in
     * onRequestPermissionsResult. It must also differ from REQUEST_INITSTORAGE.
     */
    private static final int REQUEST_GETIMEI = 4;

    /**
     * Kept as an array because both PermissionUtils and ActivityCompat.requestPermissions take a
     * permission array.
     */
    private static final String[] PERMISSION_GETIMEI = new String[] {"android.permission.READ_PHONE_STATE"};

    /**
     * Never instantiated; every entry point is static and takes the activity as its argument.
     */
    private LoginActivityPermissionsDispatcher() {
    }

    static void getImeiWithCheck(LoginActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETIMEI)) {
            target.getImei();
        } else {
            // Android reports true here when the user has denied the permission before without
            // choosing never-ask-again; the activity then has to call proceed or cancel on the
            // request object to continue.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETIMEI)) {
                target.onShowRationaleForImei(new LoginActivityPermissionsDispatcher.GetImeiPermissionRequest(target));
            } else {
                // The answer arrives later through the activity's onRequestPermissionsResult with
                // code 4, which is then routed through the switch below.
                ActivityCompat.requestPermissions(target, PERMISSION_GETIMEI, REQUEST_GETIMEI);
            }
        }
    }

    /**
     * Handed to the rationale UI: proceed issues the same system request as getImeiWithCheck, and
     * cancel reports a denial without asking.
     */
    private static final class GetImeiPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so that a pending rationale does not keep a finished activity reachable.
         */
        private final WeakReference<LoginActivity> weakTarget;

        private GetImeiPermissionRequest(LoginActivity target) {
            this.weakTarget = new WeakReference(target);
        }

        public void proceed() {
            LoginActivity target = this.weakTarget.get();
            // A collected activity means there is no one left to ask or notify, so the call does
            // nothing and no callback fires.
            if(target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, LoginActivityPermissionsDispatcher.PERMISSION_GETIMEI, REQUEST_GETIMEI);
        }

        public void cancel() {
            LoginActivity target = this.weakTarget.get();
            if(target == null) {
                return;
            }

            target.onImeiDenied();
        }
    }

    /**
     * Used by InitStoragePermissionRequest.proceed and the case below.
     */
    private static final int REQUEST_INITSTORAGE = 5;

    /**
     * Both permissions are requested together; storage counts as granted only when the check
     * passes for the whole array.
     */
    private static final String[] PERMISSION_INITSTORAGE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    static void initStorageWithCheck(LoginActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITSTORAGE)) {
            target.initStorage();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITSTORAGE)) {
                target.showRationaleForStorage(new LoginActivityPermissionsDispatcher.InitStoragePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_INITSTORAGE, REQUEST_INITSTORAGE);
            }
        }
    }

    private static final class InitStoragePermissionRequest implements PermissionRequest {
        private final WeakReference<LoginActivity> weakTarget;

        private InitStoragePermissionRequest(LoginActivity target) {
            this.weakTarget = new WeakReference(target);
        }

        public void proceed() {
            LoginActivity target = this.weakTarget.get();
            if(target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, LoginActivityPermissionsDispatcher.PERMISSION_INITSTORAGE, REQUEST_INITSTORAGE);
        }

        public void cancel() {
            LoginActivity target = this.weakTarget.get();
            if(target == null) {
                return;
            }

            target.onStorageDenied();
        }
    }

    /**
     * Dispatches on the request code; codes not issued by this class reach the default case and
     * are ignored, so the activity may pass every result through here.
     */
    static void onRequestPermissionsResult(LoginActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case REQUEST_GETIMEI:
                // For apps targeting below API 23, the current permission state decides: if it is
                // missing, the result is a denial, and otherwise the grant array is checked as
                // usual.
                if((PermissionUtils.getTargetSdkVersion(target) < 23) && !PermissionUtils.hasSelfPermissions(target, PERMISSION_GETIMEI)) {
                    target.onImeiDenied();
                    return;
                }

                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.getImei();
                } else {
                    // After a denial, a false rationale flag means the user chose never-ask-again,
                    // so the never-ask-again callback runs instead of the plain denial.
                    if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETIMEI)) {
                        target.onImeiNeverAskAgain();
                    } else {
                        target.onImeiDenied();
                    }
                }
                break;
            case REQUEST_INITSTORAGE:
                // Same rule as the first case, applied to the pair of storage permissions.
                if((PermissionUtils.getTargetSdkVersion(target) < 23) && !PermissionUtils.hasSelfPermissions(target, PERMISSION_INITSTORAGE)) {
                    target.onStorageDenied();
                    return;
                }

                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.initStorage();
                } else {
                    if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITSTORAGE)) {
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
}
