/*
 * Shows the detail of one managed event in one of three states chosen by type (1, 2 or 3), and
 * lets the user claim it, decline it, fill in a result or open its discussion group. initView
 * reads the intent extras written by the toMe overloads and enables buttons from the logged-in
 * user's function items. initData relies on those fields: it loads the event detail into the
 * RecyclerView and then fetches the discussion group id. Claiming calls partakeEvent, switches
 * type to 2, drops the cached to-do id through removeId, sends a push and reloads through
 * initData; declining calls nonpartakeEvent and closes the screen.
 */
package com.manager.shisandb.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.manager.shisandb.ActivityExe;
import com.manager.shisandb.MyApp;
import com.manager.shisandb.R;
import com.manager.shisandb.adapter.HeaderBottomAdapter;
import com.manager.shisandb.bean.AffairEvent;
import com.manager.shisandb.bean.GroupInfoResponse;
import com.manager.shisandb.bean.LoginResult;
import com.manager.shisandb.bean.NewEventDetail;
import com.manager.shisandb.bean.TestResult;
import com.manager.shisandb.bean.WithDrawResult;
import com.manager.shisandb.utils.ButtonUtil;
import com.manager.shisandb.utils.CacheUtil;
import com.manager.shisandb.utils.FileSaveUtil;
import com.manager.shisandb.utils.OpenAPI;
import com.manager.shisandb.utils.SystemUtil;
import com.manager.shisandb.utils.UiUtils;
import com.manager.shisandb.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Response;

/**
 * Pairs with ThreeDetailActivityPermissionsDispatcher, which routes CALL_PHONE permission results
 * to the annotated handlers further down.
 */
@RuntimePermissions
public class ThreeDetailActivity extends ActivityExe {

    /**
     * The views below are assigned by ThreeDetailActivity$$ViewBinder.bind and set to null by its
     * unbind.
     */
    @Bind(R.id.rv_three_detail)
    RecyclerView rvThreeDetail;
    @Bind(R.id.btn_getting_wgAct)
    Button btnAffirmLawAct;
    @Bind(R.id.btn_getting_c_wgAct)
    Button btnNo;
    @Bind(R.id.ll_main_menu_Detail)
    LinearLayout llMainMenuDetail;
    @Bind(R.id.iv_return_titleBar)
    ImageView ivReturn;
    @Bind(R.id.iv_logo_titleBar)
    ImageView ivLogo;
    @Bind(R.id.tv_title_titleBar)
    TextView tvTitle;
    @Bind(R.id.ll_releaseTask_titleBar)
    LinearLayout llReleaseTask;
    @Bind(R.id.ll_im_titleBar)
    LinearLayout llIM;
    @Bind(R.id.ll_two_btn)
    LinearLayout llTWObtn;
    @Bind(R.id.ll_one_btn)
    LinearLayout llOneBtn;
    @Bind(R.id.btn_getting_one)
    Button btnGetOne;
    @Bind(R.id.iv_discuss_search)
    ImageView ivDiscuss;

    private String id;
    /**
     * Screen state. 1 shows the claim/decline pair, while 2 and 3 show the single button; affirm
     * moves it to 2 before reloading. A missing extra reads as 0, which switchType leaves
     * unhandled.
     */
    private int type;
    private String loginName;
    /**
     * Department name; MyApp.queryDeptIdByName turns it into the id sent with claim and decline
     * calls.
     */
    private String myDept;
    private String manageID;
    public String actionNo; // 待办事件id
    public String mGroupId; // 讨论组id

    // 存放recyclerview所需数据
    private ArrayList<NewEventDetail.DataBean.DeptsBean> mDataList = new ArrayList<>();
    private HeaderBottomAdapter adapter;
    /**
     * Read from the isResponse extra, and false when that extra is absent.
     */
    public boolean mIsResponse;
    /**
     * The true initializer is overwritten in initView. The toMe overloads that do not put
     * isNewData make getBoolean return false, so claim or decline then also call
     * Utils.updateReadNumber2Sp.
     */
    boolean isNewData = true;

