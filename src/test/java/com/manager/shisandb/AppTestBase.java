package com.manager.shisandb;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.manager.shisandb.activity.MainActivity;
import com.manager.shisandb.bean.DeptID;
import com.manager.shisandb.bean.DeptIdBean;
import com.manager.shisandb.bean.EventAttr;
import com.manager.shisandb.bean.LoginResult;
import com.manager.shisandb.utils.ButtonUtil;
import com.manager.shisandb.utils.CacheUtil;
import com.manager.shisandb.utils.UiUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;
import stub.server.StubServer;

/**
 * Base of the app's tests: one back-end stand-in per test class on loopback (the app's URLs point at it),
 * the runtime permissions granted, and waitFor to run the main looper until something holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0, 0, 0);
        server.useForApp();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Statics outlive each test's app, looper and clock: ButterKnife's click guard re-armed by a post an earlier
     *  test left unrun, ButtonUtil's last click, UiUtils' progress dialog. */
    @Before
    public void resetStatics() throws Exception {
        Field f = DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
        ButtonUtil.isFastDoubleClick(View.NO_ID);
        f = UiUtils.class.getDeclaredField("sProgressDialog");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The state LoginActivity leaves for MainActivity (password 123456): departments in the local table, event
     *  natures, login result and date, department id; MainActivity's intent. */
    public static Intent login(String loginName) throws IOException {
        DeptID.Data d = MyApp.getNetApi().getAllDeptID().execute().body().getData();
        for (DeptID.BuMen b : d.getBuMen()) MyApp.mDeptIdDbManager.insertOrReplace(new DeptIdBean(b.getId(), b.getName(), "BuMen"));
        for (DeptID.XiangZhen x : d.getXiangZhen()) MyApp.mDeptIdDbManager.insertOrReplace(new DeptIdBean(x.getId(), x.getName(), "XiangZhen"));
        for (EventAttr.DataBean n : MyApp.getNetApi().getEventNature().execute().body().getData()) MyApp.eventNatures.put(n.getName(), n.getName());
        LoginResult r = MyApp.getNetApi().postLogining(loginName, "123456").execute().body();
        MyApp.getInstance().setLoginResult(r);
        MyApp.getInstance().setLoginDate(new Date());
        LoginResult.DataBean.AuthInfoBean a = r.getData().getAuthInfo();
        String dept = a.getDept().getShortName();
        CacheUtil.putString(MyApp.getsContext(), "department_id", MyApp.queryDeptIdByName(dept));
        return new Intent(MyApp.getsContext(), MainActivity.class).putExtra("myDept", dept).putExtra("loginName", loginName)
                .putExtra("staffName", a.getStaff().getStaffName()).putExtra("mobile", a.getStaff().getMobile());
    }

    /** Idles the main looper (and sleeps a little) until the condition holds; fails after about 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
