/*
 * Holds shared constants: storage folder names, the preferences file name, a page size sent as the
 * string "15", and the mutable counter DRAWNUMBER, which FileUtil resets to 0 on a forced update.
 */
package com.manager.shisandb.utils;

/**
 * 常量类
 *
 */
public class Constant {
    /**
     * 存储公用常量
     */
    public static final boolean isDebug = true;

    public static final String PATH = "Ssl_lhzf";
    public static String SHAREPEFERENCECONF = "NewbestieConf";
    public static final String IMAGE_DATA = "image_data";
    public static final String MEDIA_DATA = "media_data";
    public static final String VIDEO_DATA = "video_data";

    /**
     * Not final, so any class can change it; FileUtil.writeStamp2File sets it to 0 when mustUpdate
     * is true.
     */
    public static int DRAWNUMBER=0;

    //每页获取一览表数量
    public static final String PAGE_SIZE = "15";
}
