// Stand-in for the Baidu map SDK's SDKInitializer: no map engine exists here, so initialising sets nothing up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context ctx) {
    }
}
