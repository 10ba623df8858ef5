/*
 * Formats the device's current time as "yyyy-MM-dd HH:mm:ss", building a new formatter on each
 * call so no SimpleDateFormat instance is shared between threads.
 */
package com.manager.shisandb.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class DateUtil {

    /** 当前时间 "yyyy-MM-dd HH:mm:ss" */
    public static String getCurrentTimeStamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