    /**
     * Stays empty until the group info reports at least one group; it is passed to
     * LawDiscussDetailActivity together with mGroupId.
     */
    String createTime = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_three_detail;
    }

    /**
     * All four toMe overloads put the same base extras. This one adds actionNo and isNewData, the
     * next adds only actionNo, the third adds neither, and the last adds isResponse instead. Keys
     * left out read back as null or false in initView.
     */
    public static void toMe(Context context, int type, String id, String myDept, String manageID, String loginName,
                            String mActionNo, boolean isNewData) {
        Intent intent = new Intent(context, ThreeDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("id", id);
        bundle.putString("myDept", myDept);
        bundle.putString("manageID", manageID);
        bundle.putString("loginName", loginName);
        bundle.putString("actionNo", mActionNo);
        bundle.putBoolean("isNewData", isNewData);
        Log.d("wisely", ">-----ManageId:" + manageID + "----id:" + id + "-----type:" + type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void toMe(Context context, int type, String id, String myDept, String manageID, String loginName,
                            String mActionNo) {
        Intent intent = new Intent(context, ThreeDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("id", id);
        bundle.putString("myDept", myDept);
        bundle.putString("manageID", manageID);
        bundle.putString("loginName", loginName);
        bundle.putString("actionNo", mActionNo);
        Log.d("wisely", ">-----ManageId:" + manageID + "----id:" + id + "-----type:" + type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void toMe(Context context, int type, String id, String myDept, String manageID, String loginName) {
        Intent intent = new Intent(context, ThreeDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("id", id);
        bundle.putString("myDept", myDept);
        bundle.putString("manageID", manageID);
        bundle.putString("loginName", loginName);
        Log.d("wisely", ">-----ManageId:" + manageID + "----id:" + id + "-----type:" + type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void toMe(Context context, int type, String id, String myDept, String manageID, String loginName,
                            boolean isResponse) {
        Intent intent = new Intent(context, ThreeDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("id", id);
        bundle.putString("myDept", myDept);
        bundle.putString("manageID", manageID);
        bundle.putString("loginName", loginName);
        bundle.putBoolean("isResponse", isResponse);
        Log.d("wisely", ">-----ManageId:" + manageID + "----id:" + id + "-----type:" + type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Each toMe overload puts a bundle, and this reads it back using the same keys.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        loginName = bundle.getString("loginName");
        manageID = bundle.getString("manageID");
        myDept = bundle.getString("myDept");
        type = bundle.getInt("type");
        mIsResponse = bundle.getBoolean("isResponse");
        Log.d("wisely", ">-----isResponse:" + mIsResponse);
        actionNo = bundle.getString("actionNo");
        isNewData = bundle.getBoolean("isNewData");

        // Sets up the shared title bar for this screen: the back arrow and chat entry are shown,
        // and the logo and release-task entry are hidden.
        ivReturn.setVisibility(View.VISIBLE);
        ivLogo.setVisibility(View.GONE);
        llReleaseTask.setVisibility(View.GONE);
        llIM.setVisibility(View.VISIBLE);

        rvThreeDetail.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));


        // Without a login result the screen sends the user to LoginActivity and finishes instead
        // of enabling buttons.
        if (MyApp.mLoginResult != null) {
            // A non-matching item grays both buttons; a matching item enables them and stops the
            // scan. Both therefore end enabled only if some item matches. Example: items named X
            // then 认领事件 first disable the buttons, then enable them and break. With an empty list
            // the layout's own button state stays.
            for (LoginResult.DataBean.AuthInfoBean.funcItems item : MyApp.mLoginResult.getData().getAuthInfo().getFuncItems()) {
                if (item.getDisplayName().equals("认领事件")) {
                    btnNo.setEnabled(true);
                    btnNo.setBackgroundResource(R.drawable.btn_orange_30);

                    btnAffirmLawAct.setEnabled(true);
                    btnAffirmLawAct.setBackgroundResource(R.drawable.btn_orange_30);
                    break;
                } else {
                    btnNo.setEnabled(false);
                    btnNo.setBackgroundResource(R.drawable.btn_gray_bg_30);

                    btnAffirmLawAct.setEnabled(false);
                    btnAffirmLawAct.setBackgroundResource(R.drawable.btn_gray_bg_30);
                }
            }
            // Same rule for btnGetOne, keyed on the 填写执法 item.
            for (LoginResult.DataBean.AuthInfoBean.funcItems item : MyApp.mLoginResult.getData().getAuthInfo().getFuncItems()) {
                if (item.getDisplayName().equals("填写执法")) {
                    btnGetOne.setEnabled(true);
                    btnGetOne.setBackgroundResource(R.drawable.btn_orange_30);
                    break;
                } else {
                    btnGetOne.setEnabled(false);
                    btnGetOne.setBackgroundResource(R.drawable.btn_gray_bg_30);
                }
            }
        } else {
            UiUtils.showToast("登录超时,请重新登录！");
            startActivity(new Intent().setClass(act, LoginActivity.class));
            finish();
        }
    }

    @Override
    protected void initData() {
        // Creates a new adapter on every call, so a reload after affirm picks up the changed type.
        // switchType sets the title and button layout for that type before the request is sent.
        adapter = new HeaderBottomAdapter(act, manageID, type);
        switchType(type);
        UiUtils.showProgressDialog(act, "");
        // The progress dialog opened just above is closed either in onFail or inside
        // setDataFromResult.
        OpenAPI.getEventDetail(manageID, new OpenAPI.Callback<NewEventDetail>() {
            @Override
            public void onSuccess(Response<NewEventDetail> response) {
                setDataFromResult(response.body());
            }

            @Override
            public void onFail() {
                UiUtils.closeProgressDialog();
                UiUtils.showToast("获取详情超时");
            }
        });
    }

    private void setDataFromResult(NewEventDetail body) {
        // A null body skips the list update but still closes the dialog and queries the group
        // info.
        if (body != null) {
            List<NewEventDetail.DataBean.DeptsBean> depts = body.getData().getDepts();
            // The adapter is attached only when depts is non-empty; an empty list leaves any
            // earlier rows in place.
            if (!depts.isEmpty()) {
                mDataList.clear();
                mDataList.addAll(depts);
                adapter.setDatas(mDataList);
                rvThreeDetail.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
        // The group lookup starts only after the detail response arrives. Until it completes
        // mGroupId stays unset, and tapping the chat entry does nothing.
        UiUtils.closeProgressDialog();

        // 获取讨论组id及创建时间
        OpenAPI.getGroupInfo(act, manageID, new OpenAPI.Callback<GroupInfoResponse>() {
            @Override
            public void onSuccess(Response<GroupInfoResponse> response) {
                Log.d("wisely", ">-----groupInfo_json:" + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    GroupInfoResponse.Data data = response.body().getData();
                    if (data != null) {
                        GroupInfoResponse.GroupInfo info = data.getModel();
                        // Only a positive count fills mGroupId and createTime; otherwise both keep
                        // their earlier values.
                        if (data.getCount() > 0) {
                            mGroupId = info.getId();
                            createTime = info.getCreateTime();
                        }
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    @OnClick({R.id.iv_return_titleBar, R.id.ll_im_titleBar, R.id.btn_getting_wgAct, R.id.btn_getting_c_wgAct, R.id.btn_getting_one})
    public void onClick(View view) {
        // ButtonUtil decides by view id whether this click is a too-fast repeat; such clicks
        // return here.
        if (ButtonUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_return_titleBar:
                finish();
                break;
            case R.id.btn_getting_c_wgAct:
                noAffirm();
                break;
            case R.id.btn_getting_wgAct:
                // Claiming runs only in state 1; in any other state this button does nothing.
                if (type == 1) {
                    affirm();
                }
                break;
            case R.id.btn_getting_one:
                // The single button opens the fill-result screen in state 2 and just closes this
                // screen in state 3.
                if (type == 2) {
                    FillResultDialogActivity.toMe(this, id, loginName, manageID, myDept);
                } else if (type == 3) {
                    finish();
                }
                break;
            case R.id.ll_im_titleBar:
                startImAct();
                break;
            default:
                break;
        }
    }

    private void noAffirm() {
        // Converts the department name to an id; the call then sends the event id, department id
        // and login name.
        String deptId = MyApp.queryDeptIdByName(myDept);
        OpenAPI.nonpartakeEvent(String.valueOf(id), deptId, loginName, new OpenAPI.Callback<WithDrawResult>() {
            @Override
            public void onSuccess(Response<WithDrawResult> response) {
                // On success the handled id is removed from the cached to-do list. For entries
                // that are not new, the read count is also updated before the screen closes.
                // onFail does nothing, so the screen stays open.
                removeId(actionNo);
                UiUtils.showToast(response.body().getMsg());
                if (!isNewData) {
                    Utils.updateReadNumber2Sp(act);
                }
                finish();
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Sends a push only when the claim response carries a non-empty dps. Example: dps "u1" and
     * deptId "d7" give the target "MemberOriID:u1,d7" and the second argument "u1,d7".
     */
    private void pushPrompt(String deptId, AffairEvent.Data data) {
        if (data != null && !TextUtils.isEmpty(data.getDps())) {
            // 推送所需的userID和departmentID
            OpenAPI.pushPrompt("MemberOriID" + ":" + data.getDps() + "," + deptId, data.getDps() + "," + deptId, new OpenAPI.Callback<TestResult>() {
                @Override
                public void onSuccess(Response<TestResult> response) {
                    refresh();
                }

                @Override
                public void onFail() {
                    // 无论推送成功与否，都要进行界面刷新
                    refresh();
                }
            });
        } else {
            // 没有其他部门需要推送时同样刷新
            refresh();
        }

    }

    /**
     * Closes the claim progress dialog and reruns initData. That opens a new dialog and reloads
     * the detail and group info under the updated type.
     */
    private void refresh() {
        UiUtils.showToast("响应执法事件成功");
        UiUtils.closeProgressDialog();
        initData();
    }

    /**
     * The progress dialog stays open across the claim, the push and the reload; it closes in
     * refresh or in onFail.
     */
    private void affirm() {
        final String deptId = MyApp.queryDeptIdByName(myDept);
        UiUtils.showProgressDialog(act, "正在响应执法");
        // 响应执法
        OpenAPI.partakeEvent(String.valueOf(id), deptId, loginName, new OpenAPI.AbstractCallback<AffairEvent>() {
            @Override
            public void onSuccess(Response response) {
                // type must be set before pushPrompt, because refresh calls initData, whose
                // switchType and adapter read this value to show state 2.
                type = 2;
                removeId(actionNo);
                if (!isNewData) {
                    Utils.updateReadNumber2Sp(act);
                }
                // The callback receives a raw Response, so the body is cast to AffairEvent here.
                AffairEvent event = (AffairEvent) response.body();
                AffairEvent.Data data = event.getData();
                // 推送消息
                pushPrompt(deptId, data);
            }

            @Override
            public void onFail() {
                super.onFail();
                UiUtils.closeProgressDialog();
            }
        });

    }

    /**
     * Types other than 1, 2 and 3 change nothing and leave the layout defaults in place.
     */
    private void switchType(int type) {
        switch (type) {
            case 1:
                tvTitle.setText(R.string.waitLawing_event_detail);
                llTWObtn.setVisibility(View.VISIBLE);
                llOneBtn.setVisibility(View.GONE);
                ivDiscuss.setVisibility(View.GONE);
                break;
            case 2:
                tvTitle.setText(R.string.lawing_event_detail);
                btnGetOne.setText(R.string.lawing_event_fill_result);
                llTWObtn.setVisibility(View.GONE);
                llOneBtn.setVisibility(View.VISIBLE);
                ivDiscuss.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvTitle.setText(R.string.recording_law_finish_detail);
                btnGetOne.setText(R.string.recording_law_return);
                llTWObtn.setVisibility(View.GONE);
                llOneBtn.setVisibility(View.VISIBLE);
                llReleaseTask.setVisibility(View.GONE);
                ivDiscuss.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void startImAct() {
        // A missing login date sends the user to LoginActivity. Otherwise the discussion opens
        // only once getGroupInfo has filled mGroupId; before that the tap is ignored.
        if (MyApp.getInstance().getLoginDate() == null) {
            UiUtils.showToast("登录超时,请重新登录！");
            startActivity(new Intent().setClass(act, LoginActivity.class));
            finish();
        } else {
            if (!TextUtils.isEmpty(mGroupId)) {
                Log.d("wisely", ">-----groupInfo_id:" + mGroupId);
                LawDiscussDetailActivity.toMe(act, mGroupId, myDept, loginName, createTime);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results so the dispatcher can call the CALL_PHONE handlers below.
        ThreeDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void callPhone(String phone) {
        SystemUtil.phoneTo(this, phone);
    }

    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void initCallPhone(String phone) {

    }

    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showRationaleForCallPhone(PermissionRequest request) {
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void onCallPhoneDenied() {
        Toast.makeText(this, R.string.permission_call_phone_denied, Toast.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void onCallPhoneNeverAskAgain() {
        // When the user chose never to be asked again, they are pointed to the app settings
        // instead.
        AskForPermission(R.string.permission_call_phone_never_askagain);
    }

    /**
     * Cancel only dismisses the dialog. Settings opens this app's system details page through a
     * package: URI built from getPackageName.
     */
    private void AskForPermission(@StringRes int messageResId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(messageResId);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 123 on request 101 closes this screen as well.
        if (requestCode == 101 && resultCode == 123) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Deletes whatever is at FileSaveUtil.MEDIA_PATH before the base class tears the activity
        // down.
        UiUtils.DeleteFile(new File(FileSaveUtil.MEDIA_PATH));
        super.onDestroy();
    }

    /**
     * 从缓存的待办事件id列表中移除已处理的事件id
     */
    private void removeId(String actionNo) {
        // 获取部门id
        String departmentId = CacheUtil.getString(act, "department_id", "");
        // The key is the cached department id followed by eventId_wl; with no department id
        // cached, it is just eventId_wl.
        String keyWL = departmentId + "eventId_wl";
        String eventId_wl = CacheUtil.getString(act, keyWL, "");

        Log.d("wisely", ">-----eventId_wl_old:" + eventId_wl);

        if (!TextUtils.isEmpty(eventId_wl)) {
            // Checks for an exact element of the split list, so actionNo 1 does not match 11 in
            // "11,2". A null actionNo leaves the list unchanged.
            if (actionNo != null && Arrays.asList(eventId_wl.split(",")).contains(actionNo)) {
                // Appending a comma lets a single entry and a first entry share one test. Example:
                // removing a from "a,b,c" gives "b,c", and removing a from "a" gives "".
                if ((eventId_wl + ",").startsWith(actionNo + ",")) { // 在字符串的开头
                    if (eventId_wl.contains(",")) { // 在开头，多条id
                        int i = eventId_wl.indexOf(",");
                        eventId_wl = eventId_wl.substring(i + 1, eventId_wl.length());
                    } else { // 只有一条id
                        eventId_wl = "";
                    }
                } else { // 在结尾或者中间
                    // A trailing comma is added so the last entry is also bounded. Example:
                    // removing b turns "a,b,c" into "a,b,c,", then "a,c,", then "a,c"; removing c
                    // gives "a,b,", then "a,b".
                    eventId_wl = (eventId_wl + ",").replace("," + actionNo + ",", ",").replaceAll(",$", "");
                }
            }
            Log.d("wisely", ">-----eventId_wl_new:" + eventId_wl);
            // Writes the list back even when nothing matched; an empty stored list is never
            // written.
            CacheUtil.putString(act, keyWL, eventId_wl);
        }

    }
}
