package stub.server;

import static stub.server.Http.map;
import static stub.server.Http.page;
import static stub.server.Http.reply;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's back-end: the event discussion groups and the pushes (port 8002,
 * api/Im/...), plus getui/pull?cid=, where the Getui stand-in collects the pushes queued for its
 * client id. A chat push payload is "ID:..;GroupID:..;MemberID:..;MemberOriID:..;MemberName:..;
 * MsgType:..;SendTime:..;WordContent:..;Creater:..", as LawDiscussDetailActivity parses it.
 */
final class ChatApi {

    static void register(Map<String, Http.Route> m, final Store s) {
        m.put("/api/Im/GetGroupListByDepartID", r -> groups(s, r, null));
        m.put("/api/Im/GetGroupListByDepartIDAndSearchInfo", r -> groups(s, r, r.p("searchInfo", "").trim()));
        m.put("/api/Im/GetGroupInfo", r -> {
            Store.Group g = "lz".equals(r.p("associationModule")) ? s.groupOfEvent(r.i("associationID", -1)) : null;
            return reply(0, "成功", map("count", g == null ? 0 : 1, "model", g == null ? null : group(s, g)));
        });
        m.put("/api/Im/GetGroupMemberList", r -> {
            Store.Group g = s.group(r.i("groupid", -1));
            if (g == null) return reply(-1, "讨论组不存在", new ArrayList<>());
            List<Object> out = new ArrayList<>();
            for (Store.Member x : g.members) out.add(map("id", x.id, "memberName", x.memberName));
            return reply(0, "成功", out);
        });
        m.put("/api/Im/GetGroupMessageList", r -> {
            Store.Group g = s.group(r.i("groupId", -1));
            if (g == null) return reply(-1, "讨论组不存在", map("data0", new ArrayList<>()));
            String before = r.p("timeStamp", "");
            List<Store.Msg> l = new ArrayList<>();
            for (Store.Msg x : s.messages) if (x.groupID == g.id && (before.isEmpty() || x.sendTime.compareTo(before) <= 0)) l.add(x);
            Collections.sort(l, (a, b) -> a.sendTime.equals(b.sendTime) ? b.id - a.id : b.sendTime.compareTo(a.sendTime));
            return reply(0, "成功", map("count", l.size(), "data0", page(l, r.i("pageIndex", 1), r.i("pageSize", 15))));
        });
        m.put("/api/Im/SendMessage", r -> {
            Store.Group g = s.group(r.i("GroupID", 0));
            Store.Member mb = g == null ? null : find(g, r.p("MemberOriID"));
            if (mb == null) return reply(-1, g == null ? "讨论组不存在" : "不是该讨论组成员", null);
            Store.Msg x = new Store.Msg();
            x.id = s.newId();
            x.groupID = g.id;
            x.memberID = mb.id;
            x.memberOriID = mb.deptId;
            x.memberName = mb.memberName;
            x.msgType = r.i("MsgType", 0);
            x.timeLong = r.i("TimeLong", 0);
            x.sendTime = r.p("SendTime", Store.now());
            x.wordContent = r.p("WordContent");
            x.creater = r.p("LoginName");
            x.createTime = Store.now();
            s.messages.add(x);
            return reply(0, "发送成功", map("id", x.id));
        });
        m.put("/api/Im/SendMessageForGeTui", r -> {
            Store.Msg x = s.message(r.i("ID", 0));
            if (x == null) return reply(-1, "消息不存在", null);
            x.wordContent = r.p("WordContent", x.wordContent); // a media message's file address
            String payload = "ID:" + x.id + ";GroupID:" + x.groupID + ";MemberID:" + x.memberID + ";MemberOriID:" + x.memberOriID
                    + ";MemberName:" + x.memberName + ";MsgType:" + x.msgType + ";SendTime:" + x.sendTime
                    + ";WordContent:" + x.wordContent + ";Creater:" + x.creater;
            List<String> to = new ArrayList<>();
            for (Store.Member mb : s.group(x.groupID).members) to.add(mb.deptId);
            s.pushTo(to, payload);
            return reply(0, "推送成功", map("id", x.id));
        });
        m.put("/api/Im/UpdateGroupName", r -> {
            Store.Group g = s.group(r.i("id", -1));
            String name = r.p("groupName", "").trim();
            if (g == null || name.isEmpty()) return reply(-1, g == null ? "讨论组不存在" : "名称不能为空", 0);
            g.groupName = name;
            return reply(0, "修改成功", 1);
        });
        m.put("/api/Im/SaveRegisterForBaiduPush", r -> {
            Map<String, String> b = r.body();
            String dept = b.get("MemberOriID"), cid = b.get("PushUserId");
            if (s.dept(dept) == null || cid == null || cid.isEmpty()) return reply(-1, "部门或推送ID无效", 0);
            for (Set<String> cids : s.pushClients.values()) cids.remove(cid);
            if (!s.pushClients.containsKey(dept)) s.pushClients.put(dept, new LinkedHashSet<String>());
            s.pushClients.get(dept).add(cid);
            return reply(0, "注册成功", 1);
        });
        m.put("/api/Im/PustPrompt", r -> {
            Map<String, String> b = r.body();
            String msg = b.get("Msg"), ids = b.get("ids");
            if (msg == null || ids == null) return reply(-1, "缺少Msg或ids", 0);
            return reply(0, "推送成功", s.pushTo(new LinkedHashSet<>(Arrays.asList(ids.split(","))), msg));
        });
        m.put("/getui/pull", r -> {
            List<Store.Push> q = s.pushQueue.remove(r.p("cid", ""));
            return q == null ? new ArrayList<>() : q;
        });
    }

