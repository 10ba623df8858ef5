package com.manager.shisandb.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Receives a thumbnail that UtilNew decoded, on the main thread, with the ImageView it was asked for.
 */
public interface ImgCallBack {
    void resultImgCall(ImageView imageView, Bitmap bitmap);
}
