// Stand-in for iFlytek MSC's SpeechConstant: the parameter names the app sets on the recogniser.
package com.iflytek.cloud;

public class SpeechConstant {
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
}
