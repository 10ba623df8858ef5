/*
 * Static wrappers around platform services: app version, device id, soft keyboard, APK install,
 * phone calls and short sounds. Each takes the Context or Activity it needs, and none keeps state.
 */
package com.manager.shisandb.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

/**
 * 系统功能: 版本, 设备号, 软键盘, 安装, 电话, 提示音
 */
public class SystemUtil {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the package can't be found.
            return 0;
        }
    }

    /** 设备号; 无权限或读不到时为 null */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE the SecurityException is turned into null.
            return tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused there is no window token, so nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 打开安装界面 */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 有拨号权限时直接拨打, 否则打开拨号盘 */
    public static void phoneTo(Activity activity, String phone) {
        // If CALL_PHONE is granted, the call is placed directly. Otherwise the dialer opens with
        // the number filled in, and the user presses call.
        boolean granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        activity.startActivity(new Intent(granted ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /** 播放一段 raw 声音 */
    public static void startMedia(Context context, int rawId) {
        // create returns a player that is already prepared, or null if the resource can't be
        // loaded; in that case no sound plays.
        MediaPlayer player = MediaPlayer.create(context, rawId);
        if (player == null) {
            return;
        }
        // The player releases itself when playback ends, so callers keep no reference to it and
        // cannot stop it early.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }
}
