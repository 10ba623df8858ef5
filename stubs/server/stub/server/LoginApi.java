package stub.server;

import static stub.server.Http.map;
import static stub.server.Http.reply;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's back-end: departments, event natures, log-in and device binding
 * (port 8001: api/Lz/GetAllDept, GetEventNatureList, GetPhoneBind, api/User/Login).
 */
final class LoginApi {
    static final String BOUND = "账号已绑定专用手机，请更换该手机登录", MATCH = "账号匹配专用手机";

    static void register(Map<String, Http.Route> m, final Store s) {
        m.put("/api/Lz/GetAllDept", r -> reply(0, "成功", map("BuMen", of(s, "BuMen"), "XiangZhen", of(s, "XiangZhen"))));
        m.put("/api/Lz/GetEventNatureList", r -> {
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < s.natures.size(); i++) out.add(map("id", String.valueOf(i + 1), "name", s.natures.get(i)));
            return reply(0, "成功", out);
        });
        m.put("/api/User/Login", r -> login(s, r.p("loginName"), r.p("password")));
        m.put("/api/Lz/GetPhoneBind", r -> {
            Store.User u = s.user(r.p("loginName", ""));
            String mac = r.p("mac", "");
            if (u == null) return reply(-1, "账号不存在", -2);
            if (mac.isEmpty()) return reply(-1, "设备号为空", -1);
            if (u.mac == null) u.mac = mac;
            return u.mac.equals(mac) ? reply(0, MATCH, 1) : reply(0, BOUND, -1);
        });
    }

    /** data.status: 0 ok, 1 wrong password, 2 no such name, else the account's own state (3..6). */
    static Map<String, Object> login(Store s, String name, String password) {
        if (name == null || name.isEmpty() || password == null) return reply(-1, "用户名或密码不能为空", null);
        Store.User u = s.user(name);
        int st = u == null ? 2 : !u.password.equals(password) ? 1 : u.state;
        if (st != 0) return reply(0, "登录失败", map("status", st));
        Store.Dept d = s.deptByName(u.dept);
        List<Object> menus = new ArrayList<>(), funcs = new ArrayList<>();
        for (String x : u.menus) menus.add(map("menuName", x));
        for (String x : u.funcItems) funcs.add(map("displayName", x));
        Map<String, Object> auth = map(
                "user", map("loginName", u.loginName),
                "dept", d == null ? null : map("shortName", d.name),
                "staff", map("staffName", u.staffName, "mobile", u.mobile),
                "menus", menus, "funcItems", funcs);
        return reply(0, "登录成功", map("status", 0, "authInfo", auth));
    }

    static List<Object> of(Store s, String type) {
        List<Object> out = new ArrayList<>();
        for (Store.Dept d : s.depts) if (type.equals(d.type)) out.add(map("id", d.id, "name", d.name));
        return out;
    }
}
