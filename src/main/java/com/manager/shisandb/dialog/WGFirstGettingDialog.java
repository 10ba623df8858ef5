/*
 * Lets the user claim an event (type 0) or assign it (any other type), picking departments with
 * toggle buttons that feed deptList while isPoint is true. The action button sends
 * postGettingEvent or postPointEvent through MyApp's net API, and the reply's data code picks the
 * outcome. A data code of -1, -2 or -3, or a failed call, opens a WGSecondFailDialog; any other
 * code shows a toast, finishes the host activity and closes this dialog. Retries return through
 * MyOnClick, which reruns a request with the current picks.
 */
package com.manager.shisandb.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.manager.shisandb.MyApp;
import com.manager.shisandb.R;
import com.manager.shisandb.bean.WithDrawResult;
import com.manager.shisandb.interf.OnClickLis;
import com.manager.shisandb.utils.UiUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 接收弹窗
 */
public class WGFirstGettingDialog extends BaseDialog {

    /**
     * Filled by the matching view binder; null before bind and after unbind.
     */
    @Bind(R.id.iv_cancel_dialog)
    ImageView ivCancelDialog;
    @Bind(R.id.btn_police)
    Button btnPolice;
    @Bind(R.id.btn_tour)
    Button btnTour;
    @Bind(R.id.btn_scenic)
    Button btnScenic;
    @Bind(R.id.btn_anjianju)
    Button btnAnjianju;
    @Bind(R.id.btn_ICBC)
    Button btnICBC;
    @Bind(R.id.btn_cityManag)
    Button btnCityManag;
    @Bind(R.id.btn_price)
    Button btnPrice;
    @Bind(R.id.btn_getting_dialog)
    Button btnGettingDialog;
    @Bind(R.id.iv_no_point_dept_rtAct)
    ImageView ivNoPointBG;
    @Bind(R.id.iv_point_dept_rtAct)
    ImageView ivPointBG;
    @Bind(R.id.ll_no_point_dept_rtAct)
    LinearLayout llNoPoint;

    /**
     * Departments toggled by tapping buttons while isPoint is true. This list becomes the
     * department string of the assign request, and of the claim while isPoint is true.
     */
    private ArrayList<String> deptList=new ArrayList<>();
    private int id;
    private String loginName;
    /**
     * The user's own department name, matched against button labels in initDept and looked up as
     * an id for the claim.
     */
    private String myDept;
    /**
     * 0 means claim mode and any other value assign mode, for both the layout and the request
     * sent.
     */
    private int type;
    /**
     * initDept passes this list, not deptList, to changeAttrButtonBG, so marking the user's own
     * department does not touch the picks that are sent.
     */
    private ArrayList<String> reDeptList=new ArrayList<>();
    private boolean isPoint=true;
    //是否要分派给其他部门，2 允许    0、不允许
    private int pointType=2;

    public WGFirstGettingDialog(Activity act, int id, String loginName, String myDept,int type) {
        super(act);
        this.id = id;
        this.loginName = loginName;
        this.myDept = myDept;
        this.type = type;
    }

    @Override
    protected int getViewId() {
        return R.layout.dialog_wg_firstgetting;
    }

    @Override
    protected void setLocation() {
        UiUtils.setCentre(this);
    }

    @Override
    protected void initView() {
        // The point icon starts selected, matching isPoint's starting value of true.
        ivPointBG.setImageResource(R.mipmap.icon_law_selected);
        ivNoPointBG.setImageResource(R.mipmap.icon_law_default);
        // Claim mode marks the user's own department button; assign mode hides the llNoPoint row.
        if(type==0){
            initDept();
            btnGettingDialog.setText("认领");
        }else {
            llNoPoint.setVisibility(View.GONE);
            btnGettingDialog.setText("指派");
        }
    }

