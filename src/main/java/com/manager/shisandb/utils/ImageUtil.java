/*
 * Rotates a decoded bitmap upright according to the EXIF orientation tag of the file it was read
 * from. It returns the same bitmap when no rotation applies or the bitmap is null.
 */
package com.manager.shisandb.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 图片方向
 */
public class ImageUtil {

    /** 按照片的 EXIF 方向把图片转正 */
    public static Bitmap recoverImageAngle(String path, Bitmap bitmap) {
        int degree = 0;
        try {
            // A missing tag reads as normal. Mirrored orientations match none of the branches
            // below and are left unrotated.
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (o == ExifInterface.ORIENTATION_ROTATE_90) degree = 90;
            else if (o == ExifInterface.ORIENTATION_ROTATE_180) degree = 180;
            else if (o == ExifInterface.ORIENTATION_ROTATE_270) degree = 270;
        } catch (IOException e) {
            // A file whose EXIF data can't be read is treated as unrotated.
            e.printStackTrace();
        }
        if (degree == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(degree);
        // This builds a new bitmap and leaves the original unrecycled. For 90 or 270 degrees the
        // sides swap, so 4000x3000 becomes 3000x4000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }
}
