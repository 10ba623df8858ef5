/*
 * Checks MainActivity's three tabs (WaitLawingFragment, LawingFragment, RecordFargment),
 * SearchActivity and the reload after a new-event push under Robolectric against the stub Store.
 * Each test logs in as a department user, builds MainActivity, switches tabs with their radio
 * buttons, and waits with until for the lists to fill. It then checks rows, the unread badge, red
 * dots, toasts and the intents that rows start. Events, responses and departments are seeded by
 * writing to the store, and some tests undo their additions at the end.
 */
package com.manager.shisandb.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.manager.shisandb.bean.TestResult;
import com.manager.shisandb.R;
import com.manager.shisandb.activity.MainActivity;
import com.manager.shisandb.activity.ReleaseTaskActivity;
import com.manager.shisandb.activity.SearchActivity;
import com.manager.shisandb.activity.ThreeDetailActivity;
import com.manager.shisandb.fragment.LawingFragment;
import com.manager.shisandb.fragment.RecordFargment;
import com.manager.shisandb.fragment.WaitLawingFragment;
import com.manager.shisandb.utils.OpenAPI;
import com.manager.shisandb.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import retrofit2.Response;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.robolectric.Shadows.shadowOf;

import stub.server.Store;

/** The three event tabs, search and the new-event push, as 公安 (GA01) or 旅游委 (LYW01) sees them. */
public class EventListsTest extends EventsBase {

    private RecyclerView list(MainActivity m, Class<? extends android.support.v4.app.Fragment> c, int id) {
        // The fragment's view must already exist, which setup on MainActivity ensures before this
        // is called.
        return (RecyclerView) fragment(m, c).getView().findViewById(id);
    }

