/*
 * Builds the app's storage paths and writes bitmaps to disk. The fixed directory paths sit under
 * external storage. getSavePicPath gives a new, timestamped file name for a compressed picture,
 * and saveBitmap writes a JPEG there after creating its parent directories.
 */
package com.manager.shisandb.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件保存路径 (均以 "/" 结尾)
 */
public class FileSaveUtil {
    /**
     * These are evaluated once when the class loads, so a later change of the storage root is not
     * picked up. Each path ends with a slash, so a file name can be appended directly.
     */
    public static final String SD_CARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Constant.PATH + "/";
    public static final String PICTURE_PATH = SD_CARD_PATH + Constant.IMAGE_DATA + "/";
    public static final String MEDIA_PATH = SD_CARD_PATH + Constant.MEDIA_DATA + "/";

    /** 新压缩图片的保存路径 */
    public static String getSavePicPath(Context context) {
        File dir = FileUtil.getImageDir(context);
        // The millisecond timestamp keeps names apart, but two calls within the same millisecond
        // get the same path.
        return new File(dir, "scaled_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /** 把图片以 JPEG 写到 path */
    public static File saveBitmap(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        // The result of mkdirs is ignored; if the directory cannot be made, the FileOutputStream
        // below throws instead.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Quality is 80 of 100. The stream is closed in finally even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        } finally {
            out.close();
        }
        return file;
    }
}
