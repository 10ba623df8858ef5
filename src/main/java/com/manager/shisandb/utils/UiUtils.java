/*
 * Static UI helpers shared by screens. They cover toasts that may be requested from any thread, a
 * single progress dialog, network checks, dialog window placement, the current month, comma-list
 * parsing, and the department toggle buttons whose selected names feed Utils.getDeptString. The
 * progress dialog lives in one static field: each show closes and replaces the previous one, and
 * close dismisses it and clears the field.
 */
package com.manager.shisandb.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.manager.shisandb.MyApp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 界面工具: 提示, 进度框, 对话框位置, 部门选择
 */
public class UiUtils {
    private static ProgressDialog sProgressDialog;

    /** 可在网络回调线程中调用 */
    public static void showToast(final String text) {
        // Off the main thread, the call re-posts itself to the main looper, where the retried call
        // passes this check. The toast uses the application context, so no Activity is held.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showToast(text));
            return;
        }
        Toast.makeText(MyApp.getsContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showProgressDialog(Context context, @StringRes int resId) {
        showProgressDialog(context, context.getString(resId));
    }

    /** 同一时间只显示一个进度框 */
    public static void showProgressDialog(Context context, String message) {
        // Any earlier dialog is closed first, so at most one is ever tracked.
        closeProgressDialog();
        // For a finishing Activity nothing is shown, and the field stays null.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        sProgressDialog = new ProgressDialog(context);
        sProgressDialog.setMessage(message);
        // The back key cannot cancel it; only closeProgressDialog dismisses it.
        sProgressDialog.setCancelable(false);
        sProgressDialog.show();
    }

    public static void closeProgressDialog() {
        if (sProgressDialog != null) {
            if (sProgressDialog.isShowing()) {
                try {
                    // dismiss can throw when the dialog's Activity window is already gone. The
                    // field is cleared either way.
                    sProgressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // 所在界面已关闭
                }
            }
            sProgressDialog = null;
        }
    }

    public static boolean isNetWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // True only for an active network that is connected. Utils.isNetConnection computes the
        // same thing.
        return info != null && info.isConnected();
    }

    public static void setCentre(Dialog dialog) {
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    public static void setBottom(Dialog dialog) {
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /** 对话框宽度占满屏幕 */
    public static void setFullWidth(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog becomes as wide as the display in pixels, for example 1080, and its height is
        // left unchanged.
        lp.width = dialog.getContext().getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
    }

    /** 当前月份 "yyyy-MM" */
    public static String getMonth() {
        // Uses device local time, with a new formatter on each call.
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
    }

    /** 逗号分隔的事件性质 */
    public static ArrayList<String> getList(String s) {
        ArrayList<String> list = new ArrayList<>();
        if (s == null) {
            return list;
        }
        // Items are split on commas, trimmed, and empty ones dropped, so " a, ,b" gives [a, b].
        // Duplicates are kept.
        for (String item : s.split(",")) {
            if (item.trim().length() > 0) {
                list.add(item.trim());
            }
        }
        return list;
    }

    /** 所选部门的 ID, 逗号分隔 */
    public static String getDeptString(ArrayList<String> deptList) {
        return Utils.getDeptString(deptList);
    }

    /** 选中/取消一个部门按钮: 按钮文字即部门名 */
    public static void changeAttrButtonBG(Activity act, ArrayList<String> deptList, Button button) {
        // The button's trimmed text is the key, so two buttons with the same text toggle the same
        // entry.
        String dept = button.getText().toString().trim();
        // A name not yet in the list is added and selected; a name already there is removed and
        // deselected.
        boolean select = !deptList.contains(dept);
        if (select) {
            deptList.add(dept);
        } else {
            // remove(Object) drops only the first matching entry.
            deptList.remove(dept);
        }
        button.setSelected(select);
        button.setBackgroundColor(select ? Color.parseColor("#FF8A00") : Color.parseColor("#DDDDDD"));
        button.setTextColor(select ? Color.WHITE : Color.parseColor("#333333"));
    }

    /** 删除文件或整个目录 */
    public static void DeleteFile(File file) {
        // Null or a missing path means there is nothing to delete.
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            // Children are deleted depth-first, so each directory is empty when its own delete
            // runs. If listFiles returns null, the directory's delete below fails without notice.
            File[] children = file.listFiles();
            if (children != null) {
                for (File f : children) {
                    DeleteFile(f);
                }
            }
        }
        // The results of delete are ignored, so a partial failure is not reported.
        file.delete();
    }
}
