/*
 * Hosts the main screen: a ViewPager of four fragments kept in step with a RadioGroup tab bar,
 * plus a title bar whose text and icons change with the tab. Login details arrive as intent extras
 * written by toMe, and startReleaseUI passes them on to the task-release screen. Push traffic
 * arrives through EventBus: a client-id event registers that id with the server through Retrofit.
 * A content event either plays a sound and reloads the first tab, or shows a badge on the fourth
 * tab. EventBus registration in getContentView is paired with unregistration in onDestroy.
 */
package com.manager.shisandb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.manager.shisandb.ActivityEx;
import com.manager.shisandb.MyApp;
import com.manager.shisandb.R;
import com.manager.shisandb.adapter.BaseFragmentAdapter;
import com.manager.shisandb.bean.DeptIdBean;
import com.manager.shisandb.bean.EventMessage;
import com.manager.shisandb.bean.EventMessageContent;
import com.manager.shisandb.bean.RegisterResult;
import com.manager.shisandb.db.DeptIdBeanDao;
import com.manager.shisandb.db.DeptIdDbManager;
import com.manager.shisandb.fragment.LawDiscussFragment;
import com.manager.shisandb.fragment.LawingFragment;
import com.manager.shisandb.fragment.RecordFargment;
import com.manager.shisandb.fragment.WaitLawingFragment;
import com.manager.shisandb.service.MyIntentService;
import com.manager.shisandb.service.MyPushService;
import com.manager.shisandb.utils.SystemUtil;
import com.manager.shisandb.utils.UiUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;
import retrofit2.Response;

/**
 *  MainActivity
 * 主界面
 */

public class MainActivity extends ActivityEx {

    /**
     * Filled by the generated binder after the layout is inflated; they are null again after
     * unbind.
     */
    @Bind(R.id.vp_mainAct)
    ViewPager vpMainAct;

    @Bind(R.id.ll_empty_mainAct)
    LinearLayout llEmptyMainAct;

    @Bind(R.id.rb_waitLawing)
    RadioButton rbWaitLawing;

    @Bind(R.id.rb_lawing)
    RadioButton rbLawing;

    @Bind(R.id.rb_recording)
    RadioButton rbRecording;

    @Bind(R.id.rb_chatting)
    RadioButton rbChatting;

    @Bind(R.id.rg_mianBar)
    RadioGroup rgMianBar;

    @Bind(R.id.ll_releaseTask_titleBar)
    LinearLayout llReleaseTask;

    @Bind(R.id.iv_logo_titleBar)
    ImageView ivLogo;

    @Bind(R.id.iv_return_titleBar)
    ImageView ivReturn;

    @Bind(R.id.tv_title_titleBar)
    TextView tvTitle;

    @Bind(R.id.btn_redpoint1)
    Button btnRedPoint1;

    @Bind(R.id.btn_redpoint2)
    Button btnRedPoint2;

    @Bind(R.id.ll_im_titleBar)
    LinearLayout llImTitle;

    @Bind(R.id.iv_discuss_search)
    ImageView ivSearch;

    @Bind(R.id.btn_redpoint3)
    AppCompatButton mFourthRedPoint;


    /**
     * Page indices into the ViewPager, matching the order in which initView adds the fragments.
     */
    private static final int TAB_FIRST = 0;
    private static final int TAB_SECOND = 1;
    private static final int TAB_THIRD = 2;
    private static final int TAB_FOUR = 3;
    private static final int TAB_FIVE = 4;

    /**
     * Page order is wait, lawing, record and discuss, at indices 0 to 3.
     */
    private ArrayList<Fragment> fragments;

    /**
     * Department name from the extras; MyApp.queryDeptIdByName turns it into the id used for push
     * registration and message matching.
     */
    private String myDept;

    private  String  loginName;

    private String mobile;

    private String staffName;


    // 个推相关的具体变量和方法
    private String clientid;


    // 个推相关
    @Override
    protected int getContentView() {
        // 个推相关
        EventBus.getDefault().register(this);
        // The EventBus subscription and push SDK setup happen when the layout id is requested, so
        // this must run once per instance; EventBus throws if the same subscriber registers twice.
        PushManager.getInstance().initialize(MyApp.getsContext(), MyPushService.class);
        PushManager.getInstance().registerPushIntentService(MyApp.getsContext(), MyIntentService.class);
        return R.layout.activity_main;
    }



