/*
 * Tests the result form that a type 2 event detail opens for this department's row, using the stub
 * server's store. Each test logs in as GA01 and calls openForm, which marks the row as in hand,
 * builds the detail and follows its button to the form. The test then drives the form and checks
 * the row, the uploaded files or the toast it leaves. Some tests put a path into the store's
 * failing set to make that endpoint fail, and clear it once the toast has been seen.
 */
package com.manager.shisandb.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.VideoView;

import com.manager.shisandb.AppTestBase;
import com.manager.shisandb.MyApp;
import com.manager.shisandb.R;
import com.manager.shisandb.activity.FillResultDialogActivity;
import com.manager.shisandb.activity.ReleaseTaskActivity;
import com.manager.shisandb.activity.ThreeDetailActivity;
import com.manager.shisandb.activity.VideoPlayerActivity;
import com.manager.shisandb.bean.RecordResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;

/** Issue 4: fill in the result of an event in progress, play a video, voice input. */
public class FillResultJobsTest extends AppTestBase {

    /**
     * Runs before each test, so every form is opened by a user logged in under this account.
     */
    @Before
    public void login() throws Exception {
        login("GA01");
    }

    /** The detail (type 2) of my department's row of an event in progress, and the form it opens. */
    private FillResultDialogActivity openForm(ThreeDetailActivity[] detail, int eventId) {
        // The same store row is read again by each test's assertions, looked up by event and
        // department "101".
        Store.Row row = server.store().row(server.store().event(eventId), "101");
        // Set before the detail is built, so anything the detail reads at setup already sees the
        // row in hand.
        row.isResponse = 1; // in hand for my department
        // Both ids are passed as strings by concatenation: "id" is the row id and "manageID" is
        // the event id.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ThreeDetailActivity.class)
                .putExtra("id", "" + row.id).putExtra("manageID", "" + eventId).putExtra("loginName", "GA01")
                .putExtra("myDept", "公安").putExtra("type", 2);
        // The detail goes into a one-element array so that the caller can later hand the form's
        // result back to it, as the first test does through returnResult.
        detail[0] = Robolectric.buildActivity(ThreeDetailActivity.class, in).setup().get();
        detail[0].findViewById(R.id.btn_getting_one).performClick();
        // Peeking leaves the request queued, so returnResult can later consume it with
        // getNextStartedActivityForResult.
        Intent form = shadowOf(detail[0]).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(FillResultDialogActivity.class, form).setup().get();
    }

    @Test
    public void resultWithPhotosAndVideoIsSubmittedUploadedAndClosesTheDetail() throws Exception {
        ReleaseKit.writeImages("DCIM/Camera", 3);
        ThreeDetailActivity[] detail = new ThreeDetailActivity[1];
        FillResultDialogActivity form = openForm(detail, 3);
        // The picker grid has n + 1 cells, with one extra cell at position 0, and the images are
        // listed newest first. Cells 1 and 3 are therefore img0 and img2, which come back below as
        // temp_img0.jpg and temp_img2.jpg.
        ReleaseKit.pickPhotos(form, form.findViewById(R.id.gv_wait_law_detail), 3, 1, 3);
        String video = ReleaseKit.recordVideo(form, form.findViewById(R.id.gv_video_frAct));
        assertTrue(video.endsWith(".mp4"));
        ((EditText) form.findViewById(R.id.et_event_detail_fillResult)).setText("商铺已整改，导游已处罚");
        ((EditText) form.findViewById(R.id.et_law_man_fillResult)).setText("张伟,孙丽");
        ReleaseKit.tap(form.findViewById(R.id.btn_reAffirm_wgDialog));
        // Submitting runs asynchronously, so the test waits until the form finishes itself.
        waitFor(form::isFinishing);

        Store st = server.store();
        Store.Row row = st.row(st.event(3), "101");
        // openForm set the row to 1; after a submission that was accepted, it reads 2.
        assertEquals(2, row.isResponse);
        assertEquals("商铺已整改，导游已处罚", row.textDetails);
        assertEquals("张伟,孙丽", row.performPeople);
        List<String> names = new ArrayList<>();
        // Result files belong to the row, not the event, under module "lzz". That makes three: two
        // photos and one video.
        for (Store.FileRec f : st.files) if (f.ownerId.equals("" + row.id) && f.module.equals("lzz")) names.add(f.name);
        assertEquals(3, names.size());
        assertTrue(names.contains("temp_img0.jpg") && names.contains("temp_img2.jpg"));
        // The video is stored under its bare file name, the part after the last slash.
        assertTrue(names.contains(video.substring(video.lastIndexOf('/') + 1)));
        // Passes the form's result code and intent to the detail, which must then be finishing.
        ReleaseKit.returnResult(detail[0], form);
        assertTrue(detail[0].isFinishing());
        // the third tab (finished events of the month) now lists it for my department
        String month = st.event(3).releaseTime.substring(0, 7);
        boolean listed = false;
        // Any row on the returned page that has the event's address counts as listing it.
        for (RecordResult.DataBean b : MyApp.getNetApi().getRecordEvent("101", month, "1", "15").execute().body().getData().getModel()) {
            listed |= b.getEventAdd().equals(st.event(3).eventAdd);
        }
        assertTrue(listed);
    }

