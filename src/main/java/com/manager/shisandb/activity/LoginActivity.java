/*
 * Drives the login screen. A button tap checks the network and non-empty credentials, then goes
 * through the phone-state permission to read the IMEI and the storage permission, and only then
 * starts a chain of asynchronous calls. Department ids are fetched and written to the local
 * database, event types are loaded into MyApp, the credentials are posted, and on success the
 * device binding is checked before MainActivity opens. Each network callback starts the next step,
 * the department and event steps by way of mHandler, and a failed network step shows a toast and
 * ends the chain. Side tasks are a version check at start and uppercasing the user name as it is
 * typed.
 */
package com.manager.shisandb.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.manager.shisandb.ActivityEx;
import com.manager.shisandb.MyApp;
import com.manager.shisandb.R;
import com.manager.shisandb.bean.DeptID;
import com.manager.shisandb.bean.DeptIdBean;
import com.manager.shisandb.bean.EventAttr;
import com.manager.shisandb.bean.LoginResult;
import com.manager.shisandb.bean.WithDrawResult;
import com.manager.shisandb.db.DeptIdDbManager;
import com.manager.shisandb.dialog.ApplyPermissionDialog;
import com.manager.shisandb.utils.AutoUpdate;
import com.manager.shisandb.utils.CacheUtil;
import com.manager.shisandb.utils.StringUtil;
import com.manager.shisandb.utils.SystemUtil;
import com.manager.shisandb.utils.UiUtils;
import com.manager.shisandb.utils.Utils;

import java.util.Date;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录
 */
@RuntimePermissions//动态获取权限
public class LoginActivity extends ActivityEx {

    /**
     * 连接网络获取所有区划代码的消息...
     */
    public static final int MSG_QUERYDEPTID_SUCCESS = 0;
    /**
     * Message codes for mHandler: successes move the chain forward, and failures end it after
     * filling fallback data.
     */
    public static final int MSG_QUERYDEPTID_FAILE = 1;
    public static final int MSG_QUERYEVENT_ATTR_SUCCESS = 2;
    public static final int MSG_QUERYEVENT_ATTR_FAILE = 3;

