// Stand-in for iFlytek MSC's SpeechUtility: no speech engine exists here, so creating it sets nothing up.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
