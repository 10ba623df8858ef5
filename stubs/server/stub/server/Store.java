package stub.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's back-end: its whole state, in memory, loaded from seed.json (system
 * property stub.seed, default stubs/server/seed.json). Fields are plain and public so tests can read
 * and set them; every handler computes its answer from them (under the store's lock).
 * Seed times may hold {month}, {month-N} (yyyy-MM, N months back) and {day}, {day-N} (yyyy-MM-dd).
 */
public class Store {
    public int latestVersion = 1;
    public List<Dept> depts = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<String> natures = new ArrayList<>();
    public List<Event> events = new ArrayList<>();
    public List<Group> groups = new ArrayList<>();
    public List<Msg> messages = new ArrayList<>();
    public List<FileRec> files = new ArrayList<>();
    /** Push client ids registered through SaveRegisterForBaiduPush, by department id. */
    public Map<String, Set<String>> pushClients = new LinkedHashMap<>();
    /** Pushes waiting for each client id, emptied by getui/pull. */
    public Map<String, List<Push>> pushQueue = new LinkedHashMap<>();
    /** The last id given out; new events, rows, groups, members, messages, files and pushes count on from it. */
    public int lastId;
    /** Base URLs of this server, set by StubServer (files and the APK are served from them). */
    public transient String apiUrl = "", updateUrl = "";
    /** Paths that answer HTTP 500, so tests can reach the app's error paths. */
    public final transient Set<String> failing = ConcurrentHashMap.newKeySet();

    public static class Dept {
        public String id, name, type; // type "BuMen" or "XiangZhen"
    }

    public static class User {
        public String loginName, password, staffName, mobile, dept; // dept: the department's name
        /** 0 normal; 3 paused, 4 left, 5 leaving, 6 changed (LoginActivity's status codes). */
        public int state;
        public List<String> menus = new ArrayList<>(), funcItems = new ArrayList<>();
        /** The device id the account is bound to; null until GetPhoneBind first sees one. */
        public String mac;
    }

    public static class Event {
        public int id;
        public String actionNo, eventTime, eventPersonNum, dealMan, dealPhone, releaseTime, eventAdd,
                eventNature, textDetails, alarmPhone, alarmPeople, releasePhone, releasePeople,
                releaseDept, releaseDeptName, townId;
        public int releaseType;
        public boolean withdrawn, assigned;
        /** One row per department taking part. */
        public List<Row> depts = new ArrayList<>();
        /** Seed only: the messages of the event's group (moved to Store.messages on load). */
        public List<Msg> messages;
    }

    /** A department's part in an event; isResponse 0 waiting, 1 in hand, 2 done, 3 declined. */
    public static class Row {
        public int id, isResponse;
        public String deptId, deptName, responseTime, performPeople, textDetails, performOverTime;
    }

    public static class Group {
        public int id, associationID;
        public String groupName, createTime, extendField1;
        public List<Member> members = new ArrayList<>();
    }

    public static class Member {
        public int id;
        public String deptId, memberName;
    }

    public static class Msg {
        public int id, groupID, memberID, msgType, timeLong;
        public String memberOriID, memberName, sendTime, wordContent, creater, createTime;
    }

    public static class FileRec {
        public int id;
        public String ownerId, module, name;
        /** Seed only: "png" makes a small image, anything else a few bytes. */
        public String gen;
        public transient byte[] data;
    }

    public static class Push {
        public String taskId, messageId, payload;
    }

    // ---------------------------------------------------------------- loading

    public static Store load() {
        String path = System.getProperty("stub.seed", "stubs/server/seed.json");
        try {
            String text = expand(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            Store s = Http.GSON.fromJson(text, Store.class);
            s.init();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("seed " + path + ": " + e, e);
        }
    }

    /** Replaces the {month-N}/{day-N} tokens with dates counted back from now. */
    static String expand(String text) {
        Matcher m = Pattern.compile("\\{(month|day)(?:-(\\d+))?}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Calendar c = Calendar.getInstance();
            int n = m.group(2) == null ? 0 : Integer.parseInt(m.group(2));
            boolean month = m.group(1).equals("month");
            if (month) c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(month ? Calendar.MONTH : Calendar.DAY_OF_MONTH, -n);
            m.appendReplacement(sb, new SimpleDateFormat(month ? "yyyy-MM" : "yyyy-MM-dd").format(c.getTime()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Fills what the seed leaves out: ids, names, action numbers, a group per event, file bytes. */
    void init() {
        // tests read and change these from their own thread while the server's threads work on them
        depts = new CopyOnWriteArrayList<>(depts);
        users = new CopyOnWriteArrayList<>(users);
        events = new CopyOnWriteArrayList<>(events);
        groups = new CopyOnWriteArrayList<>(groups);
        messages = new CopyOnWriteArrayList<>(messages);
        files = new CopyOnWriteArrayList<>(files);
        pushClients = new ConcurrentHashMap<>(pushClients);
        pushQueue = new ConcurrentHashMap<>(pushQueue);
        for (Event e : events) lastId = Math.max(lastId, e.id);
        for (Group g : groups) lastId = Math.max(lastId, g.id);
        for (Msg m : messages) lastId = Math.max(lastId, m.id);
        for (Event e : events) {
            if (e.id == 0) e.id = newId();
            Dept rd = e.releaseDept != null ? dept(e.releaseDept) : deptByName(e.releaseDeptName);
            if (rd != null) {
                e.releaseDept = rd.id;
                e.releaseDeptName = rd.name;
            }
            if (e.actionNo == null) e.actionNo = newActionNo(e.releaseTime);
            for (Row r : e.depts) {
                if (r.id == 0) r.id = newId();
                r.deptName = dept(r.deptId).name;
            }
            Group g = groupOfEvent(e.id);
            if (g == null) g = newGroup(e);
            if (e.messages != null) {
                for (Msg m : e.messages) {
                    m.id = newId();
                    m.groupID = g.id;
                    Member mb = member(g, m.memberOriID);
                    m.memberID = mb.id;
                    m.memberName = mb.memberName;
                    if (m.msgType == 1) m.wordContent = enc(m.wordContent);
                    if (m.createTime == null) m.createTime = m.sendTime;
                    messages.add(m);
                }
                e.messages = null;
            }
        }
        for (FileRec f : files) {
            if (f.id == 0) f.id = newId();
            if (f.data == null) f.data = "png".equals(f.gen) ? png(f.id) : ("stand-in file " + f.name + "\n").getBytes(StandardCharsets.UTF_8);
        }
    }

    // ---------------------------------------------------------------- lookups and changes

    public synchronized int newId() {
        return ++lastId;
    }

    public Dept dept(String id) {
        for (Dept d : depts) if (d.id.equals(id)) return d;
        return null;
    }

    public Dept deptByName(String name) {
        for (Dept d : depts) if (d.name.equals(name)) return d;
        return null;
    }

    /** A department given by id or by name. */
    public Dept deptOf(String idOrName) {
        if (idOrName == null) return null;
        Dept d = dept(idOrName.trim());
        return d != null ? d : deptByName(idOrName.trim());
    }

    /** Departments of a comma list of ids or names; unknown entries are skipped. */
    public List<Dept> deptList(String list) {
        Set<Dept> out = new LinkedHashSet<>();
        if (list != null) for (String s : list.split(",")) if (deptOf(s) != null) out.add(deptOf(s));
        return new ArrayList<>(out);
    }

    public User user(String loginName) {
        for (User u : users) if (u.loginName.equals(loginName)) return u;
        return null;
    }

    public Event event(int id) {
        for (Event e : events) if (e.id == id) return e;
        return null;
    }

    public Event eventOfRow(Row row) {
        for (Event e : events) if (e.depts.contains(row)) return e;
        return null;
    }

    public Row row(int id) {
        for (Event e : events) for (Row r : e.depts) if (r.id == id) return r;
        return null;
    }

    public Row row(Event e, String deptId) {
        for (Row r : e.depts) if (r.deptId.equals(deptId)) return r;
        return null;
    }

    /** The department's row of the event, made (waiting, state 0) if missing; it joins the group. */
    public Row addRow(Event e, Dept d) {
        Row r = row(e, d.id);
        if (r == null) {
            r = new Row();
            r.id = newId();
            r.deptId = d.id;
            r.deptName = d.name;
            e.depts.add(r);
        }
        Group g = groupOfEvent(e.id);
        if (g != null) member(g, d.id);
        return r;
    }

    public Group group(int id) {
        for (Group g : groups) if (g.id == id) return g;
        return null;
    }

    public Group groupOfEvent(int eventId) {
        for (Group g : groups) if (g.associationID == eventId) return g;
        return null;
    }

    /** The event's chat group: the releasing department and every department with a row. */
    public Group newGroup(Event e) {
        Group g = new Group();
        g.id = newId();
        g.associationID = e.id;
        g.groupName = e.actionNo + e.eventNature;
        g.createTime = e.releaseTime;
        g.extendField1 = e.eventNature;
        groups.add(g);
        if (e.releaseDept != null) member(g, e.releaseDept);
        for (Row r : e.depts) member(g, r.deptId);
        return g;
    }

    /** The department's member entry of the group, added if missing (null for an unknown department). */
    public Member member(Group g, String deptId) {
        for (Member m : g.members) if (m.deptId.equals(deptId)) return m;
        Dept d = dept(deptId);
        if (d == null) return null;
        Member m = new Member();
        m.id = newId();
        m.deptId = d.id;
        m.memberName = d.name;
        g.members.add(m);
        return m;
    }

    public Msg message(int id) {
        for (Msg m : messages) if (m.id == id) return m;
        return null;
    }

    public FileRec file(int id) {
        for (FileRec f : files) if (f.id == id) return f;
        return null;
    }

    /** Where this server serves a stored file. */
    public String webUrl(FileRec f) {
        return apiUrl + "files/" + f.id + "_" + f.name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /** Queues a push for every client registered under each of the departments; returns how many. */
    public int pushTo(Iterable<String> deptIds, String payload) {
        int n = 0;
        Set<String> cids = new LinkedHashSet<>();
        for (String d : deptIds) if (pushClients.containsKey(d.trim())) cids.addAll(pushClients.get(d.trim()));
        for (String cid : cids) {
            Push p = new Push();
            int id = newId();
            p.taskId = "task-" + id;
            p.messageId = "msg-" + id;
            p.payload = payload;
            List<Push> q = pushQueue.get(cid);
            if (q == null) pushQueue.put(cid, q = new CopyOnWriteArrayList<>());
            q.add(p);
            n++;
        }
        return n;
    }

    /** yyyyMMdd of the time plus the day's 3-digit count, e.g. 20261218001. */
    public String newActionNo(String time) {
        String day = (time != null && time.length() >= 10 ? time.substring(0, 10) : now().substring(0, 10)).replace("-", "");
        int n = 1;
        for (Event e : events) if (e.actionNo != null && e.actionNo.startsWith(day)) n++;
        return day + String.format("%03d", n);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            return s;
        }
    }

    /** A small solid PNG, its colour from the seed. */
    static byte[] png(int seed) {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x3366CC + seed * 0x251F37 & 0xFFFFFF;
        for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", bo);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bo.toByteArray();
    }
}