    /** The department's groups, newest message first, filtered by the text when given, paged. */
    static Object groups(Store s, Http.Req r, String text) {
        String dept = r.p("departId", "");
        if (s.dept(dept) == null) return reply(-1, "部门不存在", new ArrayList<>());
        List<Map<String, Object>> l = new ArrayList<>();
        for (Store.Group g : s.groups) {
            if (find(g, dept) == null) continue;
            Map<String, Object> j = group(s, g);
            StringBuilder all = new StringBuilder(g.groupName + "|" + g.extendField1);
            for (Store.Msg x : s.messages) if (x.groupID == g.id && x.msgType == 1) all.append('|').append(x.memberName).append(':').append(dec(x.wordContent));
            if (text == null || all.toString().contains(text)) l.add(j);
        }
        Collections.sort(l, (a, b) -> ((String) b.get("latestMsgTime")).compareTo((String) a.get("latestMsgTime")));
        return reply(0, "成功", page(l, r.i("pageIndex", 1), r.i("pageSize", 15)));
    }

    static Map<String, Object> group(Store s, Store.Group g) {
        Store.Msg last = null;
        for (Store.Msg x : s.messages) if (x.groupID == g.id && (last == null || x.sendTime.compareTo(last.sendTime) >= 0)) last = x;
        String content = last == null ? "" : last.msgType == 2 ? "[图片]" : last.msgType == 3 ? "[语音]" : last.msgType == 4 ? "[视频]" : last.wordContent;
        return map("id", g.id, "groupName", g.groupName, "createTime", g.createTime, "extendField1", g.extendField1,
                "associationID", String.valueOf(g.associationID), "latestMsgSender", last == null ? "" : last.memberName,
                "latestMsgContent", content, "latestMsgTime", last == null ? g.createTime : last.sendTime);
    }

    static Store.Member find(Store.Group g, String deptId) {
        for (Store.Member x : g.members) if (x.deptId.equals(deptId)) return x;
        return null;
    }

    static String dec(String v) {
        try {
            return URLDecoder.decode(v, "UTF-8");
        } catch (Exception e) {
            return v;
        }
    }
}
