package com.manager.shisandb.utils;

import android.content.Context;
import android.os.SystemClock;

import com.manager.shisandb.MyApp;

/**
 * 防止按钮重复点击
 */
public class ButtonUtil {
    private static final long INTERVAL = 800;
    private static Context app;
    private static int lastId = -1;
    private static long lastTime;

    /** 同一控件在 800ms 内再次点击时返回 true (记录属于当前运行的 App) */
    public static synchronized boolean isFastDoubleClick(int viewId) {
        long now = SystemClock.uptimeMillis();
        if (app != MyApp.getsContext()) {
            app = MyApp.getsContext();
            lastId = -1;
        }
        boolean fast = viewId == lastId && now - lastTime < INTERVAL;
        lastId = viewId;
        lastTime = now;
        return fast;
    }
}