    /**
     * Compares myDept with each department button's trimmed label and marks every button that
     * matches, each check on its own.
     */
    private void initDept() {
        String police = btnPolice.getText().toString().trim();
        String tour = btnTour.getText().toString().trim();
        String scenic = btnScenic.getText().toString().trim();
        String anJian = btnAnjianju.getText().toString().trim();
        String ICBC = btnICBC.getText().toString().trim();
        String cityManag = btnCityManag.getText().toString().trim();
        String price = btnPrice.getText().toString().trim();
        if(myDept.equals(police)){
            UiUtils.changeAttrButtonBG(act,reDeptList, btnPolice);
        }
        if(myDept.equals(tour)){
            UiUtils.changeAttrButtonBG(act,reDeptList, btnTour);
        }
        // A match on the scenic label marks the Anjianju button too.
        if(myDept.equals(scenic)){
            UiUtils.changeAttrButtonBG(act,reDeptList, btnScenic);
            UiUtils.changeAttrButtonBG(act,reDeptList, btnAnjianju);
        }
        if(myDept.equals(ICBC)){
            UiUtils.changeAttrButtonBG(act,reDeptList, btnICBC);
        }
        if(myDept.equals(cityManag)){
            UiUtils.changeAttrButtonBG(act,reDeptList, btnCityManag);
        }
        if(myDept.equals(price)){
            UiUtils.changeAttrButtonBG(act,reDeptList, btnPrice);
        }
    }

