package stub.server;

import static stub.server.Http.map;
import static stub.server.Http.page;
import static stub.server.Http.reply;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's back-end: enforcement events and each department's row in them
 * (port 8001, api/Lz/...). A row's isResponse is 0 waiting, 1 in hand, 2 done, 3 declined.
 * List rows carry id = the row's id and manageID = the event's id, as the app sends them back.
 */
final class EventApi {

    static void register(Map<String, Http.Route> m, final Store s) {
        m.put("/api/Lz/GetDeptEvent", r -> deptEvents(s, r));
        m.put("/api/Lz/GetDeptEventAndSearchInfo", r -> search(s, r));
        m.put("/api/Lz/GetEvent", r -> detail(s, r.i("id", -1)));
        m.put("/api/Lz/ResponseEvent", r -> respond(s, r));
        m.put("/api/Lz/DoNotEvent", r -> {
            Store.Row row = row(s, r.i("id", -1), r.p("departId"));
            if (row == null) return reply(0, "事件不存在", -2);
            if (row.isResponse != 0) return reply(0, "该事件已处理，不能拒绝", 0);
            row.isResponse = 3;
            row.responseTime = Store.now();
            return reply(0, "已拒绝响应该事件", 1);
        });
        m.put("/api/Lz/WithdrawEvent", r -> {
            Store.Event e = s.event(r.i("id", -1));
            Store.User u = s.user(r.p("loginName", ""));
            if (e == null || e.withdrawn) return reply(0, "事件不存在或已撤回", -2);
            if (u == null || !u.dept.equals(e.releaseDeptName)) return reply(0, "只能撤回本部门发布的事件", -1);
            if (!untouched(e)) return reply(0, "已有部门响应，不能撤回", 0);
            e.withdrawn = true;
            return reply(0, "撤回成功", 1);
        });
        m.put("/api/Lz/ClaimEvent", r -> claim(s, r, true));
        m.put("/api/Lz/SsignedEvent", r -> claim(s, r, false));
        m.put("/api/Lz/SubmitEvent", r -> {
            Store.Row row = s.row(r.i("id", -1));
            String text = r.p("text", "").trim(), persons = r.p("persons", "").trim();
            if (row == null) return reply(-1, "事件不存在", -2);
            if (row.isResponse != 1) return reply(-1, "该事件不在处置中", 0);
            if (text.isEmpty() || persons.isEmpty()) return reply(-1, "执法结果和执法人员不能为空", -1);
            row.isResponse = 2;
            row.textDetails = text;
            row.performPeople = persons;
            row.performOverTime = Store.now();
            return reply(0, "提交成功", 1);
        });
        m.put("/api/Lz/ReportEvent", r -> report(s, r.body()));
    }

    /** With isAll (the waiting and in-hand lists): every row waiting (data0/c0) and in hand (data1/c1);
     *  without (the records): the finished rows (done or declined) of the month (count/model). */
    static Object deptEvents(Store s, Http.Req r) {
        String dept = r.p("deptId", ""), month = r.p("timeStamp", "");
        if (s.dept(dept) == null) return reply(-1, "部门不存在", null);
        int pi = r.i("pageIndex", 1), ps = r.i("pageSize", 15);
        List<Object> w = new ArrayList<>(), h = new ArrayList<>(), done = new ArrayList<>();
        for (Store.Event e : sorted(s.events)) {
            Store.Row row = s.row(e, dept);
            if (e.withdrawn || row == null) continue;
            if (row.isResponse == 0) w.add(item(e, row));
            if (row.isResponse == 1) h.add(item(e, row));
            if (row.isResponse >= 2 && e.releaseTime.startsWith(month)) done.add(item(e, row));
        }
        return reply(0, "成功", r.p("isAll") != null ? map("c0", w.size(), "c1", h.size(), "data0", page(w, pi, ps), "data1", page(h, pi, ps))
                : map("count", done.size(), "model", page(done, pi, ps)));
    }

    /** The department's finished rows of the month whose event mentions the text. */
    static Object search(Store s, Http.Req r) {
        String dept = r.p("deptId", ""), month = r.p("timeStamp", ""), text = r.p("searchInfo", "").trim();
        List<Object> out = new ArrayList<>();
        for (Store.Event e : sorted(s.events)) {
            Store.Row row = s.row(e, dept);
            if (e.withdrawn || row == null || row.isResponse < 2 || !e.releaseTime.startsWith(month)) continue;
            String all = e.actionNo + "|" + e.eventNature + "|" + e.eventAdd + "|" + e.textDetails + "|" + e.releaseDeptName
                    + "|" + e.alarmPeople + "|" + e.releasePeople + "|" + row.textDetails + "|" + row.performPeople;
            if (all.contains(text)) out.add(item(e, row));
        }
        return reply(0, "成功", map("count", out.size(), "model", page(out, r.i("pageIndex", 1), r.i("pageSize", 15))));
    }

    static Object detail(Store s, int id) {
        Store.Event e = s.event(id);
        if (e == null || e.withdrawn) return reply(-1, "事件不存在或已撤回", map("depts", new ArrayList<>()));
        List<Object> depts = new ArrayList<>();
        for (Store.Row r : e.depts) {
            depts.add(map("id", r.id, "actionNo", e.actionNo, "actionDepName", r.deptName,
                    "isResponse", r.isResponse, "responseTime", r.responseTime, "performPeople", r.performPeople,
                    "textDetails", r.textDetails, "performOverTime", r.performOverTime));
        }
        return reply(0, "成功", map("model", item(e, null), "depts", depts));
    }

