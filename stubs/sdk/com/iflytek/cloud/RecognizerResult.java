// Stand-in for iFlytek MSC's RecognizerResult: one dictation result as the JSON text the recogniser gives.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
