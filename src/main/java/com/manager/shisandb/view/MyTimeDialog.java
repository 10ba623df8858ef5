/*
 * A plain AlertDialog whose only change is applying the app's date dialog style.
 */
package com.manager.shisandb.view;

import android.app.AlertDialog;
import android.content.Context;

import com.manager.shisandb.R;

public class MyTimeDialog extends AlertDialog {

    public MyTimeDialog(Context context) {
        super(context, R.style.AppTheme_AppDate);
    }

}
