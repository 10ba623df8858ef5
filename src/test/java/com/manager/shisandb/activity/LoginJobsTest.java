package com.manager.shisandb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.EditText;

import com.manager.shisandb.AppTestBase;
import com.manager.shisandb.MyApp;
import com.manager.shisandb.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

import stub.server.Store;

/** Log in through LoginActivity against the stand-in; then MainActivity's push registration. */
public class LoginJobsTest extends AppTestBase {
    private LoginActivity act;

    @Before
    public void startLogin() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        act = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private Intent login(String name, String password) {
        ((EditText) act.findViewById(R.id.userName_edit)).setText(name);
        ((EditText) act.findViewById(R.id.password_edit)).setText(password);
        ((Button) act.findViewById(R.id.btn_login)).performClick();
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(act).getNextStartedActivity()) != null || ShadowToast.getTextOfLatestToast() != null);
        return started[0];
    }

    @Test
    public void goodLoginOpensMainWithTheUserAndRegistersPush() {
        Intent main = login("ga01", "123456");
        assertNotNull(ShadowToast.getTextOfLatestToast(), main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("公安", main.getStringExtra("myDept"));
        assertEquals("GA01", main.getStringExtra("loginName"));
        assertEquals("张伟", main.getStringExtra("staffName"));
        assertEquals("13800000001", main.getStringExtra("mobile"));
        assertEquals("101", MyApp.queryDeptIdByName("公安"));
        assertEquals("XiangZhen", MyApp.queryDeptTypeByName("十三陵镇"));
        assertTrue(MyApp.eventNatures.containsKey("逃票"));
        assertTrue(act.isFinishing());

        // MainActivity's push start: the client id reaches SaveRegisterForBaiduPush under the department id
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, main).setup();
        waitFor(() -> {
            Set<String> cids = server.store().pushClients.get("101");
            return cids != null && !cids.isEmpty();
        });
        c.pause().stop().destroy();
    }

    @Test
    public void refusedLoginsShowTheirMessages() {
        String[] messages = act.getResources().getStringArray(R.array.login_message);
        assertNull(login("ga01", "wrong"));
        assertEquals(messages[1], ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertNull(login("zt01", "123456"));
        assertEquals(messages[3], ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        for (Store.User u : server.store().users) if (u.loginName.equals("ZT01")) u.state = -2;
        assertNull(login("zt01", "123456"));
        assertEquals("a negative status other than -1", messages[7], ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertNull(login("", "123456"));
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertNull(login("jq01", "123456"));
        assertEquals("账号已绑定专用手机，请更换该手机登录", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertNull(login("gs01", "123456"));
        assertEquals("该账号没有权限", ShadowToast.getTextOfLatestToast());
    }
}
