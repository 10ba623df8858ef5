/*
 * Drives ThreeDetailActivity under Robolectric against a stub server whose Store each test reads
 * and changes directly. Each test seeds or alters store rows, opens the detail with the extras a
 * list row passes, and then taps buttons or grids. It waits with until for the asynchronous
 * answers and checks both the screen and the store. open builds those extras from the store's
 * event and department row, video adds mp4 file records to the store, and played reads back the
 * file the player was started with. Failing endpoints, added files and added departments are
 * removed in finally blocks so that later tests see the store unchanged.
 */
package com.manager.shisandb.events;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.manager.shisandb.MyApp;
import com.manager.shisandb.R;
import com.manager.shisandb.activity.LawDiscussDetailActivity;
import com.manager.shisandb.activity.ThreeDetailActivity;
import com.manager.shisandb.activity.VideoPlayerActivity;
import com.manager.shisandb.view.GalleryViewPager;
import com.manager.shisandb.view.HackyViewPager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;

/** The event detail (ThreeDetailActivity): respond, decline, rights, rows, attachments, phone, group chat. */
public class EventDetailTest extends EventsBase {

    /** The detail with the extras a list row's tap gives (ThreeDetailActivity.toMe), for department deptId's row. */
    private ThreeDetailActivity open(String user, int type, int eventId, String deptId) throws Exception {
        // login runs first, and the main intent it returns supplies the myDept extra that the
        // detail needs.
        Intent main = login(user);
        Store.Event e = server.store().event(eventId);
        // "id" carries the department row's id while "manageID" carries the event id. For example,
        // open("GA01", 1, 2, "101") passes the id of event 2's row for department 101 and manageID
        // "2". type matches the tab the detail came from, as EventListsTest shows: 1 from the
        // first tab, 2 from the second and 3 from the third.
        Intent i = new Intent(app, ThreeDetailActivity.class).putExtra("type", type)
                .putExtra("id", String.valueOf(server.store().row(e, deptId).id)).putExtra("myDept", main.getStringExtra("myDept"))
                .putExtra("manageID", String.valueOf(eventId)).putExtra("loginName", user)
                .putExtra("actionNo", e.actionNo).putExtra("isNewData", true);
        // setup runs create, start and resume, so the detail's requests are already sent when it
        // is returned.
        return Robolectric.buildActivity(ThreeDetailActivity.class, i).setup().get();
    }

    private static RecyclerView rows(ThreeDetailActivity d) {
        return (RecyclerView) d.findViewById(R.id.rv_three_detail);
    }

    @Test
    public void respondPushesTheOthersAndDeclineCloses() throws Exception {
        // The registration gives CG01 a push channel "cid-cg", so the broadcast that follows a
        // response can be read from the store's pushQueue.
        login("JQ01");
        Map<String, String> reg = new HashMap<>();
        reg.put("MemberOriID", "105");
        reg.put("PushUserId", "cid-cg");
        reg.put("PushChannelId", "cid-cg");
        reg.put("ValidTime", "2099-01-01 00:00:00");
        reg.put("LoginName", "CG01");
        MyApp.getNetApiLawDiscuss().postRegister(reg).execute(); // 城管's phone

        ThreeDetailActivity d = open("GA01", 1, 2, "101");
        assertEquals("待受理事件详情", ((TextView) d.findViewById(R.id.tv_title_titleBar)).getText().toString());
        Button yes = (Button) d.findViewById(R.id.btn_getting_wgAct);
        // Responding sets the row's isResponse to 1 and switches the bottom bar to ll_one_btn with
        // 填写执法.
        assertTrue(yes.isEnabled());
        yes.performClick();
        until(() -> d.findViewById(R.id.ll_one_btn).getVisibility() == View.VISIBLE);
        assertEquals(1, server.store().row(server.store().event(2), "101").isResponse);
        assertEquals("响应执法事件成功", ShadowToast.getTextOfLatestToast());
        assertEquals("填写执法", ((Button) d.findViewById(R.id.btn_getting_one)).getText().toString());
        // The push sent to CG01's channel carries the member ids 103,105,101 in its payload.
        assertTrue(server.store().pushQueue.get("cid-cg").get(0).payload.contains("MemberOriID:103,105,101"));

        // 城管 may respond (认领事件) but not fill in results; it declines
        ThreeDetailActivity c = open("CG01", 1, 2, "105");
        // With type 1, CG01 gets the respond and decline buttons but not btn_getting_one.
        assertFalse(((Button) c.findViewById(R.id.btn_getting_one)).isEnabled());
        c.findViewById(R.id.btn_getting_c_wgAct).performClick();
        until(c::isFinishing);
        // Declining stores isResponse 3 and finishes the activity, which is why the test waits on
        // isFinishing instead of a view.
        assertEquals(3, server.store().row(server.store().event(2), "105").isResponse);
        assertEquals("已拒绝响应该事件", ShadowToast.getTextOfLatestToast());

        // 工商 has neither right
        ThreeDetailActivity g = open("GS01", 1, 3, "104");
        // On event 3, GS01 has both buttons disabled.
        assertFalse(g.findViewById(R.id.btn_getting_wgAct).isEnabled());
        assertFalse(g.findViewById(R.id.btn_getting_c_wgAct).isEnabled());
    }

