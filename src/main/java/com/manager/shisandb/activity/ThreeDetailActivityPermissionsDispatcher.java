/*
 * Lets ThreeDetailActivity place a call only once the CALL_PHONE runtime permission is held.
 * initCallPhoneWithCheck either calls initCallPhone straight away or stores a pending request in a
 * static field and then shows a rationale or asks the system. The activity must forward its
 * permission result to onRequestPermissionsResult, which grants the pending request or reports
 * denial or never-ask-again, and then clears it. The pending request holds the activity weakly, so
 * its callbacks do nothing once the activity has been collected.
 */
package com.manager.shisandb.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class ThreeDetailActivityPermissionsDispatcher {

    /**
     * Request code 9 links the system callback back to this request; results with any other code
     * fall through the switch untouched.
     */
    private static final int REQUEST_INITCALLPHONE = 9;

    private static final String[] PERMISSION_INITCALLPHONE = new String[]{"android.permission.CALL_PHONE"};

    /**
     * Holds one pending call at a time; a second check before the result arrives replaces the
     * first phone number.
     */
    private static GrantableRequest PENDING_INITCALLPHONE;

    private ThreeDetailActivityPermissionsDispatcher() {
    }

    static void initCallPhoneWithCheck(ThreeDetailActivity target, String phone) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITCALLPHONE)) {
            target.initCallPhone(phone);
        } else {
            // Stored before either branch, so both the rationale path and the system result reach
            // the same request and phone number.
            PENDING_INITCALLPHONE = new InitCallPhonePermissionRequest(target, phone);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITCALLPHONE)) {
                target.showRationaleForCallPhone(PENDING_INITCALLPHONE);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_INITCALLPHONE, REQUEST_INITCALLPHONE);
            }
        }
    }

    static void onRequestPermissionsResult(ThreeDetailActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_INITCALLPHONE:
                // When the app targets below API 23, the current permission state decides rather
                // than grantResults, and a missing permission is reported as a plain denial.
                if (PermissionUtils.getTargetSdkVersion(target) < 23
                        && !PermissionUtils.hasSelfPermissions(target, PERMISSION_INITCALLPHONE)) {
                    target.onCallPhoneDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_INITCALLPHONE != null) {
                        PENDING_INITCALLPHONE.grant();
                    }
                } else {
                    // A denial with no rationale to show is treated as the user having chosen not
                    // to be asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITCALLPHONE)) {
                        target.onCallPhoneNeverAskAgain();
                    } else {
                        target.onCallPhoneDenied();
                    }
                }
                // Cleared after every outcome, so a later result cannot replay an old phone
                // number.
                PENDING_INITCALLPHONE = null;
                break;
        }
    }

    private static final class InitCallPhonePermissionRequest implements GrantableRequest {

        private final WeakReference<ThreeDetailActivity> weakTarget;

        private final String phone;

        private InitCallPhonePermissionRequest(ThreeDetailActivity target, String phone) {
            this.weakTarget = new WeakReference<>(target);
            this.phone = phone;

        }

        @Override
        public void proceed() {
            ThreeDetailActivity target = weakTarget.get();
            if (target == null) return;
            // Uses the same request code so the answer comes back through
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, PERMISSION_INITCALLPHONE, REQUEST_INITCALLPHONE);
        }

        @Override
        public void cancel() {
            ThreeDetailActivity target = weakTarget.get();
            if (target == null) return;
            target.onCallPhoneDenied();
        }

        @Override
        public void grant(){
            ThreeDetailActivity target = weakTarget.get();
            if (target == null) return;
            target.initCallPhone(phone);
        }


    }
}