    @Bind(R.id.login_icon)
    ImageView loginIcon;
    @Bind(R.id.login_name)
    TextView loginName;
    @Bind(R.id.userName_edit)
    EditText userNameEdit;
    @Bind(R.id.username_line)
    LinearLayout usernameLine;
    @Bind(R.id.password_edit)
    EditText passwordEdit;
    @Bind(R.id.password_line)
    LinearLayout passwordLine;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.technical)
    TextView technical;
    ApplyPermissionDialog mApplyPermissionDialog;
    private WifiManager mWm;
    private String mUniqueID;
    /**
     * Filled by getImei; testMac sends it along with the login name and does nothing when it is
     * empty.
     */
    private String mIMEI;
    /**
     * Trimmed field values read by onClick and kept here because postInfo runs several callbacks
     * later, from the handler.
     */
    String passWord;
    String userName;
    /**
     * 登录框基础数据的
     * 进度对话框
     */
    private ProgressDialog pDialog;
    private int LOGIN = 100;
    /**
     * Values of the status inside a login result's data: SUCCESS continues to the device check,
     * and the others choose the toast in showLoginErrorMessage.
     */
    private final int ABNORMAL = -1, SUCCESS = 0, NAME_ERROR = 1, NAME_LOSE = 2, PAUSE = 3, LEAVED = 4, LEAVING = 5, CHANGE = 6;
    private DeptIdDbManager mDeptIdDbManager;

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {

        // The update check needs the network, so when offline the screen only shows a toast.
        if (!Utils.isNetConnection(act)) {
            UiUtils.showToast("网络请求失败,请检查网络后重试");
        } else {
            checkNewVersionApp();
        }
    }


    private void checkNewVersionApp() {
        // The current version code is given to AutoUpdate for comparison; both result callbacks
        // are empty, so neither outcome changes this screen.
        int ver = SystemUtil.getVersionCode(this);

        AutoUpdate version = new AutoUpdate(act) {
            @Override
            protected void OnCheckSuccess() {

            }

            @Override
            protected void OnCheckFailed() {

            }
        };
        version.StartWork(ver);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and calls MyApp.exit; every key, back or not, returns false
        // without reaching super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            MyApp.getInstance().exit();
        }
        return false;
    }


    private void queryEventAttr() {

        // Second step of the chain, called only after the department ids are stored. Its result
        // reaches mHandler as MSG_QUERYEVENT_ATTR_SUCCESS with the data list, or as
        // MSG_QUERYEVENT_ATTR_FAILE on a null body, a non-zero status or a transport error.
        Call<EventAttr> call = MyApp.getNetApi().getEventNature();
        call.enqueue(new Callback<EventAttr>() {
            @Override
            public void onResponse(Call<EventAttr> call, Response<EventAttr> response) {

                if (response.body() != null && response.body().getStatus() == 0) {
                    Message msg = new Message();
                    msg.obj = response.body().getData();
                    msg.what = MSG_QUERYEVENT_ATTR_SUCCESS;
                    mHandler.sendMessage(msg);

                } else {
                    mHandler.sendEmptyMessage(MSG_QUERYEVENT_ATTR_FAILE);
                }

            }

            @Override
            public void onFailure(Call<EventAttr> call, Throwable t) {
                mHandler.sendEmptyMessage(MSG_QUERYEVENT_ATTR_FAILE);
            }
        });
    }


    /**
     * A Handler built with no arguments binds to the looper of the thread creating the activity,
     * so handleMessage runs there, and the database writes and the next request start from that
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_QUERYDEPTID_SUCCESS:


                    // Each list is written with its own type tag, BuMen or XiangZhen; an empty
                    // list writes nothing and the chain still continues.
                    List<DeptID.BuMen> bumen = ((DeptID.Data) msg.obj).getBuMen();


                    for (int i = 0; i < bumen.size(); i++) {
                        DeptIdBean bean = new DeptIdBean(bumen.get(i).getId(), bumen.get(i).getName(), "BuMen");
                        mDeptIdDbManager.insertOrReplace(bean);
                    }

                    List<DeptID.XiangZhen> xiangzhen = ((DeptID.Data) msg.obj).getXiangZhen();

                    for (int i = 0; i < xiangzhen.size(); i++) {
                        DeptIdBean bean = new DeptIdBean(xiangzhen.get(i).getId(), xiangzhen.get(i).getName(), "XiangZhen");
                        mDeptIdDbManager.insertOrReplace(bean);
                    }

                    // Event types are fetched only after the department rows are in the database.
                    queryEventAttr();

                    break;

                case MSG_QUERYDEPTID_FAILE:
                    UiUtils.closeProgressDialog();
                    UiUtils.showToast("联网失败");
                    // The department step failed, so a fixed name-to-id table goes into
                    // MyApp.deptIds instead and the chain stops here; nothing restarts it until
                    // login is tapped again.
                    errorDeptId();
                    //取本地数据
                    break;
                case MSG_QUERYEVENT_ATTR_SUCCESS:

                    List<EventAttr.DataBean> eventAttr = (List<EventAttr.DataBean>) msg.obj;

                    for (int i = 0; i < eventAttr.size(); i++) {
                        // Each event name is used as both key and value.
                        MyApp.eventNatures.put(eventAttr.get(i).getName(), eventAttr.get(i).getName());
                    }

                    // Last handler step: only now are the credentials posted.
                    postInfo(userName, passWord);
                    break;

                case MSG_QUERYEVENT_ATTR_FAILE:

                    UiUtils.closeProgressDialog();
                    UiUtils.showToast("联网失败");
                    // As with the department failure, this fills MyApp.eventNatures with a fixed
                    // list and ends the chain without logging in.
                    errorEventAttr();

                    break;
            }
        }
    };

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with the download action closes the progress dialog; the receiver is
            // registered in initView and unregistered in onDestroy, so it listens while the screen
            // exists.
            if (intent != null && ACTION_NEW_VERSION_APK_DOWNLOAD.equals(intent.getAction())) {
                UiUtils.closeProgressDialog();
            }

        }
    };
    public static final String ACTION_NEW_VERSION_APK_DOWNLOAD = "new_version_apk_download_action";

    @Override
    protected void initView() {
        // The uppercase watcher is attached before the cached name is filled in, so a stored name
        // also shows in upper case; postInfo writes that cache.
        userNameEdit.addTextChangedListener(new MyTextChangedListener());
        userNameEdit.setText(CacheUtil.getString(act, "userName", ""));
        passwordEdit.setText(CacheUtil.getString(act, "passWord", ""));
        registerReceiver(receiver, new IntentFilter(ACTION_NEW_VERSION_APK_DOWNLOAD));
    }

    /**
     * 保存账号密码并提交登录请求
     */
    private void postInfo(String userName, final String passWord) {

        // The credentials are saved before the request is sent, so the next launch prefills them
        // even if this login fails.
        CacheUtil.putString(act, "userName", userName);
        CacheUtil.putString(act, "passWord", passWord);


        Call<LoginResult> call = MyApp.getNetApi().postLogining(userName, passWord);
        call.enqueue(new Callback<LoginResult>() {
            @Override
            public void onResponse(Call<LoginResult> call, Response<LoginResult> response) {

                // The progress dialog opened in initStorage is closed on every response, good or
                // bad.
                UiUtils.closeProgressDialog();


                Log.d("wisely", ">-----json:" + new Gson().toJson(response.body()));

                if(response.body() == null) {
                    UiUtils.showToast("发生未知错误");
                    return;
                }

                LoginResult result = response.body();

                // Status -1 on the envelope, or missing data, shows the server's own message; only
                // data status 0 continues.
                if(result.getStatus() == -1 || result.getData() == null) {
                    UiUtils.showToast(result.getMsg());
                    return;
                }

                int status = result.getData().getStatus();
                if (status == SUCCESS) {

                    // mLoginName must be set before testMac, which sends it with the IMEI to the
                    // binding check.
                    mLoginName = result.getData().getAuthInfo().getUser().getLoginName();

                    testMac(result);
                } else {

                    showLoginErrorMessage(status);

                }
            }

            @Override
            public void onFailure(Call<LoginResult> call, Throwable t) {

                UiUtils.showToast("访问失败");
                UiUtils.closeProgressDialog();
            }
        });


    }

    private void showLoginErrorMessage(int status) {
        // Maps a status to an entry of the login_message array: ABNORMAL (-1) uses index 0, 1 to 6
        // use their own index, and anything else uses 7. For example, LEAVED (4) shows messages[4]
        // and 9 shows messages[7], so the array needs at least eight entries.
        String[] messages = StringUtil.getStringArray(R.array.login_message);
        if(status == ABNORMAL) {
            UiUtils.showToast(messages[0]);
        } else if(status > 0 && status < 7){
            UiUtils.showToast(messages[status]);
        } else {
            UiUtils.showToast(messages[7]);
        }
    }


    String mLoginName = "";

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    void getImei() {
        // A null IMEI is treated like a refused permission and opens the settings dialog;
        // otherwise the storage permission check runs next, and that check starts the network
        // chain.
        mIMEI = SystemUtil.getIMEI(MyApp.getInstance().getApplicationContext());
        if(mIMEI == null) {
            AskForPermission(R.string.permission_read_phone_state_never_askagain);
        } else {
            LoginActivityPermissionsDispatcher.initStorageWithCheck(this);
        }
    }

    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    void onShowRationaleForImei(PermissionRequest request) {
        // No explanation is shown; the system request resumes at once.
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    void onImeiDenied() {
        AskForPermission(R.string.permission_read_phone_state_never_askagain);
    }

    /**
     * 到应用设置中心打开权限
     */
    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    void onImeiNeverAskAgain() {
        AskForPermission(R.string.permission_read_phone_state_never_askagain);
    }

    LoginResult mLoginResult = null;
    /**
     * The result is kept in mLoginResult so the permission callback for request code 10 can run
     * this check again. With an empty IMEI the method returns silently. The server message decides
     * the outcome: only the exact text 账号匹配专用手机 opens the main screen, and any other message,
     * including the already-bound text, is shown as a toast.
     */
    private void testMac(LoginResult result) {
        mLoginResult = result;
        if(TextUtils.isEmpty(mIMEI))
            return;

        Call<WithDrawResult> call = MyApp.getNetApi().getPhoneBind(mLoginName, mIMEI);
        call.enqueue(new Callback<WithDrawResult>() {
            @Override
            public void onResponse(Call<WithDrawResult> call, Response<WithDrawResult> response) {
                if(response.isSuccessful() && response.body() != null){
                    if("账号已绑定专用手机，请更换该手机登录".equals(response.body().getMsg())){
                        UiUtils.showToast(response.body().getMsg());
                    }else if ("账号匹配专用手机".equals(response.body().getMsg())){
                        startAct(mLoginResult);
                    }else {
                        UiUtils.showToast(response.body().getMsg());
                    }
                } else {
                    UiUtils.showToast("验证失败");
                }
            }

            @Override
            public void onFailure(Call<WithDrawResult> call, Throwable t) {
                UiUtils.showToast("验证失败");
            }
        });
    }


    private void startAct(LoginResult result) {

        // Opening the main screen needs data, a department and a menu named 执法协同联动; the login
        // result and the current time are stored in MyApp before the menu search.
        if (result.getData() != null) {
            List<LoginResult.DataBean.AuthInfoBean.MenusBean> list = result.getData().getAuthInfo().getMenus();

            if (result.getData().getAuthInfo().getDept() != null) {

                MyApp.getInstance().setLoginResult(result);
                MyApp.getInstance().setLoginDate(new Date());

                for (int i = 0; i < list.size(); i++) {
                    // The first matching menu wins. Its department short name is looked up in
                    // MyApp to get the id cached as department_id, MainActivity receives the
                    // department, login name, staff name and mobile, and this screen finishes. If
                    // the list ends without a match, the account lacks the menu.
                    if (list.get(i).getMenuName().equals("执法协同联动")) {

                        String myDept = result.getData().getAuthInfo().getDept().getShortName();
                        String loginName = result.getData().getAuthInfo().getUser().getLoginName();
                        String staffName = result.getData().getAuthInfo().getStaff().getStaffName();
                        String mobile = result.getData().getAuthInfo().getStaff().getMobile();



                        String deptId = MyApp.queryDeptIdByName(myDept);

                                CacheUtil.putString(act, "department_id", deptId);


                        MainActivity.toMe(LoginActivity.this, myDept, loginName, staffName, mobile);
                        finish();
                        return;
                    }
                }

                UiUtils.showToast("该账号没有权限");
            } else {
                UiUtils.showToast("该账号没有权限");
            }
        } else {
            UiUtils.showToast("获取账号信息失败,请重试!");
        }
    }

    @OnClick(R.id.btn_login)
    public void onClick() {

        // Entry point of the login chain. Trimming means input of only spaces counts as empty; the
        // permission dispatcher calls getImei once phone-state access is granted.
        if(!Utils.isNetConnection(this)) {
            UiUtils.showToast("请检查是否已打开网络");
            return;
        }

        passWord = passwordEdit.getText().toString().trim();
        userName = userNameEdit.getText().toString().trim();

        if(userName.isEmpty() || passWord.isEmpty()) {
            UiUtils.closeProgressDialog();
            UiUtils.showToast("用户名或密码不能为空");
        } else {
            LoginActivityPermissionsDispatcher.getImeiWithCheck(this);
        }
    }

    private void queryAllDeptID() {

        // First network step, started by initStorage; a null body, a non-zero status or a
        // transport error all post MSG_QUERYDEPTID_FAILE.
        Call<DeptID> call = MyApp.getNetApi().getAllDeptID();
        call.enqueue(new Callback<DeptID>() {
            @Override
            public void onResponse(Call<DeptID> call, Response<DeptID> response) {
                if(response.body() != null && response.body().getStatus() == 0) {

                    Message msg = Message.obtain();
                    msg.what = MSG_QUERYDEPTID_SUCCESS;
                    msg.obj = response.body().getData();

                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(MSG_QUERYDEPTID_FAILE);
                }
            }

            @Override
            public void onFailure(Call<DeptID> call, Throwable t) {
                mHandler.sendEmptyMessage(MSG_QUERYDEPTID_FAILE);

            }
        });
    }

    /**
     * Fixed department names and ids, used when the department query fails.
     */
    private void errorDeptId() {
        MyApp.deptIds.put("发改委", "270c1c53-7459-47e3-b92c-c17f7f14fca4");
        MyApp.deptIds.put("税务", "4af15590-eb70-41b0-9134-f229dd498c86");
        MyApp.deptIds.put("工商", "60e0cc9f-dfa9-45f0-8bd9-b7ffa74569ba");
        MyApp.deptIds.put("物价", "70bb0803-cfa6-44a9-9ee3-252e058a1336");
        MyApp.deptIds.put("旅游委", "b8a44762-fc8c-451a-9bba-4a09ece539a8");
        MyApp.deptIds.put("城管", "e7d07378-b6cb-46f9-8ba8-b9a93e5375e8");
        MyApp.deptIds.put("景区", "ec552dec-3e1c-4abb-a9e7-4f354e431ad4");
        MyApp.deptIds.put("公安", "fdc8f77e-21e7-4cf4-a7cb-130b941dad34");
        MyApp.deptIds.put("昭陵村", "99f174bf-59df-43e9-ab75-0332eae41b70");
        MyApp.deptIds.put("康陵村", "9ba5fc83-0e5e-44ef-91cd-a2f31d135d5a");
    }

    /**
     * Fixed event types, each name as both key and value, used when the event query fails.
     */
    private void errorEventAttr() {

        MyApp.eventNatures.put("斗殴", "斗殴");
        MyApp.eventNatures.put("非法一日游", "非法一日游");
        MyApp.eventNatures.put("消费欺诈", "消费欺诈");
        MyApp.eventNatures.put("闹事", "闹事");
        MyApp.eventNatures.put("强制购物", "强制购物");
        MyApp.eventNatures.put("逃票", "逃票");
        MyApp.eventNatures.put("交通事故", "交通事故");
        MyApp.eventNatures.put("其他", "其他");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 10 is handled here rather than by the dispatcher: a grant runs testMac
        // again with the stored login result, and a refusal shows the apply-permission dialog.
        // Other codes go to the generated dispatcher, which calls the annotated methods above.
        if (requestCode == 10) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                testMac(mLoginResult);
            } else {
                mApplyPermissionDialog.show("请去授权中心打开读取手机状态的权限");
            }
        } else {
            LoginActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        }


    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void initStorage() {

        // The progress dialog opened here stays up until a failure or the login response closes
        // it; the database manager is created before the query because the handler writes into it.
        UiUtils.showProgressDialog(act, "正在登录,请稍后...");
        mDeptIdDbManager = new DeptIdDbManager();
        queryAllDeptID();
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleForStorage(PermissionRequest request) {
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageDenied() {
        // A refused storage permission only shows a toast, so the network chain never starts.
        Toast.makeText(this, R.string.permission_white_external_denied, Toast.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageNeverAskAgain() {
        AskForPermission(R.string.permission_white_external_never_askagain);
    }

    /**
     * Shared dialog for refused permissions: Cancel just closes it, and Settings opens this app's
     * details page, addressed by a package: URI, where permissions can be switched on.
     */
    private void AskForPermission(@StringRes int messageResId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        builder
                .setTitle(R.string.permission_require)
                .setMessage(messageResId)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }).create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView.
        unregisterReceiver(receiver);
    }


    class MyTextChangedListener implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The watcher removes itself before setText, because setText would call onTextChanged
            // again and recurse without end; it is added back afterwards. The cursor is then put
            // at the end of the new text, so typing ab shows AB with the cursor after B.
            userNameEdit.removeTextChangedListener(this);

            userNameEdit.setText(s.toString().toUpperCase());
            userNameEdit.setSelection(s.toString().length());

            userNameEdit.addTextChangedListener(this);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }


}
