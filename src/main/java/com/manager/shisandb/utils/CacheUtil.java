/*
 * Static getters and setters over one private SharedPreferences file named by
 * Constant.SHAREPEFERENCECONF; each call looks the file up again from the given context.
 */
package com.manager.shisandb.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 键值缓存 (SharedPreferences)
 */
public class CacheUtil {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(Constant.SHAREPEFERENCECONF, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, but a get made right after already sees the new
        // value.
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
