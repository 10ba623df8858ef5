// Stand-in for the Baidu map SDK's SDKInitializer: no map engine exists here, so initialising only keeps the context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