    @Test
    public void respondToAnEventOfMyDepartmentAloneStillTurnsToFillResult() throws Exception {
        login("LYW01");
        // The event is reported to department 101 alone, so no other department's response is
        // involved.
        int id = report("102", "101", "只发给公安");
        ThreeDetailActivity d = open("GA01", 1, id, "101");
        d.findViewById(R.id.btn_getting_wgAct).performClick();
        until(() -> d.findViewById(R.id.ll_one_btn).getVisibility() == View.VISIBLE);
        assertEquals(1, server.store().row(server.store().event(id), "101").isResponse);
    }

    @Test
    public void aServerErrorOnRespondClosesTheProgressAndSaysSo() throws Exception {
        login("LYW01");
        int id = report("102", "101", "响应失败");
        ThreeDetailActivity d = open("GA01", 1, id, "101");
        // Adding the path to failing makes the stub answer ResponseEvent with an error, and the
        // finally block removes it so later tests respond normally.
        server.store().failing.add("/api/Lz/ResponseEvent");
        try {
            d.findViewById(R.id.btn_getting_wgAct).performClick();
            until(() -> "联网失败".equals(ShadowToast.getTextOfLatestToast()));
            // The progress dialog shown for the request must be dismissed on failure as well as on
            // success.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.store().failing.remove("/api/Lz/ResponseEvent");
        }
    }

    @Test
    public void detailShowsRowsGalleryVideoAndDials() throws Exception {
        ThreeDetailActivity d = open("GA01", 2, 3, "101");
        RecyclerView rv = rows(d);
        // Event 3 with type 2 gives four items: a header at position 0 and three department rows.
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 4);
        View h = row(rv, 0);
        until(() -> "神路商铺".equals(((TextView) h.findViewById(R.id.et_event_add_releaseAct)).getText().toString()));
        assertEquals("景区", ((TextView) h.findViewById(R.id.tv_dept_waitGetting)).getText().toString());
        assertEquals("3人", ((TextView) h.findViewById(R.id.et_event_people_releaseAct)).getText().toString());
        String[] states = new String[3];
        for (int i = 0; i < 3; i++) {
            View r = row(rv, i + 1);
            states[i] = ((TextView) r.findViewById(R.id.tv_eventDept_eventDetail)).getText() + ":"
                    + ((TextView) r.findViewById(R.id.tv_lawState_eventDetail)).getText();
        }
        // Positions 1 to 3 give each department's name and its state, in the row order the server
        // returns.
        assertArrayEquals(new String[]{"公安:处置中", "旅游委:处置中", "工商:未处置"}, states);

        View h0 = row(rv, 0);
        GridView photos = (GridView) h0.findViewById(R.id.gv_wait_law_detail);
        GridView videos = (GridView) h0.findViewById(R.id.gv_video_wlAct);
        until(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 2
                && videos.getAdapter() != null && videos.getAdapter().getCount() == 1);
        // Tapping photo position 1 opens the gallery on the second of the two images, as the
        // pager's current item shows.
        photos.performItemClick(null, 1, 1);
        Intent g = nextStarted();
        assertEquals(2, g.getStringArrayListExtra("imagelist").size());
        GalleryViewPager gallery = Robolectric.buildActivity(GalleryViewPager.class, g).setup().get();
        HackyViewPager pager = (HackyViewPager) gallery.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // the video is downloaded once, then the saved file plays
        videos.performItemClick(null, 0, 0);
        // The first tap downloads the video before starting the player, so the test waits for the
        // start.
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent v = nextStarted();
        assertEquals(VideoPlayerActivity.class.getName(), v.getComponent().getClassName());
        File f = new File(v.getStringExtra("path"));
        Store.FileRec rec = null;
        // Picks the last mp4 record in the store, and its bytes must equal the saved file.
        for (Store.FileRec x : server.store().files) if (x.name.endsWith(".mp4")) rec = x;
        assertArrayEquals(rec.data, Files.readAllBytes(f.toPath()));
        // A second tap starts the player with the same path, so the saved file is reused.
        videos.performItemClick(null, 0, 0);
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(f.getPath(), nextStarted().getStringExtra("path"));
        VideoPlayerActivity p = Robolectric.buildActivity(VideoPlayerActivity.class, v).setup().get();
        assertEquals(f.getPath(), shadowOf((VideoView) p.findViewById(R.id.ev_video_player)).getVideoPath());

