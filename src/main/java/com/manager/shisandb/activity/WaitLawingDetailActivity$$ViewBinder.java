/*
 * Binds the view fields of WaitLawingDetailActivity to views found by id in a given source, and
 * routes taps on six of those views to the activity's onClick. bind runs once per source: for each
 * id it looks the view up, casts it to the field's declared type and stores it in target. For
 * clickable views it also attaches a listener that forwards the tapped View, and the activity's
 * onClick then switches on its id. unbind sets every field bind filled back to null, so the
 * activity no longer holds the views after teardown. Any id added to the activity's @Bind fields
 * must be added to both methods.
 */
package com.manager.shisandb.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.manager.shisandb.R;
import com.manager.shisandb.view.MyGridView;

/**
 * T is bounded by the activity so every field assignment below compiles against the real field
 * types, including subclasses of the activity.
 */
public class WaitLawingDetailActivity$$ViewBinder<T extends WaitLawingDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder hides whether source is an activity or a view root. Each lookup is required, so a
   * layout without one of these ids makes bind fail instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field only for the error message raised when the id is missing or
    // the cast fails.
    view = finder.findRequiredView(source, R.id.tv_dept_waitGetting, "field 'tvDeptWaitGetting'");
    target.tvDeptWaitGetting = finder.castView(view, R.id.tv_dept_waitGetting, "field 'tvDeptWaitGetting'");
    view = finder.findRequiredView(source, R.id.tv_time_waitGetting, "field 'tvTimeWaitGetting'");
    target.tvTimeWaitGetting = finder.castView(view, R.id.tv_time_waitGetting, "field 'tvTimeWaitGetting'");
    view = finder.findRequiredView(source, R.id.et_event_add_releaseAct, "field 'etEventAddReleaseAct'");
    target.etEventAddReleaseAct = finder.castView(view, R.id.et_event_add_releaseAct, "field 'etEventAddReleaseAct'");
    view = finder.findRequiredView(source, R.id.et_alarm_man_releaseAct, "field 'etAlarmManReleaseAct'");
    target.etAlarmManReleaseAct = finder.castView(view, R.id.et_alarm_man_releaseAct, "field 'etAlarmManReleaseAct'");
    view = finder.findRequiredView(source, R.id.et_release_man_releaseAct, "field 'etReleaseManReleaseAct'");
    target.etReleaseManReleaseAct = finder.castView(view, R.id.et_release_man_releaseAct, "field 'etReleaseManReleaseAct'");
    view = finder.findRequiredView(source, R.id.rv_waitLaw_detail, "field 'rvWaitLawDetail'");
    target.rvWaitLawDetail = finder.castView(view, R.id.rv_waitLaw_detail, "field 'rvWaitLawDetail'");
    // This description names both the field and onClick because the same view also gets a click
    // listener below.
    view = finder.findRequiredView(source, R.id.iv_return_titleBar, "field 'ivReturn' and method 'onClick'");
    target.ivReturn = finder.castView(view, R.id.iv_return_titleBar, "field 'ivReturn'");
    // The debouncing listener drops a repeat click that arrives before the main thread has run the
    // re-enable it posts after each click. This keeps a double tap from running onClick twice, for
    // example sending the accept request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // All six listeners call the same onClick, which tells the views apart by getId.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_logo_titleBar, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo_titleBar, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tv_title_titleBar, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title_titleBar, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_releaseTask_titleBar, "field 'llReleaseTask'");
    target.llReleaseTask = finder.castView(view, R.id.ll_releaseTask_titleBar, "field 'llReleaseTask'");
    view = finder.findRequiredView(source, R.id.tv_num_wgdAct, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num_wgdAct, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.iv_getLocation_rtAct, "field 'ivGetLocation'");
    target.ivGetLocation = finder.castView(view, R.id.iv_getLocation_rtAct, "field 'ivGetLocation'");
    view = finder.findRequiredView(source, R.id.tv_eventNature_wgdAct, "field 'tvEventNature'");
    target.tvEventNature = finder.castView(view, R.id.tv_eventNature_wgdAct, "field 'tvEventNature'");
    view = finder.findRequiredView(source, R.id.tv_eventDetail_wgdAct, "field 'tvEventDetail'");
    target.tvEventDetail = finder.castView(view, R.id.tv_eventDetail_wgdAct, "field 'tvEventDetail'");
    view = finder.findRequiredView(source, R.id.btn_alarmCallPhone_rtAct, "field 'btnAlarmCallPhone' and method 'onClick'");
    target.btnAlarmCallPhone = finder.castView(view, R.id.btn_alarmCallPhone_rtAct, "field 'btnAlarmCallPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_releaseCallPhone_rtAct, "field 'btnReleaseCallPhone' and method 'onClick'");
    target.btnReleaseCallPhone = finder.castView(view, R.id.btn_releaseCallPhone_rtAct, "field 'btnReleaseCallPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_affirmLaw_wldAct, "field 'btnAffirmLaw' and method 'onClick'");
    target.btnAffirmLaw = finder.castView(view, R.id.btn_affirmLaw_wldAct, "field 'btnAffirmLaw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_im_titleBar, "field 'llIM' and method 'onClick'");
    target.llIM = finder.castView(view, R.id.ll_im_titleBar, "field 'llIM'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_redpoint_wgFm, "field 'ivRedPoint'");
    target.ivRedPoint = finder.castView(view, R.id.iv_redpoint_wgFm, "field 'ivRedPoint'");
    // castView infers its return type from the assignment, so the same call yields MyGridView here
    // and GridView for the next field.
    view = finder.findRequiredView(source, R.id.gv_video_wlAct, "field 'gvVideo'");
    target.gvVideo = finder.castView(view, R.id.gv_video_wlAct, "field 'gvVideo'");
    view = finder.findRequiredView(source, R.id.gv_wait_law_detail, "field 'gv_wait_law_detail'");
    target.gv_wait_law_detail = finder.castView(view, R.id.gv_wait_law_detail, "field 'gv_wait_law_detail'");
    view = finder.findRequiredView(source, R.id.rl_main_title, "field 'rlMainTitle'");
    target.rlMainTitle = finder.castView(view, R.id.rl_main_title, "field 'rlMainTitle'");
    view = finder.findRequiredView(source, R.id.iv_text_expend_open, "field 'ivTextExpend' and method 'onClick'");
    target.ivTextExpend = finder.castView(view, R.id.iv_text_expend_open, "field 'ivTextExpend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the 23 fields assigned in bind. Listeners stay attached to the views, but the
   * views are no longer reachable through the target.
   */
  @Override public void unbind(T target) {
    target.tvDeptWaitGetting = null;
    target.tvTimeWaitGetting = null;
    target.etEventAddReleaseAct = null;
    target.etAlarmManReleaseAct = null;
    target.etReleaseManReleaseAct = null;
    target.rvWaitLawDetail = null;
    target.ivReturn = null;
    target.ivLogo = null;
    target.tvTitle = null;
    target.llReleaseTask = null;
    target.tvNum = null;
    target.ivGetLocation = null;
    target.tvEventNature = null;
    target.tvEventDetail = null;
    target.btnAlarmCallPhone = null;
    target.btnReleaseCallPhone = null;
    target.btnAffirmLaw = null;
    target.llIM = null;
    target.ivRedPoint = null;
    target.gvVideo = null;
    target.gv_wait_law_detail = null;
    target.rlMainTitle = null;
    target.ivTextExpend = null;
  }
}
