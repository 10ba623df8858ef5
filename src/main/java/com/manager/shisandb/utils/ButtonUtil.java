/*
 * Static click throttle: the last view id and time are shared by all callers, so a click on
 * another view starts a new window.
 */
package com.manager.shisandb.utils;

import android.os.SystemClock;

/**
 * 防止按钮重复点击
 */
public class ButtonUtil {
    private static final long INTERVAL = 800;
    private static int lastId = -1;
    private static long lastTime;

    /** 同一控件在 800ms 内再次点击时返回 true */
    public static synchronized boolean isFastDoubleClick(int viewId) {
        long now = SystemClock.uptimeMillis();
        boolean fast = viewId == lastId && now - lastTime < INTERVAL;
        lastId = viewId;
        lastTime = now;
        return fast;
    }
}
