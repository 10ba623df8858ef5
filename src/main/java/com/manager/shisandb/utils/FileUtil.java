/*
 * Provides file helpers and keeps install timestamps and unread counts. The image and stamp
 * directories are chosen once by external-storage state and cached in static fields. The stamp
 * file "stamp.txt" holds a small JSON object that is built by hand with StringBuilder and read
 * back with Gson into StampFile or StampBackup. The field layout depends on which writer ran last.
 * The preference-based variants store the same data through CacheUtil under keys prefixed with the
 * saved department_id. The ISFIRST flag limits most writers to one write.
 */
package com.manager.shisandb.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件管理类
 *
 */
public class FileUtil {

    /**
     * Cached after the first call, so storage state is checked once per process and later mount
     * changes are not seen.
     */
    private static File mScaledImageDir;
    private static File mStampDir;


    public static File getImageDir(Context context) {
        if (mScaledImageDir != null) {
            return mScaledImageDir;
        }

        // Uses FileSaveUtil.PICTURE_PATH when external storage is mounted; otherwise the path is
        // <cacheDir>/Ssl_lhzf/image_data/.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mScaledImageDir = new File(FileSaveUtil.PICTURE_PATH);
        } else {
            mScaledImageDir = new File(context.getCacheDir().toString() + "/" + Constant.PATH +
                    "/" + Constant.IMAGE_DATA + "/");
        }

        // The mkdirs result is not checked, so the returned File may still not exist.
        if (!mScaledImageDir.exists()) {
            mScaledImageDir.mkdirs();
        }

