/*
 * Shows a centred prompt asking the user to allow a phone permission. Confirming closes it and,
 * when it was opened with the no-argument show(), requests READ_PHONE_STATE from the owning
 * activity. show(String) replaces the prompt text instead, and confirm then only closes the
 * dialog.
 */
package com.manager.shisandb.dialog;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.manager.shisandb.R;
import com.manager.shisandb.utils.UiUtils;

public class ApplyPermissionDialog extends BaseDialog implements View.OnClickListener{
    /**
     * Request code passed to requestPermissions, so the activity's permission-result callback can
     * tell this request apart by the value 10.
     */
    public static final int APPLY_PERMISSION_REQUESST_CODE = 10;
    TextView mTextView;
    boolean messageOnly = false;

    public ApplyPermissionDialog(Activity act) {
        super(act);
    }

    @Override
    protected int getViewId() {
        return R.layout.dialog_apply_permission;
    }

    @Override
    protected void setLocation() {
        UiUtils.setCentre(this);        //设置dialog居中
    }

    @Override
    protected void initView() {
        //设置按钮点击事件
        findViewById(R.id.tv_apply_permission_ok).setOnClickListener(this);
        mTextView = (TextView) findViewById(R.id.tv_dialog_apply_permission_text);
        //设置TextView中的字体颜色
        mTextView.setText(Html.fromHtml("点击确定按钮后，请<font color='#FF0000'><b>允许</b></font>拨打电话和管理通话的权限，否则无法登录"));
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // messageOnly is false only after the no-argument show(). After show(String), confirm only
        // closes the dialog.
        if (!messageOnly) {
            ActivityCompat.requestPermissions(act,
                    new String[]{"android.permission.READ_PHONE_STATE"},
                    APPLY_PERMISSION_REQUESST_CODE);     //点击确定申请读取手机状态的权限
        }
    }

    @Override
    public void show() {
        super.show();
        messageOnly = false;
    }

    /**
     * Needs mTextView, which is assigned only in initView during the first onCreate. The flag is
     * set after super.show(), but it is read only on a later confirm click.
     */
    public void show(String message) {
        mTextView.clearComposingText();
        mTextView.setText(message);
        super.show();
        messageOnly = true;
    }
}
