// Stand-in for iFlytek MSC's SpeechError: a recogniser error; only its description is kept.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(int errorCode, String description) {
        super(description);
    }
}
