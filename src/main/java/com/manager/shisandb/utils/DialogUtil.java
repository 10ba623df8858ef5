/*
 * Wraps an AlertDialog that asks whether to update and reports the answer through Callback.
 * AbstractCallback leaves cancel empty, so callers need to implement only ok.
 */
package com.manager.shisandb.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 封装一些Dialog
 * 
 */
public class DialogUtil {
    public static void showUpdateDialog(Context context, final Callback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("版本检测").setMessage("发现新版本，是否更新？")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // AlertDialog closes itself after a button click, so no explicit dismiss
                        // is needed here.
                        callback.ok();
                    }
                })
                .setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        callback.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        // Called after show; touching outside no longer closes the dialog. A back-key cancel calls
        // neither ok nor cancel.
        alert.setCanceledOnTouchOutside(false);
    }

    public static interface Callback {
        void ok();

        void cancel();
    }

    public static abstract class AbstractCallback implements Callback {
        @Override
        public void cancel() {

        }
    }
}
