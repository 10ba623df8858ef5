/*
 * Sets up the whole process once at launch, then serves as a static access point. onCreate records
 * the context, sets a StrictMode VM policy, opens the database helper, and builds three Retrofit
 * clients over one OkHttpClient. It then prepares department lookups, an in-memory cache, the
 * image loader, the location SDK, the crash handler, the emoticon data and a broadcast receiver.
 * The static getters and query methods read fields that onCreate assigns, so they give null, or
 * fail, if called before it has run. The class also tracks activities for exit() and holds shared
 * UI state and login data.
 */
package com.manager.shisandb;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.StrictMode;
import android.support.v4.util.LruCache;
import android.util.Log;

import cn.hadcn.keyboard.ChatKeyboardLayout;
import cn.hadcn.keyboard.EmoticonEntity;
import cn.hadcn.keyboard.utils.EmoticonBase;

import com.baidu.mapapi.SDKInitializer;
import com.manager.shisandb.bean.DeptIdBean;
import com.manager.shisandb.bean.LoginResult;
import com.manager.shisandb.db.DeptIdBeanDao;
import com.manager.shisandb.db.DeptIdDbManager;
import com.manager.shisandb.db.base.DataBaseManager;
import com.manager.shisandb.interf.CheckNetApi;
import com.manager.shisandb.interf.NetApi;
import com.manager.shisandb.interf.NetApiLawDiscuss;
import com.manager.shisandb.utils.CrashHandler;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyApp extends Application {
    /**
     * Activities registered through addActivity, kept in insertion order; exit() finishes each of
     * them in that order.
     */
    private List<Activity> activityList = new LinkedList<Activity>();

    /**
     * Static, so the instance setter setLoginResult writes the one value that every caller shares.
     */
    public static LoginResult mLoginResult;
    public static DeptIdDbManager mDeptIdDbManager;//部门数据库
    public static HashMap<String, String> deptIds;//部门名字和ID的HashMap。
    public static HashMap<String, String> eventNatures;//事件性质名字和ID的HashMap。
    /**
     * Set in onCreate; getInstance falls back to creating its own object only while this is still
     * null.
     */
    private static MyApp instance;//运行App的实例
    public final ImageLoader imageLoader = ImageLoader.getInstance();
    private SDKReceiver mReceiver;
    /**
     * Starts as an empty string, so getTempAddress gives null only after setTempAddress(null).
     */
    private String tempAddress = "";//临时放置地址

    /**
     * These three Retrofit/service pairs are assigned once in onCreate; the getters return null
     * before that.
     */
    private static NetApi netApi;
    private static Retrofit retrofit;
    private static NetApiLawDiscuss netApiLawDiscuss;
    private static Retrofit retrofitlawDis;
    private static CheckNetApi checkNetApi;
    private static Retrofit retrofitCheck;
    /**
     * Static and shared like mLoginResult; getLoginDate formats it on demand.
     */
    public static Date mLoginDate; //登陆日期
    /**
     * Assigned as the very first step of onCreate, so later setup steps such as crashHandler.init
     * can already use it.
     */
    private static Context sContext;
    /**
     * Defaults to 1 until setFmIndex is called.
     */
    private int fmIndex = 1;
    private boolean backToFirstTab = false;
    /**
     * Keyed by string, holding string maps; its size limit is set in onCreate.
     */
    private LruCache<String, HashMap<String, String>> lruCache;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getsContext() {
        return sContext;
    }

    /**
     * 系统入口
     */
    @Override
    public void onCreate() {
        super.onCreate();

        sContext = this;
        // Applies only above LOLLIPOP (API 22 and up); builder.build() runs before
        // detectFileUriExposure is added, and the built policy replaces the current VM policy.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        //数据库管理器初始化。
        DataBaseManager.initOpenHelper(this);

        // One client with 30-second connect, write and read timeouts, shared by all three Retrofit
        // instances so they use the same connection pool and limits.
        OkHttpClient client = new OkHttpClient.Builder()
                //设置超时时间
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS).build();

        // The base URL comes from the system property when set, otherwise from the default;
        // Retrofit rejects a base URL that does not end in "/". Gson converts the JSON bodies.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("shisandb.api.url", "http://203.0.113.10:8001/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        // create returns a proxy that turns each NetApi method call into an HTTP request against
        // this base URL.
        netApi = retrofit.create(NetApi.class);

        // A second server with its own base URL and property name, using the same client and
        // converter.
        retrofitlawDis = new Retrofit.Builder()
                .baseUrl(System.getProperty("shisandb.im.url", "http://203.0.113.10:8002/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        netApiLawDiscuss = retrofitlawDis.create(NetApiLawDiscuss.class);

        // The update-check service; its base URL follows the same property-or-default rule and
        // must also end in "/".
        retrofitCheck = new Retrofit.Builder()
                .baseUrl(System.getProperty("shisandb.update.url", "http://www.app-update.example/appadmin/admin/version/getApk/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        checkNetApi = retrofitCheck.create(CheckNetApi.class);

        // Must exist before queryDeptIdByName, queryDeptIds or queryDeptTypeByName is called,
        // since each one dereferences it directly.
        mDeptIdDbManager = new DeptIdDbManager();
        deptIds = new HashMap<>();
        eventNatures = new HashMap<>();
        // From here on, getInstance returns the object the system created rather than making a new
        // one.
        instance = this;

        //图片加载LruCache缓存
        //获取最大使用内存空间
        int memory = (int) Runtime.getRuntime().maxMemory();
        // Android's LruCache counts one unit per entry unless sizeOf is overridden, so the limit
        // counts entries, not bytes: with a 256 MB heap, maxMemory is 268435456 and the cache
        // accepts that many entries.
        lruCache = new LruCache<>(memory);

        // Passes the application context so the loader does not keep any activity alive.
        initImageLoader(getApplicationContext());

        //初始化定位
        SDKInitializer.initialize(this);

        // Uses sContext, which was already set at the start of onCreate.
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(sContext);

        // Runs on every launch, but it only writes data when the keyboard library reports that its
        // emoticons are not yet initialised.
        initEmoticons();

        // 注册 SDK 广播监听者
        IntentFilter iFilter = new IntentFilter();
        // Only these three action strings are delivered to SDKReceiver.onReceive.
        iFilter.addAction("permission check ok");
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mReceiver = new SDKReceiver();
        // Registered through the Application, so the receiver stays tied to the process rather
        // than to any activity.
        registerReceiver(mReceiver, iFilter);

    }

    private void initEmoticons() {
        // The check makes this a one-time step: once the database reports success, later launches
        // skip rebuilding the two asset-based emoticon sets.
        if (!ChatKeyboardLayout.isEmoticonInitSuccess(this)) {
            List<EmoticonEntity> configs = new ArrayList<>();
            configs.add(new EmoticonEntity("emoticons/xhs", EmoticonBase.Scheme.ASSETS));
            configs.add(new EmoticonEntity("emoticons/tusiji", EmoticonBase.Scheme.ASSETS));
            ChatKeyboardLayout.initEmoticonsDB(this, true, configs);
        }
    }

    /**
     * 根据名字从数据库中查找deptID
     *
     * @param deptName
     * @return
     */
    public static String queryDeptIdByName(String deptName) {
        // greenDAO's unique() returns null when no row has this name, which gives a null id; it
        // throws if more than one row matches.
        QueryBuilder<DeptIdBean> qb = mDeptIdDbManager.getQueryBuilder();
        DeptIdBean deptIdBean = qb.where(DeptIdBeanDao.Properties.Name.eq(deptName)).unique();
        String deptId = deptIdBean == null ? null : deptIdBean.getId();
        return deptId;
    }

    /**
     * 从数据库中查找所有的deptId,用逗号隔开
     *
     * @return
     */
    public static String queryDeptIds() {
        // Joins every stored id with commas and adds no trailing comma, e.g. ids 3, 7, 12 give
        // "3,7,12"; an empty table gives "".
        StringBuilder deptIds = new StringBuilder();
        QueryBuilder<DeptIdBean> qb = mDeptIdDbManager.getQueryBuilder();
        List<DeptIdBean> deptIdBeans = qb.list();
        for (int i = 0; i < deptIdBeans.size(); i++) {
            DeptIdBean deptIdBean = deptIdBeans.get(i);
            String deptId = deptIdBean.getId();
            if (i == (deptIdBeans.size() - 1)) {
                deptIds.append(deptId);
            } else {
                deptIds.append(deptId + ",");
            }
        }
        return deptIds.toString();
    }

    /**
     * 根据名字从数据库中查找deptType
     *
     * @param deptName
     * @return
     */
    public static String queryDeptTypeByName(String deptName) {
        // Same lookup as queryDeptIdByName, but it returns the type column; null when the name is
        // absent.
        QueryBuilder<DeptIdBean> qb = mDeptIdDbManager.getQueryBuilder();
        DeptIdBean deptIdBean = qb.where(DeptIdBeanDao.Properties.Name.eq(deptName)).unique();
        String deptType = deptIdBean == null ? null : deptIdBean.getType();
        return deptType;
    }

    /**
     * 获取Netapi接口
     *
     * @return NetApi
     */
    public static NetApi getNetApi() {
        return netApi;
    }

    public static CheckNetApi getCheckNetApi() {
        return checkNetApi;
    }

    /**
     * 获取NetApiLawDiscuss
     *
     * @return NetApiLawDiscuss
     */
    public static NetApiLawDiscuss getNetApiLawDiscuss() {
        return netApiLawDiscuss;
    }

    /**
     * 获取MyApplication
     *
     * @return
     */
    public static MyApp getInstance() {
        // Before onCreate, this creates and caches a MyApp that the system never started, so its
        // onCreate-assigned instance fields stay unset.
        if (instance == null) {
            instance = new MyApp();
        }
        return instance;
    }


    /**
     * 添加Activity到容器中
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        // There is no duplicate check, so the same activity added twice is finished twice by
        // exit().
        activityList.add(activity);
    }

    /**
     * 遍历所有Activity并finish
     */
    public void exit() {
        // finish only asks each activity to close; System.exit(0) then ends the process at once,
        // so callbacks those finish calls would trigger may not get to run.
        for (Activity activity : activityList) {
            activity.finish();
        }
        System.exit(0);
    }

    /**
     * 百度SDK广播接收者
     */
    public class SDKReceiver extends BroadcastReceiver {

        /**
         * Logs each received action under the tag "Test".
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("Test", "action: " + action);
            if (action.equals("permission check error")) {
            } else if (action.equals("permission check ok")) {
            } else if (action.equals("network error")) {
            }
        }
    }


    /**
     * 初始化ImageLoader
     *
     * @param context
     */
    @SuppressWarnings("deprecation")
    private void initImageLoader(Context context) {
        //设置缓存目录
        File cacheDir = StorageUtils.getOwnCacheDirectory(context,
                "photoview/Wache");
        //创建配置ImageLoader
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPoolSize(3) //线程池内加载的数量
                .threadPriority(Thread.NORM_PRIORITY - 2) //降低线程的优先级保证UI线程不受影响
                .memoryCache(new WeakMemoryCache())
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCache(new UnlimitedDiscCache(cacheDir))
                .writeDebugLogs()
                .build();
        //全局初始化此配置
        ImageLoader.getInstance().init(config);
    }

    public String getTempAddress() {
        return tempAddress;
    }

    public void setTempAddress(String tempAddress) {
        this.tempAddress = tempAddress;
    }

    public void setFmIndex(int fmIndex) {
        this.fmIndex = fmIndex;
    }

    public int getFmIndex() {
        return fmIndex;
    }

    public void setBackToFirstTab(boolean backToFirstTab) {
        this.backToFirstTab = backToFirstTab;
    }

    public boolean isBackToFirstTab() {
        return backToFirstTab;
    }

    /**
     * Reads the static field, so every caller sees the same result.
     */
    public LoginResult getLoginResult() {
        return mLoginResult;
    }

    /**
     * Writes the static field through the instance, replacing the value for every caller.
     */
    public void setLoginResult(LoginResult mLoginResult) {
        this.mLoginResult = mLoginResult;
    }

    /**
     * Returns null when no date is set; otherwise it formats with a new SimpleDateFormat on each
     * call (24-hour clock, default time zone), which avoids sharing that thread-unsafe class.
     */
    public String getLoginDate() {
        if (mLoginDate == null)
            return null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(mLoginDate);
    }

    /**
     * Static like mLoginDate; a later call replaces the date for everyone.
     */
    public void setLoginDate(Date mLoginDate) {
        this.mLoginDate = mLoginDate;

    }
}
