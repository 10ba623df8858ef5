/*
 * Tests releasing a new event from ReleaseTaskActivity against the stub server's store. The fill
 * helper sets every field to a value that passes, dept clicks a department button by its label,
 * and confirmRelease presses release and then the confirm dialog. The main test follows the whole
 * path from the main screen's first tab to the stored event, its department rows, its files, the
 * push queue and the return to the first tab. Other tests cover each validation hint, failing or
 * refused releases, a failed video upload, the photo picker, the time dialog, cancelling the
 * recorder and the location button.
 */
package com.manager.shisandb.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.manager.shisandb.AppTestBase;
import com.manager.shisandb.MyApp;
import com.manager.shisandb.R;
import com.manager.shisandb.activity.MainActivity;
import com.manager.shisandb.activity.RecordVideoActivity;
import com.manager.shisandb.activity.ReleaseTaskActivity;
import com.manager.shisandb.uploadimage.AllPhotoListsActivity;
import com.manager.shisandb.uploadimage.SelectManyPhotoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;

/** Issue 4: release a new event, its checks, the photo picker, the recorder and the location. */
public class ReleaseTaskJobsTest extends AppTestBase {

    /**
     * Runs before each test, so every form is opened by a user logged in under this account.
     */
    @Before
    public void login() throws Exception {
        login("GA01");
    }

