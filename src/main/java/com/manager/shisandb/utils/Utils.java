/*
 * Static helpers shared by screens: connectivity and screen width, department names to ids, JSON
 * caching through CacheUtil, local media lookup, group-name splitting, and unread bookkeeping. The
 * read-count methods work with FileUtil's stored install time. Events released after it count as
 * new, and reading an older event lowers the stored unread number by one, never below zero.
 */
package com.manager.shisandb.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.manager.shisandb.MyApp;
import com.manager.shisandb.bean.WaitLawResult;

import java.io.File;
import java.util.ArrayList;

/**
 * 通用工具: 网络, 屏幕, 部门 ID, 缓存, 已读未读
 */
public class Utils {

    public static boolean isNetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 部门名换成部门 ID, 逗号分隔 (与 MyApp.queryDeptIds 同格式) */
    public static String getDeptString(ArrayList<String> deptList) {
        StringBuilder ids = new StringBuilder();
        for (String name : deptList) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            // Each name maps to an id through MyApp.queryDeptIdByName, and the ids are joined in
            // list order with commas between them. An empty list gives "".
            ids.append(MyApp.queryDeptIdByName(name));
        }
        return ids.toString();
    }

    /** 上次保存的 json (相册列表缓存) */
    public static String getLastJson(String name) {
        // Stored under "json_" plus the name; returns "" when nothing has been saved.
        return CacheUtil.getString(MyApp.getsContext(), "json_" + name, "");
    }

    public static void saveJson(String json, String name) {
        CacheUtil.putString(MyApp.getsContext(), "json_" + name, json);
    }

    /** 已下载到 MEDIA_PATH 的文件路径, 没有时为 "" */
    public static String getFileInLocal(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Uses the same naming rule as MediaManager.downLoadMediaFile, so a finished download is
        // found from its URL.
        File file = new File(FileSaveUtil.MEDIA_PATH + url.substring(url.lastIndexOf("/") + 1));
        // A zero-length file counts as not downloaded.
        return file.exists() && file.length() > 0 ? file.getAbsolutePath() : "";
    }

    public static Bitmap createVideoThumbnail(String path) {
        // May return null when the video can't be read.
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /** 群名中的数字部分 */
    public static String getNumbers(String s) {
        // Keeps only the digits, so "Group12a3" gives "123".
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    /** 群名中的非数字部分 */
    public static String splitNotNumber(String s) {
        // Removes the digits, so "Group12a3" gives "Groupa".
        return s == null ? "" : s.replaceAll("[0-9]", "");
    }

    /** 进入过的群从未读群列表 ("unread_group_ids") 中去掉 */
    public static void updateUnReadMessageNumber(Context context, String groupId) {
        String departmentId = CacheUtil.getString(context, "department_id", "");
        // The key is per department, so each department keeps its own comma-separated unread list.
        String key = departmentId + "unread_group_ids";
        ArrayList<String> ids = new ArrayList<>();
        for (String id : CacheUtil.getString(context, key, "").split(",")) {
            // Empty items and every copy of groupId are dropped before the list is written back.
            if (id.length() > 0 && !id.equals(groupId)) {
                ids.add(id);
            }
        }
        CacheUtil.putString(context, key, TextUtils.join(",", ids));
    }

    /** 安装后发布的事件为新事件 (按 FileUtil 记录的安装时间) */
    public static boolean checkDateisUnReaded(Context context, WaitLawResult.DataBean.Bean bean) {
        String stamp = FileUtil.readStampFromSp(context);
        String time = bean.getReleaseTime();
        // Without a stored install time, every event counts as new. Otherwise the times are
        // compared as strings, which orders them chronologically when both share a fixed-width
        // format such as yyyy-MM-dd HH:mm:ss.
        return TextUtils.isEmpty(stamp) || (time != null && time.compareTo(stamp) > 0);
    }

    /** 安装前的旧事件被读过一条: 未读数减一 */
    public static void updateReadNumber2Sp(Context context) {
        int n = FileUtil.readUnReadNumFromSp(context);
        // The count never goes below zero.
        if (n > 0) {
            FileUtil.reWriteUnReadNum2Sp(context, n - 1);
        }
    }

    /** 旧事件 (安装前发布) 才计入安装时的未读数; 返回是否减了一 */
    public static boolean updateReadNumber2Sp(Context context, WaitLawResult.DataBean.Bean bean) {
        // Returns false for a new event or when the count is already zero.
        if (checkDateisUnReaded(context, bean) || FileUtil.readUnReadNumFromSp(context) <= 0) {
            return false;
        }
        updateReadNumber2Sp(context);
        return true;
    }
}
