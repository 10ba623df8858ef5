/*
 * Shows the outcome of a failed claim or assign, with the layout chosen by the code passed in.
 * Codes -1 and -11 show the cancel and re-affirm pair, while -2, -3, -12 and -13 show a single
 * acknowledge button. initView rewrites that code to 0 or 1, which re-affirm passes to the
 * listener from setOnClickLis so the caller can rerun the matching request.
 */
package com.manager.shisandb.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.manager.shisandb.R;
import com.manager.shisandb.interf.OnClickLis;
import com.manager.shisandb.utils.UiUtils;

/*
* 接收或指派失败的弹窗
* */
public class WGSecondFailDialog extends BaseDialog {

    @Bind(R.id.tv_getFail_wgDialog)
    TextView tvGetFailWgDialog;
    @Bind(R.id.btn_cancel_wgDialog)
    Button btnCancelWgDialog;
    @Bind(R.id.btn_reAffirm_wgDialog)
    Button btnReAffirmWgDialog;
    @Bind(R.id.ll_twoBtn_wgDialog)
    LinearLayout llTwoBtnWgDialog;
    @Bind(R.id.btn_konw_wgdialog)
    Button btnKonwWgdialog;
    //弹窗类型，=-11/12/13为指派   1为指派   0为接收
    private int type;
    //重新确认时回调，按类型重新接收或指派
    OnClickLis onClickLis;

    /**
     * type holds the raw code until initView rewrites it.
     */
    public WGSecondFailDialog(Activity act,int type) {
        super(act);
        this.type=type;
    }

    /**
     * The re-affirm tap calls this listener, so it must be set whenever that button can be
     * pressed; the callers in the claim dialog set it for codes -1 and -11.
     */
    public void setOnClickLis(OnClickLis onClickLis) {
        this.onClickLis = onClickLis;
    }

    @Override
    protected int getViewId() {
        return R.layout.dialog_wg_getfail;
    }

    @Override
    protected void setLocation() {
        UiUtils.setCentre(this);
    }

    @Override
    protected void initView() {
        switchOfType(type);
    }

    private void switchOfType(int type) {
        switch (type){
            // Claim failure: -1 becomes 0, so a re-affirm reruns the claim.
            case -1:
                btnKonwWgdialog.setVisibility(View.GONE);
                llTwoBtnWgDialog.setVisibility(View.VISIBLE);
                tvGetFailWgDialog.setText(R.string.waitGetting_get_event_fail);
                this.type=0;
                break;
            case -13:
                tvGetFailWgDialog.setText(R.string.waitGetting_point_event_others);
                llTwoBtnWgDialog.setVisibility(View.GONE);
                btnKonwWgdialog.setVisibility(View.VISIBLE);
                this.type=1;
                break;
            case -12:
                tvGetFailWgDialog.setText(R.string.waitGetting_get_event_others);
                llTwoBtnWgDialog.setVisibility(View.GONE);
                btnKonwWgdialog.setVisibility(View.VISIBLE);
                this.type=1;
                break;
            // Assign failure: -11 also swaps the re-affirm label and becomes 1, so a re-affirm
            // reruns the assignment.
            case -11:
                btnKonwWgdialog.setVisibility(View.GONE);
                llTwoBtnWgDialog.setVisibility(View.VISIBLE);
                btnReAffirmWgDialog.setText(R.string.waitGetting_reaffirm2);
                tvGetFailWgDialog.setText(R.string.waitGetting_point_event_fail);
                this.type=1;
                break;
            // -2 and -12 share one message, as do -3 and -13; these cases show only the
            // acknowledge button.
            case -2:
                tvGetFailWgDialog.setText(R.string.waitGetting_get_event_others);
                llTwoBtnWgDialog.setVisibility(View.GONE);
                btnKonwWgdialog.setVisibility(View.VISIBLE);
                this.type=0;
                break;
            case -3:
                tvGetFailWgDialog.setText(R.string.waitGetting_point_event_others);
                llTwoBtnWgDialog.setVisibility(View.GONE);
                btnKonwWgdialog.setVisibility(View.VISIBLE);
                this.type=0;
                break;
        }
    }

    @OnClick({R.id.btn_konw_wgdialog,R.id.btn_cancel_wgDialog, R.id.btn_reAffirm_wgDialog})
    public void onClick(View view) {
        switch (view.getId()) {
            // Acknowledge closes this dialog and also finishes the host activity.
            case R.id.btn_konw_wgdialog:
                dismiss();
                act.finish();
                break;
            case R.id.btn_cancel_wgDialog:
                dismiss();
                break;
            case R.id.btn_reAffirm_wgDialog:
                // The listener runs before dismiss, so the new request is already queued when this
                // dialog closes.
                onClickLis.onClick(type);
                dismiss();
                break;
        }
    }

    private void affirmFail() {
        tvGetFailWgDialog.setText(R.string.waitGetting_get_event_others);
        llTwoBtnWgDialog.setVisibility(View.GONE);
        btnKonwWgdialog.setVisibility(View.VISIBLE);
    }
}