        return mScaledImageDir;
    }

    public static String getFileNameFromFilePath(String filePath) {
        if (TextUtils.isEmpty(filePath))
            return "";
        // For "/a/b/c.jpg" this gives "c.jpg"; with no slash, lastIndexOf gives -1, the start
        // becomes 0, and the whole string is returned.
        return filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
    }


    /**
     * path may contain several levels; mkdirs creates any missing parents too.
     */
    public static File getDir(File tempFile, String path) throws IOException {
        File file = new File(tempFile, path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * createNewFile does not create parent directories, so the parent must already exist or
     * IOException is thrown.
     */
    public static File getFile(File tempFile, String path) throws IOException {
        File file = new File(tempFile, path);
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    /**
     * Files are deleted directly, and a directory is emptied recursively but kept. A directory
     * returns true whatever its children's results; null or a missing path returns false.
     */
    public static boolean deleteDirectory(File file) {
        boolean flag = false;
        if (null != file) {
            if (file.isFile()) {
                flag = file.delete();
            } else if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                for (File child : listFiles) {
                    deleteDirectory(child);
                }
                flag = true;
            }
        }
        return flag;
    }

    public static boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return deleteFile(file);
    }

    /**
     * Returns false for null or a missing path; otherwise it returns the result of File.delete.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        return file.delete();
    }


    /**
     * Follows the same caching pattern as getImageDir but returns the root folder
     * (FileSaveUtil.SD_CARD_PATH or <cacheDir>/Ssl_lhzf/).
     */
    private static File getStampDir(Context context) {
        if (mStampDir != null) {
            return mStampDir;
        }

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mStampDir = new File(FileSaveUtil.SD_CARD_PATH);
        } else {
            mStampDir = new File(context.getCacheDir().toString() + "/" + Constant.PATH +
                    "/");
        }

        if (!mStampDir.exists()) {
            mStampDir.mkdirs();
        }

        return mStampDir;
    }

    /**
     * In-memory copies shared by readStampFile and writeStamp2File(Context); an empty value means
     * the file has not been read yet in this process.
     */
    public static String preInstallTimeStamp = "";
    public static String currentInstallTimeStamp = "";
    /**
     * Preference key for the first-login flag; the department-based methods prefix it with the
     * department id.
     */
    public static final String ISFIRST = "isFirst_login";

    /**
     * 获取存储时间戳的文件
     *
     * @param context
     * @throws IOException
     */
    private static File getStampFile(Context context) throws IOException {
        // getFile creates an empty stamp.txt when it is missing, so a first read sees empty
        // content instead of an exception.
        return getFile(getStampDir(context), "stamp.txt");
    }

    public static void writeStamp2File(Context context, int unReadNumber, boolean mustUpdate) {
        //将本次安装的时间戳写到文件中
        boolean isFirst = CacheUtil.getBoolean(context, ISFIRST, true);//首次登陆
        Log.d("wisely", ">----stamp_isFirst:" + isFirst);
        // Writes only on a forced update or before the flag is cleared, so repeated ordinary calls
        // leave the file alone. A forced call writes every time.
        if (mustUpdate || isFirst) {//判断是否强制更新或首次登陆
            if (mustUpdate) {
                Constant.DRAWNUMBER=0;
            }
            StringBuilder builder = new StringBuilder();
            try {
                File stampFile = getStampFile(context);
                if (stampFile != null && stampFile.exists()) {
                    String currentTimeStamp = DateUtil.getCurrentTimeStamp();
                    // Produces, for example, {"preInstallTimeStamp":"<now>","unReadNumber":"3"},
                    // with the count stored as a string.
                    builder.append("{")
                            .append("\"preInstallTimeStamp\":\"" + currentTimeStamp + "\"")
                            .append(",")
                            .append("\"unReadNumber\":\"" + unReadNumber + "\"")
                            .append("}");
                    String stampString = builder.toString();
                    writeString2File(stampFile, stampString);
                    // The flag is cleared only after a successful write; an IOException leaves it
                    // true, so the next call tries again.
                    CacheUtil.putBoolean(context, ISFIRST, false);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 按部门在首次登陆时把未读数和安装时间存入SharedPreferences
     * @param context
     * @param unReadNumber
     */
    public static void writeStamp2SpOnce(Context context, int unReadNumber) {
        // With no saved department the prefix is empty, so the key becomes plain "isFirst_login",
        // the same key the file-based methods use.
        String departmentId = CacheUtil.getString(context, "department_id", "");
        // For department id "12" the flag key is "12isFirst_login", so each department gets its
        // own one-time write.
        boolean isFirst = CacheUtil.getBoolean(context, departmentId + ISFIRST, true);//首次登陆
        Log.d("wisely", ">----stamp_isFirst:" + isFirst);
        if (isFirst) {//判断是否首次登陆
            // The flag is set before the values are stored; later calls never overwrite the
            // install count or time.
            CacheUtil.putBoolean(context, departmentId + ISFIRST, false);
            CacheUtil.putString(context, departmentId + "xietong_zhifa_unread_number_install", "" + unReadNumber);
            CacheUtil.putString(context, departmentId + "xietong_zhifa_install_time", DateUtil.getCurrentTimeStamp());
        }
    }

    public static String readStampFromSp(Context context) {
        String departmentId = CacheUtil.getString(context, "department_id", "");
        String sp_stamp = CacheUtil.getString(context, departmentId + "xietong_zhifa_install_time", "");
        Log.d("wisely", ">----sp_stamp:" + sp_stamp);
        return sp_stamp;
    }

    public static int readUnReadNumFromSp(Context context) {
        String departmentId = CacheUtil.getString(context, "department_id", "");
        // Defaults to "-1" when nothing was stored; a non-numeric stored value makes
        // Integer.valueOf throw NumberFormatException.
        String sp_num = CacheUtil.getString(context, departmentId + "xietong_zhifa_unread_number_install", "-1");
        Log.d("wisely", ">----sp_num:" + sp_num);
        return Integer.valueOf(sp_num);
    }

    public static void reWriteUnReadNum2Sp(Context context, int unReadNumber) {
        String departmentId = CacheUtil.getString(context, "department_id", "");
        // Overwrites the count without touching the first-login flag or the stored time.
        CacheUtil.putString(context, departmentId + "xietong_zhifa_unread_number_install", "" + unReadNumber);
    }

    public static void writeStamp2FileOnce(Context context, int unReadNumber) {
        //将本次安装的时间戳写到文件中
        boolean isFirst = CacheUtil.getBoolean(context, ISFIRST, true);//首次登陆
        Log.d("wisely", ">----stamp_isFirst:" + isFirst);
        // Behaves like writeStamp2File(context, n, false): one write per cleared flag and no
        // DRAWNUMBER reset.
        if (isFirst) {//判断是否首次登陆
            StringBuilder builder = new StringBuilder();
            try {
                File stampFile = getStampFile(context);
                if (stampFile != null && stampFile.exists()) {
                    String currentTimeStamp = DateUtil.getCurrentTimeStamp();
                    builder.append("{")
                            .append("\"preInstallTimeStamp\":\"" + currentTimeStamp + "\"")
                            .append(",")
                            .append("\"unReadNumber\":\"" + unReadNumber + "\"")
                            .append("}");
                    String stampString = builder.toString();
                    writeString2File(stampFile, stampString);
                    CacheUtil.putBoolean(context, ISFIRST, false);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static Integer readUnReadNumber(Context context) {
        StampFile stampFile = readStampFile2Object(context);
        // Returns -1 when the file gave no object. A file written by writeStamp2File(Context) has
        // no unReadNumber, so Integer.valueOf(null) throws NumberFormatException.
        return stampFile != null ? Integer.valueOf(stampFile.unReadNumber) : -1;
    }

    public static String readStampFromFile(Context context) {
        StampFile stampFile = readStampFile2Object(context);
        return stampFile != null ? stampFile.preInstallTimeStamp : "";
    }

    private static StampFile readStampFile2Object(Context context) {
        StampFile stamp = null;
        String stamp_json = "";
        try {
            File stampFile = getStampFile(context);
            FileInputStream in = new FileInputStream(stampFile);
            BufferedInputStream bin = new BufferedInputStream(in);
            stamp_json = StreamUtil.inputStream2String(bin);
            Gson gson = new Gson();
            // Gson returns null for empty content, so a freshly created stamp file yields null and
            // the callers' defaults apply. Only IOException is caught here.
            stamp = gson.fromJson(stamp_json, StampFile.class);
            Log.d("wisely", ">----stamp_json:" + stamp_json);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stamp;
    }

    /**
     * 从文件中读取时间戳
     */
    private static String readStampFile(Context context) {
        String stamp_json = "";
        StampBackup stampBackup = null;
        try {
            File stampFile = getStampFile(context);
            FileInputStream in = new FileInputStream(stampFile);
            BufferedInputStream bin = new BufferedInputStream(in);
            stamp_json = StreamUtil.inputStream2String(bin);
            if (!TextUtils.isEmpty(stamp_json)) {
                Gson gson = new Gson();
                stampBackup = gson.fromJson(stamp_json, StampBackup.class);
                Log.d("wisely", ">----stamp_json:" + stamp_json);
                // Fills the two static fields as a side effect; on empty content or an IOException
                // it returns null and leaves them unchanged.
                preInstallTimeStamp = stampBackup.preInstallTimeStamp;
                currentInstallTimeStamp = stampBackup.currentInstallTimeStamp;
                return preInstallTimeStamp;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 用来存储上次安装和本次时间戳到文件
     *
     * @param context
     */
    public static void writeStamp2File(Context context) {
        //读取一下时间戳文件，将本次安装的时间戳写到内存和文件中
        boolean isFirst = CacheUtil.getBoolean(context, ISFIRST, true);//首次登陆
        Log.d("wisely", ">----stamp_isFirst:" + isFirst);
        StringBuilder builder = new StringBuilder();
        // The file is read only while the in-memory value is empty, so within one process it is
        // read at most once unless the value is cleared.
        if (TextUtils.isEmpty(preInstallTimeStamp)) {
            readStampFile(context);
        }
        //当preInstallTimeStamp为null 或 empty时，那么本次作为用户第一次安装写入时间戳
        if (TextUtils.isEmpty(preInstallTimeStamp)) {
            // Records "empty" as the previous install time when no earlier stamp exists.
            preInstallTimeStamp = "empty";
        }
        // Rolls the times forward on first login. If the file held pre "A" and current "B", a
        // first login at time C writes pre "B", current "C". A later call writes pre "A", current
        // "C".
        if (isFirst) {//首次登陆时以上次记录的本次安装时间作为上次安装时间
            if (!TextUtils.isEmpty(currentInstallTimeStamp)) {
                preInstallTimeStamp = currentInstallTimeStamp;
            }
        }
        // The flag is cleared before the write, so a failed write is not retried as a first login.
        CacheUtil.putBoolean(context, ISFIRST, false);
        try {
            File stampFile = getStampFile(context);
            if (stampFile != null && stampFile.exists()) {
                String currentTimeStamp = DateUtil.getCurrentTimeStamp();
                builder.append("{")
                        .append("\"preInstallTimeStamp\":\"" + preInstallTimeStamp + "\"")
                        .append(",")
                        .append("\"currentInstallTimeStamp\":\"" + currentTimeStamp + "\"")
                        .append("}");
                String stampString = builder.toString();
                writeString2File(stampFile, stampString);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void writeString2File(File stampFile, String content) throws IOException {
        // Opened with append false, so each write replaces the whole file content.
        FileOutputStream out = new FileOutputStream(stampFile, false);
        StreamUtil.string2OutputStream(out, content);
    }


    /**
     * Gson fills fields by name, so these names must stay the same as the keys written by hand
     * above.
     */
    public static class StampFile {
        String preInstallTimeStamp;
        String unReadNumber;

        public String getUnReadNumber() {
            return unReadNumber;
        }

        public void setUnReadNumber(String unReadNumber) {
            this.unReadNumber = unReadNumber;
        }

        public String getPreInstallTimeStamp() {
            return preInstallTimeStamp;
        }

        public void setPreInstallTimeStamp(String preInstallTimeStamp) {
            this.preInstallTimeStamp = preInstallTimeStamp;
        }
    }

    /**
     * Matches the layout written by writeStamp2File(Context); the unReadNumber key from the other
     * writers is ignored when read into this type.
     */
    public static class StampBackup {
        String preInstallTimeStamp;
        String currentInstallTimeStamp;

        public String getPreInstallTimeStamp() {
            return preInstallTimeStamp;
        }

        public void setPreInstallTimeStamp(String preInstallTimeStamp) {
            this.preInstallTimeStamp = preInstallTimeStamp;
        }

        public String getCurrentInstallTimeStamp() {
            return currentInstallTimeStamp;
        }

        public void setCurrentInstallTimeStamp(String currentInstallTimeStamp) {
            this.currentInstallTimeStamp = currentInstallTimeStamp;
        }
    }

}