    private static String text(View row, int id) {
        // Reads a TextView inside a row as a plain string.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void firstTabListsUnreadWithdrawsAndOpensDetail() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class, login("GA01")).setup().get();
        RecyclerView rv = list(m, WaitLawingFragment.class, R.id.rv_waitLawing);
        Button badge = (Button) m.findViewById(R.id.btn_redpoint1);
        // events 7, 2, 1 wait for 公安; the first load counts them as unread from before the install
        until(() -> rv.getAdapter().getItemCount() == 3);
        // btn_redpoint1 shows the first tab's unread count, so three events unread before the
        // install give "3".
        assertEquals("3", badge.getText().toString());
        fragment(m, WaitLawingFragment.class).getView().findViewById(R.id.ll_releaseTase_new).performClick();
        Intent r = nextStarted();
        assertEquals(ReleaseTaskActivity.class.getName(), r.getComponent().getClassName());
        assertEquals("张伟", r.getStringExtra("staffName"));
        View own = row(rv, 2);
        assertEquals("公安", text(own, R.id.tv_dept_waitGetting));
        // Only the row of an event this department released (event 1, at position 2) shows the
        // withdraw link.
        assertEquals(View.VISIBLE, own.findViewById(R.id.tv_withDraw_wgFG).getVisibility());
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.tv_withDraw_wgFG).getVisibility());
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.iv_redpoint_wgFm).getVisibility());

        own.findViewById(R.id.tv_withDraw_wgFG).performClick();
        // Withdrawing marks the event withdrawn in the store, and the list and badge both drop to
        // 2.
        until(() -> server.store().event(1).withdrawn && rv.getAdapter().getItemCount() == 2);
        assertEquals("2", badge.getText().toString());

        // an event released after the install is new: red dot, counted, read once opened
        Thread.sleep(1100);
        int id = report("103", "101", "新发布事件");
        // loadData is called directly to re-query instead of waiting for a push.
        fragment(m, WaitLawingFragment.class).loadData();
        until(() -> rv.getAdapter().getItemCount() == 3 && "新发布事件".equals(text(row(rv, 0), R.id.tv_eventDetail_wgdAct)));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.iv_redpoint_wgFm).getVisibility());
        assertEquals("3", badge.getText().toString());
        row(rv, 0).performClick();
        Intent i = nextStarted();
        assertEquals(ThreeDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("type", 0));
        assertEquals(String.valueOf(id), i.getStringExtra("manageID"));
        assertTrue(i.getBooleanExtra("isNewData", false));
        fragment(m, WaitLawingFragment.class).loadData();
        // Opening the row marks it read, so the next load lowers the badge to 2 and hides its red
        // dot.
        until(() -> "2".equals(badge.getText().toString()));
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.iv_redpoint_wgFm).getVisibility());
    }

    @Test
    public void firstTabUnreadMarksMatchWholeActionNumbers() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class, login("GS01")).setup().get();
        WaitLawingFragment f = fragment(m, WaitLawingFragment.class);
        RecyclerView rv = list(m, WaitLawingFragment.class, R.id.rv_waitLawing);
        Button badge = (Button) m.findViewById(R.id.btn_redpoint1);
        // GS01's first tab starts with events 7 and 3.
        until(() -> rv.getAdapter().getItemCount() == 2); // events 7 and 3 wait for 工商
        Thread.sleep(1100);
        Store s = server.store();
        Store.Event shortNo = s.event(report("104", "104", "短编号")), longNo = s.event(report("104", "104", "长编号"));
        // longNo's action number begins with shortNo's whole number, so marks compared by prefix
        // instead of by whole number would mix the two.
        longNo.actionNo = shortNo.actionNo + "1"; // 短编号's number is the start of 长编号's
        f.loadData();
        // Two old events and two new ones give four rows and a badge of "4".
        until(() -> rv.getAdapter().getItemCount() == 4 && "4".equals(badge.getText().toString()));
        // Row 0 is 长编号, reported last, and reading it must leave 短编号 unread with a badge of 3.
        row(rv, 0).performClick(); // 长编号 read
        f.loadData();
        until(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.iv_redpoint_wgFm).getVisibility());
        row(rv, 1).performClick(); // 短编号 read too
        f.loadData();
        until(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.iv_redpoint_wgFm).getVisibility());
        assertEquals("2", badge.getText().toString());
        // withdrawing 短编号 drops its own mark only: 长编号 stays read
        row(rv, 1).findViewById(R.id.tv_withDraw_wgFG).performClick();
        until(() -> shortNo.withdrawn && rv.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.iv_redpoint_wgFm).getVisibility());
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void withdrawIsRefusedOnceAnotherDepartmentResponded() throws Exception {
        int id = report("101", "101,102", "已有响应的事件");
        // Department 102 has already responded, so withdrawing is refused.
        server.store().row(server.store().event(id), "102").isResponse = 1;
        MainActivity m = Robolectric.buildActivity(MainActivity.class, login("GA01")).setup().get();
        RecyclerView rv = list(m, WaitLawingFragment.class, R.id.rv_waitLawing);
        until(() -> rv.getAdapter().getItemCount() > 0 && "已有响应的事件".equals(text(row(rv, 0), R.id.tv_eventDetail_wgdAct)));
        int n = rv.getAdapter().getItemCount();
        row(rv, 0).findViewById(R.id.tv_withDraw_wgFG).performClick();
        // The server's refusal shows as a toast, and neither the store nor the list changes.
        until(() -> "已有部门响应，不能撤回".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.store().event(id).withdrawn);
        assertEquals(n, rv.getAdapter().getItemCount());
    }

    @Test
    public void eventOfADepartmentAddedSinceLoginIsListed() throws Exception {
        Intent in = login("GA01");
        Store.Dept d = new Store.Dept();
        d.id = "203";
        d.name = "兴寿镇";
        d.type = "XiangZhen";
        // Department 203 is added after login and before MainActivity loads.
        server.store().depts.add(d);
        int id = report("203", "101", "新部门发布的事件");
        MainActivity m = Robolectric.buildActivity(MainActivity.class, in).setup().get();
        RecyclerView rv = list(m, WaitLawingFragment.class, R.id.rv_waitLawing);
        until(() -> rv.getAdapter().getItemCount() > 0 && "新部门发布的事件".equals(text(row(rv, 0), R.id.tv_eventDetail_wgdAct)));
        // The row names the new department by its name.
        assertEquals("兴寿镇", text(row(rv, 0), R.id.tv_dept_waitGetting));
        // Withdrawing the event and removing the department keep them out of later tests' lists.
        server.store().event(id).withdrawn = true;
        server.store().depts.remove(d);
    }

    @Test
    public void secondTabListsInHandPagesAndOpensFillResult() throws Exception {
        Store s = server.store();
        // Fifteen events that department 101 has responded to, plus event 3, give 16 in-hand
        // events.
        for (int k = 0; k < 15; k++) s.row(s.event(report("102", "101", "处置中" + k)), "101").isResponse = 1;
        MainActivity m = Robolectric.buildActivity(MainActivity.class, login("GA01")).setup().get();
        RecyclerView rv = list(m, LawingFragment.class, R.id.rv_waitLawing);
        ((android.widget.RadioButton) m.findViewById(R.id.rb_lawing)).setChecked(true);
        // The first page holds 15 rows, and scrolling to the last one loads the second page with a
        // single row.
        until(() -> rv.getAdapter().getItemCount() == 15);
        rv.smoothScrollToPosition(14);
        until(() -> rv.getAdapter().getItemCount() == 16);
        assertEquals("导游带团强制游客购物。", text(row(rv, 15), R.id.tv_eventDetail_wgdAct)); // event 3, the oldest
        row(rv, 15).performClick();
        Intent i = nextStarted();
        assertEquals(2, i.getIntExtra("type", 0));
        assertEquals("3", i.getStringExtra("manageID"));
        // Opening the row's intent with type 2 shows 填写执法 enabled.
        ThreeDetailActivity d = Robolectric.buildActivity(ThreeDetailActivity.class, i).setup().get();
        Button one = (Button) d.findViewById(R.id.btn_getting_one);
        assertEquals("填写执法", one.getText().toString());
        assertTrue(one.isEnabled());
    }

    @Test
    public void secondTabReloadedBeforeItsAnswerListsEachEventOnce() throws Exception {
        org.robolectric.android.controller.ActivityController<MainActivity> c =
                Robolectric.buildActivity(MainActivity.class, login("GA01")).setup();
        RecyclerView rv = list(c.get(), LawingFragment.class, R.id.rv_waitLawing);
        ((android.widget.RadioButton) c.get().findViewById(R.id.rb_lawing)).setChecked(true);
        // Pausing and resuming before the first answer sends a second load of page 1.
        c.pause().resume(); // back on the screen before the tab's first answer: it loads again
        until(() -> rv.getAdapter().getItemCount() > 0);
        Thread.sleep(500);
        // The sleep and the empty until let a late second answer arrive and be handled before
        // counting.
        until(() -> true);
        // The count must equal page 1's size from a direct request, so a page appended twice would
        // show up as double.
        assertEquals(com.manager.shisandb.MyApp.getNetApi().getWaitLawTask("101", "1", UiUtils.getMonth(), "1", "15")
                .execute().body().getData().getData1().size(), rv.getAdapter().getItemCount()); // page 1, once
    }

    @Test
    public void thirdTabListsFinishedOfTheMonthAndMonthPopupRequeries() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class, login("GA01")).setup().get();
        RecyclerView rv = list(m, RecordFargment.class, R.id.rv_recordFm);
        TextView count = (TextView) fragment(m, RecordFargment.class).getView().findViewById(R.id.tv_number_recordFm);
        ((android.widget.RadioButton) m.findViewById(R.id.rb_recording)).setChecked(true);
        // The third tab lists this month's finished events, here only event 5, and
        // tv_number_recordFm shows the count.
        until(() -> rv.getAdapter().getItemCount() == 1 && "1".equals(count.getText().toString()));
        assertEquals("城管", text(row(rv, 0), R.id.tv_dept_rFM)); // event 5, done by 公安
        assertEquals(View.VISIBLE, m.findViewById(R.id.ll_im_titleBar).getVisibility());

        fragment(m, RecordFargment.class).getView().findViewById(R.id.iv_month_recordFm).performClick();
        PopupWindow pw = shadowOf(app).getLatestPopupWindow();
        RecyclerView months = (RecyclerView) pw.getContentView().findViewById(R.id.rv_popMonth_recordFm);
        // The month popup offers five months.
        assertEquals(5, months.getAdapter().getItemCount());
        row(months, 2).performClick(); // the month before this one
        until(() -> rv.getAdapter().getItemCount() == 1 && text(row(rv, 0), R.id.tv_dept_rFM).equals("公安"));
        assertEquals("1", count.getText().toString()); // event 4, released by 公安 last month
        // Choosing a month re-queries the list and dismisses the popup.
        assertFalse(pw.isShowing());
        row(rv, 0).performClick();
        Intent i = nextStarted();
        // Rows on the third tab open the detail with type 3.
        assertEquals(3, i.getIntExtra("type", 0));
        assertEquals("4", i.getStringExtra("manageID"));
    }

    @Test
    public void searchShowsMatchingFinishedRowsOrTheEmptyView() throws Exception {
        login("GA01");
        // SearchActivity takes myDept, loginName and month as extras, as the third tab would pass
        // them.
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class,
                new Intent(app, SearchActivity.class).putExtra("myDept", "公安").putExtra("loginName", "GA01")
                        .putExtra("month", UiUtils.getMonth())).setup().get();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_searchAct);
        ((EditText) a.findViewById(R.id.et_search)).setText("昭陵");
        a.findViewById(R.id.tv_search).performClick();
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1 && rv.getVisibility() == View.VISIBLE);
        assertEquals("城管", text(row(rv, 0), R.id.tv_dept_rFM));
        // A match shows the list and hides ll_search_empty.
        assertEquals(View.GONE, a.findViewById(R.id.ll_search_empty).getVisibility());

        ((EditText) a.findViewById(R.id.et_search)).setText("没有这样的事件");
        a.findViewById(R.id.tv_search).performClick();
        until(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_search_empty).getVisibility());
        // No match shows the empty view and hides the list.
        assertEquals(View.GONE, rv.getVisibility());
    }

    @Test
    public void newEventPushPlaysHintAndReloadsFirstTab() throws Exception {
        List<DataSource> played = new ArrayList<>();
        // Each data source given to a MediaPlayer is recorded with a 300 ms duration, so a
        // non-empty list proves the hint sound was played.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        MainActivity m = Robolectric.buildActivity(MainActivity.class, login("LYW01")).setup().get();
        RecyclerView rv = list(m, WaitLawingFragment.class, R.id.rv_waitLawing);
        // pushClients holding "102" means the push connection for department 102 is up before
        // anything is sent.
        until(() -> rv.getAdapter().getItemCount() > 0 && server.store().pushClients.containsKey("102"));
        int n = rv.getAdapter().getItemCount();
        report("103", "102", "推送来的新事件");
        // as the release dialog does after ReportEvent
        OpenAPI.pushPrompt("pointTypeMLDSAAWDAADZF", "102", new OpenAPI.AbstractCallback<TestResult>() {
            @Override
            public void onSuccess(Response<TestResult> response) {
            }
        });
        // The push makes the first tab reload, which adds exactly one row with the new event at
        // the top.
        until(() -> rv.getAdapter().getItemCount() == n + 1);
        assertEquals("推送来的新事件", text(row(rv, 0), R.id.tv_eventDetail_wgdAct));
        assertFalse(played.isEmpty());
    }
}