    /**
     * Dispatches every bound click by view id; an id missing from the switch, or a department tap
     * while isPoint is false, does nothing.
     */
    @OnClick({R.id.btn_police, R.id.btn_tour, R.id.btn_scenic, R.id.btn_anjianju, R.id.btn_ICBC, R.id.btn_cityManag, R.id.btn_price, R.id.btn_getting_dialog,R.id.iv_cancel_dialog,R.id.iv_no_point_dept_rtAct,R.id.iv_point_dept_rtAct})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_police:
                // Each department case hands its button and deptList to changeAttrButtonBG; for
                // example, tapping Police then Tour sends both buttons to it with the same list.
                if(isPoint){
                    UiUtils.changeAttrButtonBG(act,deptList, btnPolice);
                }
                break;
            case R.id.btn_tour:
                if(isPoint){
                    UiUtils.changeAttrButtonBG(act,deptList, btnTour);
                }
                break;
            case R.id.btn_scenic:
                if(isPoint){
                    UiUtils.changeAttrButtonBG(act,deptList, btnScenic);
                }
                break;
            case R.id.btn_anjianju:
                if(isPoint){
                    UiUtils.changeAttrButtonBG(act,deptList, btnAnjianju);
                }
                break;
            case R.id.btn_ICBC:
                if(isPoint){
                    UiUtils.changeAttrButtonBG(act,deptList, btnICBC);
                }
                break;
            case R.id.btn_cityManag:
                if(isPoint){
                    UiUtils.changeAttrButtonBG(act,deptList, btnCityManag);
                }
                break;
            case R.id.btn_price:
                if(isPoint){
                    UiUtils.changeAttrButtonBG(act,deptList, btnPrice);
                }
                break;
            // Chosen by type, not isPoint: type 0 claims even when departments are picked, and any
            // other type assigns.
            case R.id.btn_getting_dialog:
                if(type==0){
                    claimEvent();
                }else {
                    assignEvent();
                }
                break;
            case R.id.iv_cancel_dialog:
                dismiss();
                break;
            case R.id.iv_no_point_dept_rtAct:
                noPointOutDept();
                break;
            case R.id.iv_point_dept_rtAct:
                pointOutDept();
                break;
        }
    }

    /**
     * Joins deptList into one string with UiUtils.getDeptString and sends it with the event id and
     * login name; the final copy lets the callback report the same string that was sent.
     */
    private void assignEvent() {
        final String deptString = UiUtils.getDeptString(deptList);
        Call<WithDrawResult> call = MyApp.getNetApi().postPointEvent(String.valueOf(id), loginName, deptString);
        call.enqueue(new Callback<WithDrawResult>() {
            @Override
            public void onResponse(Call<WithDrawResult> call, Response<WithDrawResult> response) {
                // An HTTP error has no body: the retry is offered as for a failed call.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                switchOfPoint(response.body(),deptString);
            }

            @Override
            public void onFailure(Call<WithDrawResult> call, Throwable t) {
                WGSecondFailDialog secondFailDialog = new WGSecondFailDialog(act,-11);
                secondFailDialog.setOnClickLis(new MyOnClick());
                secondFailDialog.show();
            }
        });
    }

    /**
     * Maps the assign reply's data: -1 is retryable like a failed call; -2 and -3 open notice
     * dialogs -12 and -13 without a listener and close this one; anything else is success.
     */
    private void switchOfPoint(WithDrawResult body,String deptString) {
        int data = body.getData();
        switch (data) {
            case -1:
                WGSecondFailDialog secondFailDialog = new WGSecondFailDialog(act, -11);
                secondFailDialog.setOnClickLis(new MyOnClick());
                secondFailDialog.show();
                break;
            case -2:
                WGSecondFailDialog secondFailDialog2 = new WGSecondFailDialog(act, -12);
                secondFailDialog2.show();
                dismiss();
                break;
            case -3:
                WGSecondFailDialog secondFailDialog3 = new WGSecondFailDialog(act, -13);
                secondFailDialog3.show();
                dismiss();
                break;
            // On success, shows the server message as a toast, calls pushPrompt with the sent
            // string, finishes the host activity, then closes this dialog.
            default:
                UiUtils.showToast(body.getMsg());
                pushPrompt(deptString);
                act.finish();
                dismiss();
                break;
        }
    }

    /**
     * Turns department taps off and makes claimEvent ignore deptList; picks already made stay in
     * the list and count again after pointOutDept.
     */
    private void noPointOutDept() {
        ivNoPointBG.setImageResource(R.mipmap.icon_law_selected);
        ivPointBG.setImageResource(R.mipmap.icon_law_default);
        isPoint=false;
        pointType=0;
    }

    private void pointOutDept() {
        ivPointBG.setImageResource(R.mipmap.icon_law_selected);
        ivNoPointBG.setImageResource(R.mipmap.icon_law_default);
        isPoint=true;
        pointType=2;
    }

    /**
     * Example: with isPoint true and no taps, getDeptString returns an empty string, so deptIDs
     * takes the fixed value; after one tap on Police it is getDeptString of that list.
     */
    private void claimEvent() {
        MyApp.queryDeptIdByName(myDept);
        String deptIDs;
        // An empty pick list, or the "don't assign" choice, is replaced by the fixed value below,
        // so the claim request never carries an empty department string nor earlier picks.
        if(!isPoint || UiUtils.getDeptString(deptList).equals("")){
            deptIDs = "20%";
        }else {
            deptIDs = UiUtils.getDeptString(deptList);
        }
        // Besides deptIDs, the claim sends the id MyApp finds for myDept by name.
        Call<WithDrawResult> call = MyApp.getNetApi().postGettingEvent(String.valueOf(id), loginName, MyApp.queryDeptIdByName(myDept), deptIDs);
        // A final copy so the callback can hand switchOfResult the exact string that was sent.
        final String finalDeptIDs = deptIDs;
        call.enqueue(new Callback<WithDrawResult>() {
            @Override
            public void onResponse(Call<WithDrawResult> call, Response<WithDrawResult> response) {
                // An HTTP error has no body: the retry is offered as for a failed call.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                switchOfResult(response.body(), finalDeptIDs);
            }

            @Override
            public void onFailure(Call<WithDrawResult> call, Throwable t) {
                WGSecondFailDialog secondFailDialog = new WGSecondFailDialog(act, -1);
                secondFailDialog.setOnClickLis(new MyOnClick());
                secondFailDialog.show();
            }
        });
    }

    /**
     * Same mapping as switchOfPoint but with claim codes: -1 gives retryable dialog -1; -2 and -3
     * open notices -2 and -3 and close this dialog; anything else takes the same success path.
     */
    private void switchOfResult(WithDrawResult body,String deptIDs) {
        int data = body.getData();
        String msg = body.getMsg();
        switch(data){
            case -1:
                WGSecondFailDialog secondFailDialog1 = new WGSecondFailDialog(act, -1);
                secondFailDialog1.setOnClickLis(new MyOnClick());
                secondFailDialog1.show();
                break;
            case -2:
                WGSecondFailDialog secondFailDialog = new WGSecondFailDialog(act, -2);
                secondFailDialog.show();
                dismiss();
                break;
            case -3:
                WGSecondFailDialog secondFail = new WGSecondFailDialog(act, -3);
                secondFail.show();
                dismiss();
                break;
            default:
                UiUtils.showToast(body.getMsg());
                pushPrompt(deptIDs);
                act.finish();
                dismiss();
                break;
        }
    }

    private void pushPrompt(String deptIDs) {
    }


    /**
     * Retry listener for the retryable failure dialogs, which pass 0 after a claim failure and 1
     * after an assign failure.
     */
    class MyOnClick implements OnClickLis {

        @Override
        public void onClick(int type) {
            // This type is the parameter and hides the dialog's own field, so the failure dialog's
            // code decides; for example, onClick(0) reruns claimEvent with the current deptList
            // and isPoint.
            if(type==0){
                claimEvent();
            }else {
                assignEvent();
            }
        }
    }
}
