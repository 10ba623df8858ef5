// Stand-in for iFlytek MSC's RecognizerDialog (the dictation dialog). No speech recogniser exists here: starting
// reports ERROR_NO_RECOGNIZER to the InitListener, and show() reports a SpeechError to the dialog's listener,
// both on the main thread; no text is ever made up.
package com.iflytek.cloud.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

public class RecognizerDialog {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, final InitListener initListener) {
        if (initListener != null) {
            handler.post(new Runnable() {
                public void run() {
                    initListener.onInit(ErrorCode.ERROR_NO_RECOGNIZER);
                }
            });
        }
    }

    /** Without a recogniser there is nothing to set. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        final RecognizerDialogListener l = listener;
        if (l == null) return;
        handler.post(new Runnable() {
            public void run() {
                l.onError(new SpeechError(ErrorCode.ERROR_NO_RECOGNIZER, "No speech recognizer is available"));
            }
        });
    }
}