    @Test
    public void emptyTextOrPeopleGetsTheFormsMessageAndSendsNothing() {
        FillResultDialogActivity form = openForm(new ThreeDetailActivity[1], 1);
        EditText people = form.findViewById(R.id.et_law_man_fillResult);
        ReleaseKit.tap(form.findViewById(R.id.btn_reAffirm_wgDialog));
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_event_detail_fillResult)).setText("已处理");
        // A single space is treated as empty, so this gets the people message rather than a
        // request.
        people.setText(" ");
        ReleaseKit.tap(form.findViewById(R.id.btn_reAffirm_wgDialog));
        assertEquals("请填写执法人", ShadowToast.getTextOfLatestToast());
        // Lets pending main-thread work run, so that a request sent by mistake would already show
        // in isResponse.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, server.store().row(server.store().event(1), "101").isResponse);
    }

    @Test
    public void aResultTheBackEndRefusesKeepsTheFormOpenWithItsMessage() {
        FillResultDialogActivity form = openForm(new ThreeDetailActivity[1], 1);
        // The row is changed only after the form is open, so the form tries to submit and the back
        // end refuses it.
        server.store().row(server.store().event(1), "101").isResponse = 0; // no longer in hand
        ((EditText) form.findViewById(R.id.et_event_detail_fillResult)).setText("已处理");
        ReleaseKit.tap(form.findViewById(R.id.btn_reAffirm_wgDialog));
        waitFor(() -> "上传数据失败！, 请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!form.isFinishing());
        // Nothing was written to the row, so its text stays null.
        assertEquals(null, server.store().row(server.store().event(1), "101").textDetails);
    }

    @Test
    public void aServerErrorOnSubmitShowsTheFailureAndClosesTheProgress() {
        FillResultDialogActivity form = openForm(new ThreeDetailActivity[1], 1);
        server.store().failing.add("/api/Lz/SubmitEvent");
        ((EditText) form.findViewById(R.id.et_event_detail_fillResult)).setText("已处理");
        ReleaseKit.tap(form.findViewById(R.id.btn_reAffirm_wgDialog));
        waitFor(() -> "上传数据失败！, 请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
        server.store().failing.clear();
        // Besides the toast, the progress dialog must have been dismissed.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aServerErrorOnAPhotoUploadShowsTheFailureAndClosesTheProgress() throws Exception {
        ReleaseKit.writeImages("DCIM/Camera", 3);
        FillResultDialogActivity form = openForm(new ThreeDetailActivity[1], 2);
        ReleaseKit.pickPhotos(form, form.findViewById(R.id.gv_wait_law_detail), 3, 1);
        // Photo uploads go to a path that ends in the row id, so only that upload fails and the
        // submit call itself does not.
        server.store().failing.add("/api/File/Post/" + server.store().row(server.store().event(2), "101").id);
        ((EditText) form.findViewById(R.id.et_event_detail_fillResult)).setText("已处理");
        ReleaseKit.tap(form.findViewById(R.id.btn_reAffirm_wgDialog));
        waitFor(() -> "上传数据失败！, 请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
        server.store().failing.clear();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRecordedVideoPlaysInTheVideoPlayer() {
        FillResultDialogActivity form = openForm(new ThreeDetailActivity[1], 1);
        GridView videos = form.findViewById(R.id.gv_video_frAct);
        String path = ReleaseKit.recordVideo(form, videos);
        // The recorder's add cell is the last one, so position 0 is the video that was just
        // recorded.
        videos.performItemClick(null, 0, 0);
        Intent play = shadowOf(form).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        // The player must load the same path the recorder returned.
        assertEquals(path, shadowOf((VideoView) player.findViewById(R.id.ev_video_player)).getVideoPath());
    }

    @Test
    public void voiceInputReportsThatNoRecognizerIsPresent() {
        FillResultDialogActivity form = openForm(new ThreeDetailActivity[1], 1);
        EditText text = form.findViewById(R.id.et_event_detail_fillResult);
        text.setText("现场");
        form.findViewById(R.id.ll_voice_text).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With no recognizer present, the text typed before stays as it was.
        assertEquals("现场", text.getText().toString());
        assertEquals("初始化失败 ", ShadowToast.getTextOfLatestToast());

        Intent in = new Intent(RuntimeEnvironment.getApplication(), ReleaseTaskActivity.class)
                .putExtra("loginName", "GA01").putExtra("myDept", "公安");
        // The release form's own voice button is checked as well, and it shows a different
        // message.
        ReleaseTaskActivity release = Robolectric.buildActivity(ReleaseTaskActivity.class, in).setup().get();
        release.findViewById(R.id.rel_iv_voice).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("语音识别不可用", ShadowToast.getTextOfLatestToast());
    }
}