    @Override
    protected void initData() {

    }
    /**
     * Keys written here must match the ones initView reads back; null values are stored as they
     * are.
     */
    public static void toMe(Context context,String myDept,String loginName,String staffName,String mobile) {
        Intent intent = new Intent(context, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("myDept",myDept);
        bundle.putString("loginName",loginName);

        bundle.putString("staffName",staffName);
        bundle.putString("mobile",mobile);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    @Override
    protected void initView() {
        // Requires launch through toMe or with the same extras, because getExtras returns null
        // when the intent carries none.
        Bundle bundle = getIntent().getExtras();
        myDept = bundle.getString("myDept");
        loginName = bundle.getString("loginName");
        mobile = bundle.getString("mobile");
        staffName = bundle.getString("staffName");
        fragments  = new ArrayList<>();
        waitLawingFragment = new WaitLawingFragment();
        fragments.add(waitLawingFragment);
        fragments.add(new LawingFragment());
        fragments.add(new RecordFargment());
        fragments.add(new LawDiscussFragment());
        // Swipes are mirrored onto the radio bar by MyPage, while taps on the bar drive the pager
        // through addListener.
        vpMainAct.addOnPageChangeListener(new MyPage());
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(
                getSupportFragmentManager(), fragments);
        vpMainAct.setAdapter(adapter);
        // A limit of 3 with four pages keeps every fragment alive, so switching tabs never
        // recreates one.
        vpMainAct.setOffscreenPageLimit(3);
        addListener();
    }

    private void checkAccountPermission(String name) {
        DeptIdDbManager deptIdDbManager = new DeptIdDbManager();
        QueryBuilder<DeptIdBean> qb = deptIdDbManager.getQueryBuilder();
        qb.where(DeptIdBeanDao.Properties.Name.eq(name));
        // Takes the first row matching the name; an empty result makes get(0) throw.
        DeptIdBean deptIdBean = qb.list().get(0);
        rbRecording.setEnabled(!deptIdBean.getType().equals("XiangZhen"));
    }

    public  int getViewPageSelectIndex(){
        return vpMainAct.getCurrentItem();
    }
    // 为 实例化的组件设置监听器
    private void addListener() {
        // Tapping a tab moves the pager and sets the title; the loop with MyPage ends because
        // re-selecting the current page or re-checking a checked button fires no further callback.
        rgMianBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_waitLawing:
                        llReleaseTask.setVisibility(View.GONE);
                        vpMainAct.setCurrentItem(TAB_FIRST);
                        tvTitle.setText(R.string.waitGetting);
                        llImTitle.setVisibility(View.GONE);
                        break;
                    case R.id.rb_lawing:
                        llReleaseTask.setVisibility(View.GONE);
                        vpMainAct.setCurrentItem(TAB_SECOND);
                        tvTitle.setText(R.string.lawing);
                        llImTitle.setVisibility(View.GONE);
                        break;
                    case R.id.rb_recording:
                        llReleaseTask.setVisibility(View.GONE);
                        vpMainAct.setCurrentItem(TAB_THIRD);
                        tvTitle.setText(R.string.recording);
                        // Only the third tab shows the llImTitle area with the search icon, and
                        // the release button is hidden on all four tabs.
                        llImTitle.setVisibility(View.VISIBLE);
                        ivSearch.setImageResource(R.mipmap.icon_search);
                        break;
                    case R.id.rb_chatting:
                        llReleaseTask.setVisibility(View.GONE);
                        vpMainAct.setCurrentItem(TAB_FOUR);
                        tvTitle.setText(R.string.chatting);
                        llImTitle.setVisibility(View.GONE);
                        break;
                }
            }
        });

    }



    /**
     * Mirrors the pager onto the radio bar. Checking a button triggers the RadioGroup listener,
     * which then sets the title for that page.
     */
    class MyPage implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case TAB_FIRST:
                    // The page is already current here, so this call returns without another
                    // onPageSelected.
                    vpMainAct.setCurrentItem(TAB_FIRST);
                    rbWaitLawing.setChecked(true);
                    break;
                case TAB_SECOND:
                    vpMainAct.setCurrentItem(TAB_SECOND);
                    rbLawing.setChecked(true);
                    break;
                case TAB_THIRD:
                    vpMainAct.setCurrentItem(TAB_THIRD);
                    rbRecording.setChecked(true);
                    break;
                case TAB_FOUR:
                    vpMainAct.setCurrentItem(TAB_FOUR);
                    rbChatting.setChecked(true);
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Returns the time one day ahead: called at 09:30, it gives 09:30 of the next day as
     * yyyy-MM-dd HH:mm:ss in the default time zone. bindGeTui sends it as ValidTime.
     */
    public String getTime(){
        //获取系统时间
        java.util.Calendar calendar= java.util.Calendar.getInstance();
        calendar.setTime(new java.util.Date());
        // 日期往后推一天
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        java.util.Date date=calendar.getTime();
        String dateString=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        return  dateString;
    }

    /**
     * The generated binder wires this method to the release view through a debouncing listener.
     */
    @OnClick({R.id.ll_releaseTask_titleBar})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_releaseTask_titleBar:
                startReleaseUI();
                break;
            default:
                break;
        }
    }

    // 启动ReleaseTaskActivity
    private void startReleaseUI() {
        // 发布任务
        Intent intent = new Intent(this, ReleaseTaskActivity.class);
        // Forwards the same four extras that toMe supplied.
        Bundle bundle = new Bundle();
        bundle.putString("loginName",loginName);
        bundle.putString("myDept",myDept);
        bundle.putString("staffName",staffName);
        bundle.putString("mobile",mobile);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // 个推相关
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in getContentView, so no further events reach this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }


    // 个推相关
    WaitLawingFragment waitLawingFragment;

    /**
     * Delivered on the main thread because the handler touches views and starts media.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(EventMessageContent event) {
        String msg = event.getMsg();
        Log.d("wisely","-------msg:"+msg);

        // Only an exact match plays the hint sound; the reload runs only while the first page is
        // showing, and the other pages are left as they are.
        if (msg.equals("pointTypeMLDSAAWDAADZF")){
            SystemUtil.startMedia(act, R.raw.hint);
            if (vpMainAct.getCurrentItem ()==TAB_FIRST){//如果当前正好处于待受理界面
                //则执行刷新操作
                if (waitLawingFragment!=null)
                    waitLawingFragment.loadData();
            }
        } else if (msg.contains("MemberOriID")){
            // A message that mentions this department's id shows the fourth-tab badge, except when
            // that tab is already open.
            if (notify2Refresh(msg)){
                if (vpMainAct.getCurrentItem() != TAB_FOUR){
                    mFourthRedPoint.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Resolves the department id from myDept and checks whether it appears anywhere in the raw
     * message text.
     */
    public boolean notify2Refresh(String str){
        String str_deptId = MyApp.queryDeptIdByName(myDept);
        return str.contains(str_deptId);
    }

    // 个推相关的具体方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(EventMessage event) {
        // The EventMessage overload is picked by event type and carries the push client id, which
        // is then sent to the server.
        clientid = event.getMsg();
        bindGeTui(clientid);

    }
    /**
     * 注册个推id信息
     * */
    private void bindGeTui(final String clientid) {
        // The registration is sent as valid for one day from now, using getTime.
        String time = getTime();
        HashMap<String, String> map = new HashMap<>();
        // 部门
        map.put("MemberOriID", MyApp.queryDeptIdByName(myDept));
        // 个推id
        map.put("PushUserId", clientid);
        // 个推id
        map.put("PushChannelId", clientid);
        // 有效期
        map.put("ValidTime", time);
        // 登录名
        map.put("LoginName", loginName);

        // enqueue runs the request in the background, and on Android Retrofit delivers the
        // callbacks on the main thread, so toasts can be shown from them.
        Call<RegisterResult> call = MyApp.getNetApiLawDiscuss().postRegister(map);
        call.enqueue(new retrofit2.Callback<RegisterResult>() {
            @Override
            public void onResponse(Call<RegisterResult> call, Response<RegisterResult> response) {
                // A non-2xx reply shows the registration-error toast, while a network or parsing
                // failure goes to onFailure.
                if (response.isSuccessful()){
                    RegisterResult body = response.body();
                }
                else {
                    UiUtils.showToast("个推注册错误" );
                }
            }
            @Override
            public void onFailure(Call<RegisterResult> call, Throwable t) {
                UiUtils.showToast("个推更新失败");
            }
        });
    }

    public int getFmIndex() {
        return fmIndex;
    }

    private int fmIndex;

    @Override
    protected void onResume() {
        // MyApp acts as a one-shot flag asking for a return to the first tab; clearing it stops
        // later resumes from jumping back again.
        if (MyApp.getInstance().isBackToFirstTab()) {
            vpMainAct.setCurrentItem(TAB_FIRST);
            MyApp.getInstance().setBackToFirstTab(false);
        }
        super.onResume();
    }

}
