package com.manager.shisandb.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.hadcn.keyboard.ChatKeyboardLayout;

import com.google.gson.Gson;
import com.manager.shisandb.AppTestBase;
import com.manager.shisandb.MyApp;
import com.manager.shisandb.R;
import com.manager.shisandb.activity.LawDiscussDetailActivity;
import com.manager.shisandb.activity.LawDiscussSearchActivity;
import com.manager.shisandb.activity.LoginActivity;
import com.manager.shisandb.activity.MainActivity;
import com.manager.shisandb.bean.EventMessageContent;
import com.manager.shisandb.bean.LawDiscussResult;
import com.manager.shisandb.db.ChatDbManager;
import com.manager.shisandb.db.ChatMsgBeanDao;
import com.manager.shisandb.utils.MediaManager;
import com.manager.shisandb.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;

/** Issue 5: the groups tab, group search and the group chat, logged in as 公安 (GA01) against the stub server. */
public class GroupChatTest extends AppTestBase {
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<?> mainCtl;

    @After
    public void closeAll() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    @Test
    public void fourthTabPagesGroupsMarksUnreadUntilReadAndOpensChat() throws Exception {
        Store s = server.store();
        for (int n = 0; n < 10; n++) {
            Store.Group x = new Store.Group();
            x.id = s.newId();
            x.groupName = "20200101" + (100 + n) + "其他";
            x.createTime = "2020-01-01 00:00:00";
            x.extendField1 = "其他";
            s.member(x, "101");
            s.groups.add(x);
        }
        MainActivity main = login();
        Store.Group unread = s.groupOfEvent(2);
        main.findViewById(R.id.btn_redpoint3).setVisibility(View.VISIBLE);
        click(main.findViewById(R.id.rb_chatting));
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.chat_rv_groups);
        long mine = s.groups.stream().filter(x -> x.members.stream().anyMatch(m -> m.deptId.equals("101"))).count();
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 15);
        assertEquals(View.GONE, main.findViewById(R.id.btn_redpoint3).getVisibility());
        row(rv, 0);
        Field lf = RecyclerView.class.getDeclaredField("mScrollListeners");
        lf.setAccessible(true);
        for (Object l : (List<?>) lf.get(rv)) ((RecyclerView.OnScrollListener) l).onScrollStateChanged(rv, RecyclerView.SCROLL_STATE_IDLE);
        until(() -> rv.getAdapter().getItemCount() == mine);
        View row = groupRow(rv, unread);
        assertEquals("景区:景区已派人前往", text(row, R.id.tv_detail));
        assertEquals(" 00:14", text(row, R.id.tv_time));
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_item_red).getVisibility());
        click(row);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(unread.id, ((LawDiscussResult.DataBean) chat.getExtras().getSerializable("DataBean")).getId());
        ActivityController<LawDiscussDetailActivity> c = Robolectric.buildActivity(LawDiscussDetailActivity.class, chat).setup();
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        c.pause().stop().destroy();
        mainCtl.pause().resume();
        until(() -> rv.getAdapter().getItemCount() == 15 && groupRow(rv, unread).findViewById(R.id.btn_item_red).getVisibility() == View.GONE);
        // a chat push reloads the tab: the group with the new message comes first, marked again
        s.messages.add(msg(unread, "103", "更新", "2999-12-31 08:00:00"));
        EventBus.getDefault().post(new EventMessageContent("ID:1;GroupID:" + unread.id + ";MemberOriID:101"));
        until(() -> text(row(rv, 0), R.id.tv_detail).equals("景区:更新"));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.btn_item_red).getVisibility());
    }

    @Test
    public void searchShowsMatchesAndEmptyViewForNoMatch() {
        login();
        Intent i = new Intent(app, LawDiscussSearchActivity.class).putExtra("myDept", "公安").putExtra("loginName", "GA01");
        Activity a = open(LawDiscussSearchActivity.class, i);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_searchAct);
        ViewSwitcher vs = (ViewSwitcher) a.findViewById(R.id.vs);
        search(a, "没有这个群");
        until(() -> !((TextView) a.findViewById(R.id.tv_empty)).getText().toString().isEmpty());
        assertEquals(0, vs.getDisplayedChild());
        search(a, "逃票");
        until(() -> rv.getAdapter().getItemCount() == 1 && vs.getDisplayedChild() == 1);
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertTrue(text(row(rv, 0), R.id.tv_group_name).contains("逃票"));
        click(row(rv, 0));
        assertEquals(LawDiscussDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        search(a, "无此群组XYZ"); // after a search with results, the empty view shows again
        until(() -> vs.getDisplayedChild() == 0);
        assertEquals("没有待确认的任务", text(a.getWindow().getDecorView(), R.id.tv_empty));
    }

    @Test
    public void openGroupStoresHistoryOldestFirstAndPullLoadsOlderPage() throws Exception {
        login();
        Store.Group g = server.store().groupOfEvent(1);
        for (int n = 1; n <= 20; n++) server.store().messages.add(msg(g, "102", "第" + n + "条", String.format("2020-01-01 10:00:%02d", n)));
        LawDiscussDetailActivity a = openChat(g);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_lawDiscuss);
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 15);
        assertEquals(15, new ChatDbManager().getQueryBuilder().where(ChatMsgBeanDao.Properties.GroupID.eq(g.id)).list().size());
        assertEquals("第6条", text(row(rv, 0), R.id.tv_im_other_content));
        assertEquals("第20条", text(row(rv, 14), R.id.tv_im_other_content));
        assertEquals("旅游委", text(row(rv, 0), R.id.tv_im_other_dept));
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(a.findViewById(R.id.srl_law_discuss_detail))).onRefresh();
        until(() -> rv.getAdapter().getItemCount() == 20);
        assertEquals("第1条", text(row(rv, 0), R.id.tv_im_other_content));
    }

    @Test
    public void sentTextWithEmoticonReachesOthersAndTheirPushShowsInOpenChat() throws Exception {
        login();
        Store.Group g = server.store().groupOfEvent(5);
        server.store().pushClients.put("105", new java.util.LinkedHashSet<>(java.util.Arrays.asList("cid-cg")));
        LawDiscussDetailActivity a = openChat(g);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_lawDiscuss);
        ViewGroup kb = (ViewGroup) a.findViewById(R.id.kv_bar);
        until(() -> !ShadowDialog.getLatestDialog().isShowing() && ChatKeyboardLayout.isEmoticonInitSuccess(app));
        EditText input = find(kb, EditText.class, null);
        input.setText("你好");
        input.setSelection(2);
        click(find(kb, View.class, "表情"));
        click(find(kb, View.class, "[xhs_01]"));
        click(find(kb, View.class, "发送"));
        String sent = URLEncoder.encode("你好[xhs_01]", "UTF-8");
        until(() -> server.store().pushQueue.containsKey("cid-cg"));
        assertTrue(server.store().pushQueue.get("cid-cg").get(0).payload.contains(";WordContent:" + sent + ";"));
        assertEquals("", input.getText().toString());
        // our own echo comes back as a push and is drawn with the emoticon image
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        TextView mine = (TextView) row(rv, 0).findViewById(R.id.tv_im_mine_content);
        assertEquals("你好[xhs_01]", mine.getText().toString());
        assertEquals(1, ((Spanned) mine.getText()).getSpans(0, mine.length(), ImageSpan.class).length);
        // 城管 (105) answers from its own app: the push reaches this open chat
        HashMap<String, String> m = new HashMap<>();
        m.put("GroupID", "" + g.id);
        m.put("MemberOriID", "105");
        m.put("MemberName", "城管");
        m.put("MsgType", "1");
        m.put("SendTime", Store.now());
        m.put("WordContent", URLEncoder.encode("收到", "UTF-8"));
        m.put("LoginName", "CG01");
        m.put("ID", "" + MyApp.getNetApiLawDiscuss().postSendMessage(m).execute().body().getData().getId());
        MyApp.getNetApiLawDiscuss().postSendMessageGeTui(m).execute();
        until(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("收到", text(row(rv, 1), R.id.tv_im_other_content));
        // pushes that are not chat messages leave the open chat as it is
        EventBus.getDefault().post(new EventMessageContent("pointTypeMLDSAAWDAADZF"));
        EventBus.getDefault().post(new EventMessageContent("MemberOriID:102,101"));
        assertEquals(2, rv.getAdapter().getItemCount());
        // over-long text is refused with the form's message
        int count = server.store().messages.size();
        StringBuilder lng = new StringBuilder();
        for (int n = 0; n < 60; n++) lng.append("长");
        input.setText(lng);
        click(find(kb, View.class, "发送"));
        until(() -> "一次最多只能发送500字符".equals(toast()));
        assertEquals(count, server.store().messages.size());
    }

    @Test
    public void photoAndCameraShotAreUploadedShownAndOpenTheGallery() throws Exception {
        login();
        Store.Group g = server.store().groupOfEvent(6);
        LawDiscussDetailActivity a = openChat(g);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_lawDiscuss);
        ViewGroup kb = (ViewGroup) a.findViewById(R.id.kv_bar);
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        File picked = jpeg(new File(app.getExternalFilesDir(null), "gallery.jpg"));
        click(find(kb, View.class, "+"));
        click(find(kb, View.class, "图片"));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        ArrayList<String> files = new ArrayList<>();
        files.add(picked.getPath());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("files", files));
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1 && last(g).wordContent.startsWith("http"));
        Store.Msg photo = last(g);
        assertEquals(2, photo.msgType);
        assertTrue(photo.wordContent, photo.wordContent.startsWith(server.apiUrl() + "files/"));
        assertTrue("a picked gallery photo is kept", picked.exists());
        ImageView iv = (ImageView) row(rv, 0).findViewById(R.id.chat_iv_mine_media);
        assertEquals(View.VISIBLE, iv.getVisibility());
        click(find(kb, View.class, "+"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(HostMediaStore.class, MediaStore.AUTHORITY);
        click(find(kb, View.class, "拍照"));
        Intent cam = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
        File shot = jpeg(new File(((Uri) cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(a).receiveResult(cam, Activity.RESULT_OK, null);
        until(() -> rv.getAdapter().getItemCount() == 2 && last(g).wordContent.startsWith("http"));
        assertFalse("the camera's own file is removed once sent", shot.exists());
        click(row(rv, 1).findViewById(R.id.chat_iv_mine_media));
        Intent gallery = shadowOf(app).getNextStartedActivity();
        assertEquals("com.manager.shisandb.view.GalleryViewPager", gallery.getComponent().getClassName());
        assertEquals(last(g).wordContent, gallery.getStringArrayListExtra("imagelist").get(gallery.getIntExtra("position", -1)));
    }

    @Test
    public void videoAndVoiceAreUploadedShownAndPlayBack() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        login();
        Store.Group g = server.store().groupOfEvent(4);
        LawDiscussDetailActivity a = openChat(g);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_lawDiscuss);
        ViewGroup kb = (ViewGroup) a.findViewById(R.id.kv_bar);
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        File video = new File(app.getExternalFilesDir(null), "clip.mp4");
        try (FileOutputStream o = new FileOutputStream(video)) {
            o.write("video bytes".getBytes("UTF-8"));
        }
        click(find(kb, View.class, "+"));
        click(find(kb, View.class, "视频"));
        Intent rec = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.manager.shisandb.activity.RecordVideoActivity", rec.getComponent().getClassName());
        shadowOf(a).receiveResult(rec, Activity.RESULT_OK, new Intent().putExtra("path", video.getPath()));
        until(() -> last(g).msgType == 4 && !Utils.getFileInLocal(last(g).wordContent).isEmpty());
        until(() -> row(rv, 1) != null && row(rv, 1).findViewById(R.id.chat_iv_mine_media).getVisibility() == View.VISIBLE);
        click(row(rv, 1).findViewById(R.id.chat_iv_mine_media));
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals("com.manager.shisandb.activity.VideoPlayerActivity", play.getComponent().getClassName());
        assertEquals("video bytes", new String(java.nio.file.Files.readAllBytes(new File(play.getStringExtra("path")).toPath()), "UTF-8"));
        // hold to talk: two seconds of "recording" (the host has no microphone: the file gets its bytes here)
        click(find(kb, View.class, "语音"));
        View hold = find(kb, View.class, "按住 说话");
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.recording_area).getVisibility());
        Field vp = LawDiscussDetailActivity.class.getDeclaredField("mVoicePath");
        vp.setAccessible(true);
        try (FileOutputStream o = new FileOutputStream((String) vp.get(a))) {
            o.write("#!AMR\nvoice".getBytes("UTF-8"));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        hold.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        until(() -> rv.getAdapter().getItemCount() == 3 && last(g).wordContent.startsWith("http"));
        assertEquals(3, last(g).msgType);
        assertEquals(2, last(g).timeLong);
        View voiceRow = row(rv, 2);
        assertEquals(View.VISIBLE, voiceRow.findViewById(R.id.ll_mine_voice).getVisibility());
        click(voiceRow);
        until(() -> MediaManager.getInstance().isPlaying());
        MediaManager.getInstance().stopPlay();
        // a too short recording is refused
        hold.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
        hold.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("录音时间太短", toast());
        // and so is one over 59 seconds
        hold.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        hold.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("录音时间最长60秒", toast());
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    @Test
    public void renameGroupStoresAndShowsNameAndRefusesEmptyName() {
        login();
        Store.Group g = server.store().groupOfEvent(7);
        LawDiscussDetailActivity a = openChat(g);
        TextView title = (TextView) a.findViewById(R.id.tv_title_titleBar);
        assertEquals(g.groupName, title.getText().toString());
        click(a.findViewById(R.id.iv_editorTitle));
        ((EditText) a.findViewById(R.id.et_editorTitle)).setText("  ");
        click(a.findViewById(R.id.iv_saveTitle));
        assertEquals("不能为空", toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) a.findViewById(R.id.et_editorTitle)).setText("长陵闹事协调");
        click(a.findViewById(R.id.iv_saveTitle));
        until(() -> title.getVisibility() == View.VISIBLE && title.getText().toString().equals("长陵闹事协调"));
        assertEquals("长陵闹事协调", server.store().group(g.id).groupName);
    }

    @Test
    public void aFailedSearchClosesItsProgressAndShowsTheFailure() throws Exception {
        login("GA01");
        Activity a = open(LawDiscussSearchActivity.class, new Intent(app, LawDiscussSearchActivity.class).putExtra("myDept", "公安").putExtra("loginName", "GA01"));
        server.store().failing.add("/api/Im/GetGroupListByDepartIDAndSearchInfo");
        search(a, "逃票");
        until(() -> "网络异常".equals(text(a.getWindow().getDecorView(), R.id.tv_empty)));
        server.store().failing.clear();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aServerErrorOnSendShowsTheFailure() throws Exception {
        login("GA01");
        LawDiscussDetailActivity a = openChat(server.store().groupOfEvent(1));
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        server.store().failing.add("/api/Im/SendMessage");
        a.onSendBtnClick("你好");
        until(() -> "发送失败".equals(toast()));
        server.store().failing.clear();
    }

    @Test
    public void aVideoThatFailsToDownloadStillLetsTheChatShow() throws Exception {
        login("GA01");
        Store.Group g = server.store().groupOfEvent(3);
        Store.Msg v = msg(g, "102", "", "2020-01-01 10:00:02");
        v.msgType = 4;
        v.wordContent = server.apiUrl() + "files/999999_gone.mp4";
        server.store().messages.add(v);
        long n = server.store().messages.stream().filter(m -> m.groupID == g.id).count();
        RecyclerView rv = (RecyclerView) openChat(g).findViewById(R.id.rv_lawDiscuss);
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
    }

    @Test
    public void withoutStorageRightsAPushedMessageStillShows() throws Exception {
        login("GA01");
        shadowOf(app).denyPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Store.Group g = server.store().groupOfEvent(2);
        RecyclerView rv = (RecyclerView) openChat(g).findViewById(R.id.rv_lawDiscuss);
        EventBus.getDefault().post(new EventMessageContent("ID:900001;GroupID:" + g.id + ";MemberID:1;MemberOriID:102;MemberName:旅游委;MsgType:1;SendTime:2020-01-01 10:00:00;WordContent:hi;Creater:LYW01"));
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
    }

    @Test
    public void secondVoiceTappedWhileOnePlaysAnimatesAndTheFirstTurnsStill() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        login();
        RecyclerView rv = voiceChat();
        click(row(rv, 0));
        until(() -> MediaManager.getInstance().isPlaying());
        click(row(rv, 1));
        assertFalse(row(rv, 0).findViewById(R.id.iv_im_mine_voice).getBackground() instanceof AnimationDrawable);
        assertTrue(row(rv, 1).findViewById(R.id.iv_im_mine_voice).getBackground() instanceof AnimationDrawable);
        MediaManager.getInstance().stopPlay();
    }

    @Test
    public void voiceRecordAnsweredWithAnErrorLeavesTheChatAsItIs() throws Exception {
        login();
        RecyclerView rv = voiceChat();
        Field f = MyApp.class.getDeclaredField("retrofit");
        f.setAccessible(true);
        okhttp3.Dispatcher d = ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) f.get(null)).callFactory()).dispatcher();
        server.store().failing.add("/api/File/GetFiles");
        try {
            click(row(rv, 0));
            until(() -> d.runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(MediaManager.getInstance().isPlaying());
        } finally {
            server.store().failing.remove("/api/File/GetFiles");
        }
    }

    // ------------------------------------------------------------------ helpers

    /** A new group of 公安 with two voice messages of its own, opened; its message list. */
    private RecyclerView voiceChat() {
        Store s = server.store();
        Store.Group g = new Store.Group();
        g.id = s.newId();
        g.groupName = "20200102100其他";
        g.createTime = "2020-01-02 00:00:00";
        g.extendField1 = "其他";
        s.groups.add(g);
        for (int n = 1; n <= 2; n++) {
            Store.Msg m = msg(g, "101", "", "2020-01-02 10:00:0" + n);
            Store.FileRec f = new Store.FileRec();
            f.id = s.newId();
            f.ownerId = String.valueOf(m.id);
            f.module = "im";
            f.name = f.id + ".amr";
            f.data = "#!AMR\n".getBytes();
            s.files.add(f);
            m.msgType = 3;
            m.timeLong = 2;
            m.wordContent = s.webUrl(f);
            s.messages.add(m);
        }
        RecyclerView rv = (RecyclerView) openChat(g).findViewById(R.id.rv_lawDiscuss);
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        return rv;
    }

    /** The host's media store as far as a camera intent with a file Uri needs it (scan_file gives the Uri back). */
    public static class HostMediaStore extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle b = new Bundle();
            b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return b;
        }

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            return null;
        }

        public String getType(Uri u) {
            return null;
        }

        public Uri insert(Uri u, ContentValues v) {
            return null;
        }

        public int delete(Uri u, String s, String[] a) {
            return 0;
        }

        public int update(Uri u, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** Logs in as 公安 through the login screen and opens the MainActivity it starts. */
    private MainActivity login() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000101");
        LoginActivity l = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        ((EditText) l.findViewById(R.id.userName_edit)).setText("GA01");
        ((EditText) l.findViewById(R.id.password_edit)).setText("123456");
        click(l.findViewById(R.id.btn_login));
        Intent[] next = new Intent[1];
        until(() -> {
            Intent n = shadowOf(app).getNextStartedActivity();
            if (n != null && n.getComponent().getClassName().equals(MainActivity.class.getName())) next[0] = n;
            return next[0] != null;
        });
        MainActivity main = open(MainActivity.class, next[0]);
        mainCtl = opened.get(opened.size() - 1);
        until(() -> server.store().pushClients.containsKey("101"));
        return main;
    }

    private LawDiscussDetailActivity openChat(Store.Group g) {
        // the group as the list reply carries it
        LawDiscussResult.DataBean b = new Gson().fromJson(new Gson().toJson(g), LawDiscussResult.DataBean.class);
        Intent i = new Intent(app, LawDiscussDetailActivity.class).putExtra("DataBean", b)
                .putExtra("myDept", "公安").putExtra("loginName", "GA01");
        return open(LawDiscussDetailActivity.class, i);
    }

    private <T extends Activity> T open(Class<T> c, Intent i) {
        ActivityController<T> ac = Robolectric.buildActivity(c, i).setup();
        opened.add(ac);
        return ac.get();
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void search(Activity a, String text) {
        ((EditText) a.findViewById(R.id.et_search)).setText(text);
        click(a.findViewById(R.id.tv_search));
    }

    /** Runs the main looper (moving its clock on) until the condition holds. */
    private static void until(BooleanSupplier c) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return c.getAsBoolean();
        });
    }

    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static View row(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 30000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    private static View groupRow(RecyclerView rv, Store.Group g) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View r = row(rv, i);
            if (g.groupName.equals(text(r, R.id.tv_group_number) + text(r, R.id.tv_group_name))) return r;
        }
        throw new AssertionError("no row for " + g.groupName);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The first view of the type whose text (or content description) is the given one; any when text is null. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && v.isShown() && (text == null || text.equals(String.valueOf(v.getContentDescription()))
                || v instanceof TextView && text.equals(((TextView) v).getText().toString()))) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type, text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static Store.Msg msg(Store.Group g, String dept, String text, String time) {
        Store.Msg m = new Store.Msg();
        Store s = server.store();
        m.id = s.newId();
        m.groupID = g.id;
        m.memberOriID = dept;
        m.memberName = s.dept(dept).name;
        m.memberID = s.member(g, dept).id;
        m.msgType = 1;
        m.sendTime = time;
        m.createTime = time;
        m.creater = "X";
        try {
            m.wordContent = URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return m;
    }

    private static Store.Msg last(Store.Group g) {
        Store.Msg l = null;
        for (Store.Msg m : server.store().messages) if (m.groupID == g.id) l = m;
        return l;
    }

    private static File jpeg(File f) throws Exception {
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        return f;
    }
}
