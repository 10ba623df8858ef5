/*
 * Decodes an image file downsampled by a power of two, so its longer side is at most 1280 pixels.
 */
package com.manager.shisandb.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片压缩
 */
public class PictureUtil {
    private static final int MAX_SIDE = 1280;

    /** 按采样率解码, 长边不超过 1280 */
    public static Bitmap compressSizeImage(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int side = Math.max(opts.outWidth, opts.outHeight);
        int sample = 1;
        // For a 4000 px side, 4000/2=2000 is still over 1280 and 4000/4=1000 is not, so the sample
        // is 4. An unreadable file keeps sample 1, and the final decode returns null.
        while (side / sample > MAX_SIDE) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }
}