        // The header's phone button starts ACTION_CALL with a tel: URI.
        h0.findViewById(R.id.btn_alarmCallPhone_rtAct).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13911110003", call.getDataString());
    }

    @Test
    public void groupChatOpensFromTheDetailTitleBar() throws Exception {
        ThreeDetailActivity d = open("GA01", 2, 3, "101");
        // mGroupId is filled by an asynchronous lookup, and the title-bar click reads it.
        until(() -> d.mGroupId != null);
        d.findViewById(R.id.ll_im_titleBar).performClick();
        Intent i = nextStarted();
        assertEquals(LawDiscussDetailActivity.class.getName(), i.getComponent().getClassName());
        // The group id passed on is the id of the group the store links to event 3, and createTime
        // must be non-empty.
        assertEquals(String.valueOf(server.store().groupOfEvent(3).id), i.getStringExtra("groupId"));
        assertNotEquals("", i.getStringExtra("createTime"));
    }

    @Test
    public void departmentVideoPlaysItsOwnFileAfterAnotherRowLoadsVideos() throws Exception {
        Store.Event e = server.store().event(4);
        // Department 101's row gets a video with bytes "A" and department 104's row gets one with
        // "B", so the played bytes tell the two files apart.
        Store.FileRec a = video(server.store().row(e, "101").id, "A"), b = video(server.store().row(e, "104").id, "B");
        try {
            RecyclerView rv = rows(open("GA01", 3, 4, "101"));
            until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 4);
            GridView g = (GridView) row(rv, 1).findViewById(R.id.gv_video_deptDetail_wlAct);
            until(() -> g.getAdapter() != null);
            // Position 1 is the first department row, since position 0 is the header.
            g.performItemClick(null, 0, 0);
            assertEquals("A", played());
            // Another row's video grid loading its own list must not change what row 1's grid
            // plays.
            GridView g3 = (GridView) row(rv, 3).findViewById(R.id.gv_video_deptDetail_wlAct);
            until(() -> g3.getAdapter() != null);
            ((GridView) row(rv, 1).findViewById(R.id.gv_video_deptDetail_wlAct)).performItemClick(null, 0, 0);
            assertEquals("A", played());
        } finally {
            server.store().files.remove(a);
            server.store().files.remove(b);
        }
    }

    @Test
    public void ninthDepartmentGridKeepsItsVideosWhenAnotherRowLoads() throws Exception {
        Store s = server.store();
        for (String n : new String[]{"106", "107"}) {
            Store.Dept x = new Store.Dept();
            x.id = n;
            x.name = "部门" + n;
            s.depts.add(x);
        }
        // Nine department rows follow in the order given, so rows 7 and 8 are departments 106 and
        // 107, both set to isResponse 2.
        List<Store.Row> r = s.event(report("103", "101,102,103,104,105,201,202,106,107", "九个部门")).depts;
        r.get(7).isResponse = r.get(8).isResponse = 2;
        // Row 7 gets two videos (C, D) and row 8 gets one (E).
        List<Store.FileRec> f = Arrays.asList(video(r.get(7).id, "C"), video(r.get(7).id, "D"), video(r.get(8).id, "E"));
        try {
            RecyclerView rv = rows(open("GA01", 3, s.eventOfRow(r.get(0)).id, "101"));
            until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
            // With the header at position 0, row 8 (department 107) appears at position 9 and row
            // 7 at position 8.
            GridView g = (GridView) row(rv, 9).findViewById(R.id.gv_video_deptDetail_wlAct);
            until(() -> g.getAdapter() != null);
            GridView g8 = (GridView) row(rv, 8).findViewById(R.id.gv_video_deptDetail_wlAct);
            until(() -> g8.getAdapter() != null);
            // After position 8's grid loads its two videos, the grid at position 9 must still hold
            // only its own single video.
            assertEquals(1, g.getAdapter().getCount());
        } finally {
            s.files.removeAll(f);
            // The departments added above are the only ones whose names start with 部门.
            s.depts.removeIf(x -> x.name.startsWith("部门"));
        }
    }

    @Test
    public void mediaListsAnsweredWithAnErrorShowTheFailureToasts() throws Exception {
        // Every GetFiles request fails while the path is listed.
        server.store().failing.add("/api/File/GetFiles");
        try {
            RecyclerView rv = rows(open("GA01", 3, 5, "101"));
            until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
            // Fetching rows 1 and 2 brings their views on, so their media requests are sent.
            row(rv, 1);
            row(rv, 2);
            // the header's pictures, then each handled department's videos and pictures
            until(() -> ShadowToast.shownToastCount() >= 5);
            assertTrue(ShadowToast.showedToast("请求失败") && ShadowToast.showedToast("加载图片失败"));
        } finally {
            server.store().failing.remove("/api/File/GetFiles");
        }
    }

    /** The bytes of the file the video player was started with. */
    private String played() throws Exception {
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The bytes are read as UTF-8 and compared with the one-letter strings that video stored.
        return new String(Files.readAllBytes(new File(nextStarted().getStringExtra("path")).toPath()), "UTF-8");
    }

    /** A video file of the department row rowId, as a filled-in result stores it. */
    private static Store.FileRec video(int rowId, String bytes) {
        // newId gives the record an id, which also names the file as id + ".mp4". ownerId is the
        // row id as a string and module is "lzz". The caller removes the record from the store
        // when the test ends.
        Store.FileRec f = new Store.FileRec();
        f.id = server.store().newId();
        f.ownerId = String.valueOf(rowId);
        f.module = "lzz";
        f.name = f.id + ".mp4";
        f.data = bytes.getBytes();
        server.store().files.add(f);
        return f;
    }
}