    /** With departId (AffairEvent): data.dps = the event's other departments, to be pushed.
     *  Without (WithDrawResult): data 1 done, -2 refused. */
    static Object respond(Store s, Http.Req r) {
        String deptId = r.p("departId");
        Store.Row row = row(s, r.i("id", -1), deptId);
        String why = row == null ? "事件不存在" : row.isResponse != 0 ? "该事件已响应或已处理" : null;
        if (why != null) return deptId == null ? reply(0, why, -2) : reply(-1, why, map("dps", ""));
        row.isResponse = 1;
        row.responseTime = Store.now();
        if (deptId == null) return reply(0, "响应成功", 1);
        StringBuilder dps = new StringBuilder();
        for (Store.Row o : s.eventOfRow(row).depts) if (o != row) dps.append(dps.length() == 0 ? "" : ",").append(o.deptId);
        return reply(0, "响应成功", map("dps", dps.toString()));
    }

    /** ClaimEvent: my department takes the event in hand and adds the picked ones; SsignedEvent:
     *  assigns it to the picked departments. data -1 nothing to do, -2 claimed, -3 assigned by others. */
    static Object claim(Store s, Http.Req r, boolean claim) {
        Store.Event e = s.event(r.i("id", -1));
        List<Store.Dept> picked = s.deptList(r.p("ids"));
        Store.Dept mine = s.dept(r.p("orgId", ""));
        if (e == null || e.withdrawn || (claim ? mine == null : picked.isEmpty())) return reply(0, "操作失败", -1);
        if (!untouched(e)) return reply(0, "该事件已被其他部门认领", -2);
        if (e.assigned) return reply(0, "该事件已被指派", -3);
        e.assigned = !claim;
        for (Store.Dept d : picked) s.addRow(e, d);
        if (claim) {
            Store.Row row = s.addRow(e, mine);
            row.isResponse = 1;
            row.responseTime = Store.now();
        }
        return reply(0, claim ? "认领成功" : "指派成功", 1);
    }

    /** A new event from the release form; ReleaseType 2 goes to DeptIds, else to every other department. */
    static Object report(Store s, Map<String, String> b) {
        Store.Dept rd = s.deptOf(b.get("ReleaseDept"));
        if (rd == null) rd = s.deptOf(b.get("ExtendField2"));
        if (rd == null) return reply(-1, "发布部门不存在", 0);
        Store.Event e = new Store.Event();
        e.releaseType = "2".equals(b.get("ReleaseType")) ? 2 : 0;
        List<Store.Dept> to = e.releaseType == 2 ? s.deptList(b.get("DeptIds")) : new ArrayList<>(s.depts);
        if (e.releaseType != 2) to.remove(rd);
        if (to.isEmpty()) return reply(-1, "没有接收部门", 0);
        e.id = s.newId();
        e.releaseTime = Store.now();
        e.actionNo = s.newActionNo(e.releaseTime);
        e.releaseDept = rd.id;
        e.releaseDeptName = rd.name;
        e.eventNature = b.get("EventNature");
        e.eventAdd = b.get("EventAdd");
        e.textDetails = b.get("TextDetails");
        e.alarmPeople = b.get("AlarmPeople");
        e.alarmPhone = b.get("AlarmPhone");
        e.releasePeople = b.get("ReleasePeople");
        e.releasePhone = b.get("ReleasePhone");
        e.eventTime = b.get("EventTime");
        e.eventPersonNum = b.get("EventPersonNum");
        e.dealMan = b.get("DealMan");
        e.dealPhone = b.get("DealPhone");
        e.townId = b.get("townId");
        s.events.add(e);
        s.newGroup(e);
        for (Store.Dept d : to) s.addRow(e, d);
        return reply(0, "发布成功", e.id);
    }

    /** The row by id; when departId names another department, that department's row of the same event. */
    static Store.Row row(Store s, int id, String departId) {
        Store.Row row = s.row(id);
        if (row == null || departId == null || row.deptId.equals(departId)) return row;
        return s.row(s.eventOfRow(row), departId);
    }

    /** No department has answered yet. */
    static boolean untouched(Store.Event e) {
        for (Store.Row r : e.depts) if (r.isResponse != 0) return false;
        return true;
    }

    static List<Store.Event> sorted(List<Store.Event> all) {
        List<Store.Event> l = new ArrayList<>(all);
        Collections.sort(l, (a, b) -> a.releaseTime.equals(b.releaseTime) ? b.id - a.id : b.releaseTime.compareTo(a.releaseTime));
        return l;
    }

    /** An event as the lists and the detail read it; with a row, the row's id and state. */
    static Map<String, Object> item(Store.Event e, Store.Row row) {
        return map("id", row == null ? e.id : row.id, "manageID", String.valueOf(e.id), "actionNo", e.actionNo,
                "eventTime", n(e.eventTime), "eventPersonNum", n(e.eventPersonNum), "dealMan", n(e.dealMan),
                "dealPhone", n(e.dealPhone), "releaseTime", e.releaseTime, "eventAdd", n(e.eventAdd),
                "eventNature", n(e.eventNature), "textDetails", n(e.textDetails), "alarmPhone", n(e.alarmPhone),
                "alarmPeople", n(e.alarmPeople), "releasePhone", n(e.releasePhone), "releasePeople", n(e.releasePeople),
                "releaseType", e.releaseType, "extendField1", e.releaseDeptName, "extendField2", e.releaseDeptName,
                "extendField3", row == null ? null : row.deptName, "isResponse", row == null ? 0 : row.isResponse,
                "responseTime", row == null ? null : row.responseTime);
    }

    private static String n(String v) {
        return v == null ? "" : v;
    }
}