    /**
     * Extras as the main screen passes them: login name, department, staff name and mobile.
     */
    private ReleaseTaskActivity openForm() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ReleaseTaskActivity.class).putExtra("loginName", "GA01")
                .putExtra("myDept", "公安").putExtra("staffName", "张伟").putExtra("mobile", "13800000001");
        return Robolectric.buildActivity(ReleaseTaskActivity.class, in).setup().get();
    }

    private static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Every field filled with good values; no department chosen. */
    private static void fill(Activity a) {
        set(a, R.id.et_event_add_releaseAct, "长陵神道");
        set(a, R.id.rel_et_event_detail, "游客与摊贩争执");
        set(a, R.id.et_alarm_man_releaseAct, "周先生");
        set(a, R.id.rel_et_alarm_phone, "13911110009");
        set(a, R.id.et_release_man_releaseAct, "张伟");
        set(a, R.id.rel_et_release_phone, "13800000001");
        set(a, R.id.et_event_time_releaseAct, "2026-12-18 08:00:00");
        set(a, R.id.et_event_people_releaseAct, "3");
        set(a, R.id.et_dell_man_releaseAct, "张伟");
        set(a, R.id.rel_et_dell_phone, "010-69761234");
        // The nature is chosen by its label's position in the adapter, not by a fixed index.
        // Position 0 of both spinners is the value the form rejects, as the hint cases show.
        Spinner nature = a.findViewById(R.id.rel_sp_nature);
        nature.setSelection(((ArrayAdapter<String>) nature.getAdapter()).getPosition("斗殴"));
        ((Spinner) a.findViewById(R.id.rel_sp_town)).setSelection(1);
    }

    /**
     * Every child of the department row is cast to Button, and the first one whose label matches
     * is returned. An AssertionError names the label when no child matches.
     */
    private static Button dept(Activity a, String name) {
        LinearLayout depts = a.findViewById(R.id.rel_ll_depts);
        for (int i = 0; i < depts.getChildCount(); i++) {
            Button b = (Button) depts.getChildAt(i);
            if (b.getText().toString().equals(name)) return b;
        }
        throw new AssertionError("no department " + name);
    }

    /**
     * The hint text is the dialog's content view, and the hint and confirm dialogs share it.
     */
    private static String hint(Dialog d) {
        return ((TextView) d.findViewById(R.id.tv_contentHint_rtDialog)).getText().toString();
    }

    @Test
    public void releaseToTwoDepartmentsReportsPushesUploadsAndGoesBackToTheFirstTab() throws Exception {
        // Only departments 102 and 104 have push clients. The release picks 102 and 103, so
        // cid-lyw gets a push, cid-gs gets none and 103 has no client.
        Store st = server.store();
        st.pushClients.put("102", new LinkedHashSet<>(Collections.singleton("cid-lyw")));
        st.pushClients.put("104", new LinkedHashSet<>(Collections.singleton("cid-gs")));
        ReleaseKit.writeImages("DCIM/Release", 2);
        // The intent that login returns starts the main screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, login("GA01")).setup();
        ReleaseKit.tap(main.get().findViewById(R.id.ll_releaseTase_new)); // the first tab's entry
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ViewPager tabs = main.get().findViewById(R.id.vp_mainAct);
        // Moved off the first tab so the test can later check that a release sends the user back
        // to tab 0.
        tabs.setCurrentItem(2);
        assertEquals(2, tabs.getCurrentItem());
        // Pausing and stopping the main screen matches its state while the form covers it, and it
        // is resumed after the release.
        main.pause().stop();
        ReleaseTaskActivity a = Robolectric.buildActivity(ReleaseTaskActivity.class, form).setup().get();
        assertEquals("13800000001", ((EditText) a.findViewById(R.id.rel_et_release_phone)).getText().toString());
        fill(a);
        dept(a, "旅游委").performClick();
        dept(a, "景区").performClick();
        ReleaseKit.pickPhotos(a, a.findViewById(R.id.rel_gv_photos), 2, 1, 2);
        String video = ReleaseKit.recordVideo(a, a.findViewById(R.id.rel_gv_videos));
        int before = st.events.size();
        a.findViewById(R.id.rel_btn_release).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm text joins the chosen department names in click order.
        assertEquals("确认发布旅游委、景区负责的执法事件?", hint(confirm));
        ReleaseKit.tap(confirm.findViewById(R.id.btn_reAffirm_wgDialog));
        waitFor(a::isFinishing);

        assertEquals(before + 1, st.events.size());
        // The new event is the one appended at index `before`.
        Store.Event e = st.events.get(before);
        // One joined string compares eight fields in a single assertion. Town id 201 is what the
        // store holds for town spinner position 1.
        assertEquals("长陵神道|斗殴|游客与摊贩争执|公安|2|201|13911110009|3",
                e.eventAdd + "|" + e.eventNature + "|" + e.textDetails + "|" + e.releaseDeptName + "|" + e.releaseType
                        + "|" + e.townId + "|" + e.alarmPhone + "|" + e.eventPersonNum);
        List<String> rows = new ArrayList<>();
        for (Store.Row r : e.depts) rows.add(r.deptId);
        assertEquals(Arrays.asList("102", "103"), rows);
        List<String> files = new ArrayList<>();
        // Release files are owned by the event id under module "lz".
        for (Store.FileRec f : st.files) if (f.ownerId.equals("" + e.id) && f.module.equals("lz")) files.add(f.name);
        Collections.sort(files);
        // Sorting makes the upload order irrelevant. The expected list assumes that the recorded
        // file's name sorts before "img".
        assertEquals(Arrays.asList(new File(video).getName(), "img0.jpg", "img1.jpg"), files);
        // Pushes are sent asynchronously after the release, so the test waits for the queue.
        waitFor(() -> st.pushQueue.containsKey("cid-lyw"));
        assertEquals("pointTypeMLDSAAWDAADZF", st.pushQueue.get("cid-lyw").get(0).payload);
        assertFalse(st.pushQueue.containsKey("cid-gs"));
        main.restart().resume();
        // Coming back after a release resets the pager to the first tab.
        assertEquals(0, tabs.getCurrentItem());
        // The first tab reloads behind a progress dialog, which must close before the screen is
        // destroyed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the first tab's reload
        main.pause().stop().destroy();
    }

    @Test
    public void eachMissingOrWrongFieldGivesItsOwnHintAndSendsNothing() {
        Store st = server.store();
        int before = st.events.size();
        ReleaseTaskActivity a = openForm();
        // Each case is a view id, the bad value for it (null means spinner position 0) and the
        // hint string expected.
        Object[][] cases = {
                {R.id.et_event_add_releaseAct, "", R.string.release_event_no_address},
                {R.id.rel_et_event_detail, "", R.string.release_event_no_detail},
                {R.id.et_release_man_releaseAct, "", R.string.release_event_no_people},
                {R.id.rel_et_release_phone, "", R.string.release_event_no_phone},
                {R.id.et_event_time_releaseAct, "", R.string.release_event_no_time},
                {R.id.rel_sp_nature, null, R.string.release_event_no_description},
                {R.id.rel_et_release_phone, "12345", R.string.release_event_release_phone_error},
                {R.id.rel_et_dell_phone, "12ab", R.string.release_event_dell_phone_error},
                {R.id.rel_et_alarm_phone, "99", R.string.release_event_alarm_phone_error},
                {R.id.rel_sp_town, null, R.string.release_event_alarm_village_error}};
        for (Object[] c : cases) {
            // The form is refilled on each pass, so exactly one field is wrong at a time.
            fill(a);
            View v = a.findViewById((int) c[0]);
            if (c[1] == null) ((Spinner) v).setSelection(0);
            else ((EditText) v).setText((String) c[1]);
            a.findViewById(R.id.rel_btn_release).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals(a.getString((int) c[2]), hint(d));
            View ok = d.findViewById(R.id.btn_affirm_rtDialog);
            // Some hint dialogs show one button and others show a different one, so whichever is
            // visible is tapped.
            ReleaseKit.tap(ok.getVisibility() == View.VISIBLE ? ok : d.findViewById(R.id.btn_reAffirm_wgDialog));
            assertFalse(d.isShowing());
        }
        fill(a); // all good but no department: the confirm without assigning, cancelled
        a.findViewById(R.id.rel_btn_release).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.release_event_affirm_no_point), hint(d));
        ReleaseKit.tap(d.findViewById(R.id.btn_cancel_wgDialog));
        waitFor(() -> true);
        assertEquals(before, st.events.size());
        assertFalse(a.isFinishing());
    }

    private static void confirmRelease(Activity a) {
        a.findViewById(R.id.rel_btn_release).performClick();
        ReleaseKit.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_reAffirm_wgDialog));
    }

    @Test
    public void aFailedOrRefusedReleaseClosesTheProgressAndSaysSo() {
        Store st = server.store();
        ReleaseTaskActivity a = openForm();
        fill(a);
        dept(a, "旅游委").performClick();
        // A failing report endpoint must give the network timeout toast.
        st.failing.add("/api/Lz/ReportEvent");
        confirmRelease(a);
        waitFor(() -> "联网超时".equals(ShadowToast.getTextOfLatestToast()));
        st.failing.clear();
        Store.Dept lyw = st.dept("102");
        // The index is kept so that the department goes back into the same place afterwards.
        int k = st.depts.indexOf(lyw);
        st.depts.remove(k); // gone from the back-end since the login: 没有接收部门
        confirmRelease(a);
        waitFor(() -> "发布失败".equals(ShadowToast.getTextOfLatestToast()));
        st.depts.add(k, lyw);
        // After both failures the progress dialog is gone and the form is still open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aVideoThatFailsToUploadIsShownAndTheReleaseEnds() {
        ReleaseTaskActivity a = openForm();
        fill(a);
        dept(a, "旅游委").performClick();
        ReleaseKit.recordVideo(a, a.findViewById(R.id.rel_gv_videos));
        // The release still ends and the form finishes, but the video failure is shown as a toast.
        server.store().failing.add("/api/File/Post");
        confirmRelease(a);
        waitFor(a::isFinishing);
        server.store().failing.clear();
        assertTrue(ShadowToast.showedToast("视频上传失败"));
    }

    @Test
    public void photoPickerShowsFoldersKeepsTheLimitTakesCameraShotsAndReturnsThePaths() throws Exception {
        List<String> a = ReleaseKit.writeImages("DCIM/A", 2);
        // Folder B's images are 100 seconds older, so the picker opens folder A first.
        List<String> b = ReleaseKit.writeImages("Pictures/B", 3, 100);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SelectManyPhotoActivity.class).putExtra("itmenebb", 1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The extra itmenebb of 1 is the selection limit that the later clicks test.
        host.startActivityForResult(in, SelectManyPhotoActivity.FROM_LAWDISCUSS_DETAIL_GALLERY);
        SelectManyPhotoActivity picker = ReleaseKit.openPicker(host, a.size());
        assertEquals("A", ((TextView) picker.findViewById(R.id.tv_report_top)).getText().toString());
        GridView grid = picker.findViewById(R.id.gv_select_pics);
        // A's two images plus the extra cell at position 0.
        waitFor(() -> grid.getChildCount() == a.size() + 1);
        for (int c = 0; c < grid.getChildCount(); c++) { // the camera cell and the pictures keep the layout's 90dp
            // 90dp in pixels is 90 times the density, rounded; at density 1.0 that is 90 px.
            assertEquals(Math.round(90 * picker.getResources().getDisplayMetrics().density), grid.getChildAt(c).getHeight());
        }

        picker.findViewById(R.id.tv_xiangce).performClick();
        Intent folders = shadowOf(picker).peekNextStartedActivityForResult().intent;
        AllPhotoListsActivity list = Robolectric.buildActivity(AllPhotoListsActivity.class, folders).setup().get();
        ListView lv = list.findViewById(R.id.lv_photo_list);
        // Two folders, A and B; picking item 1 switches the grid to B, as the title check shows.
        assertEquals(2, lv.getAdapter().getCount());
        lv.performItemClick(null, 1, 1);
        ReleaseKit.returnResult(picker, list);
        waitFor(() -> grid.getAdapter().getCount() == b.size() + 1);
        assertEquals("B", ((TextView) picker.findViewById(R.id.tv_report_top)).getText().toString());

        grid.getAdapter().getView(1, null, grid).performClick();
        // The selected photo ends up as cell 2, which is b.get(1) because of the extra cell.
        grid.getAdapter().getView(2, null, grid).performClick(); // limit 1: the new choice replaces the old
        // below target R, a file: EXTRA_OUTPUT is handed to MediaStore.scanFile, which the host's media provider can't do
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = android.os.Build.VERSION_CODES.R;
        grid.getAdapter().getView(0, null, grid).performClick(); // the camera cell
        // Getting rather than peeking consumes the camera request before the result is delivered
        // to it.
        Intent shot = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        String photo = ((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        // A successful capture with no data finishes the picker with the chosen photo followed by
        // the camera shot's path.
        shadowOf(picker).receiveResult(shot, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());
        assertEquals(Arrays.asList(b.get(1), photo), shadowOf(picker).getResultIntent().getStringArrayListExtra("files"));
    }

    /**
     * Depth-first search that returns the first view of the class, or null when there is none.
     */
    private static <T extends View> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T t = find(((android.view.ViewGroup) v).getChildAt(i), c);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void theEventTimeIsPickedInMyTimeDialog() {
        ReleaseTaskActivity a = openForm();
        a.findViewById(R.id.et_event_time_releaseAct).performClick();
        android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d instanceof com.manager.shisandb.view.MyTimeDialog);
        // DatePicker months are zero-based, so 11 shows as month 12 in the field.
        find(d.getWindow().getDecorView(), android.widget.DatePicker.class).updateDate(2026, 11, 17);
        android.widget.TimePicker time = find(d.getWindow().getDecorView(), android.widget.TimePicker.class);
        time.setHour(9);
        time.setMinute(30);
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted before the field is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("2026-12-17 09:30:00", ((EditText) a.findViewById(R.id.et_event_time_releaseAct)).getText().toString());
    }

    @Test
    public void theRecorderCancelledWithBackReturnsNothing() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), RecordVideoActivity.class);
        RecordVideoActivity rec = Robolectric.buildActivity(RecordVideoActivity.class, in).setup().get();
        rec.findViewById(R.id.rel_btn_record).performClick();
        // Back during recording finishes the recorder without a result, so the caller gets
        // RESULT_CANCELED.
        rec.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(rec.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(rec).getResultCode());
    }

    @Test
    public void theLocationButtonFillsTheAddressFromTheLastKnownPosition() {
        ReleaseTaskActivity a = openForm();
        a.findViewById(R.id.iv_getLocation_rtAct).performClick();
        // With no known position yet, the button only shows this toast.
        assertEquals("暂时无法定位，请手动填写地址", ShadowToast.getTextOfLatestToast());
        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.25);
        here.setLongitude(116.22);
        here.setTime(System.currentTimeMillis());
        // The address is formatted with six decimals, so 40.25 becomes 40.250000, and it is stored
        // as the app's temporary address as well.
        shadowOf(lm).simulateLocation(here);
        a.findViewById(R.id.iv_getLocation_rtAct).performClick();
        assertEquals("40.250000,116.220000", ((EditText) a.findViewById(R.id.et_event_add_releaseAct)).getText().toString());
        assertEquals("40.250000,116.220000", MyApp.getInstance().getTempAddress());
    }
}
