/*
 * Connects the thirty view fields of a HeaderViewHolder to the views under a root, and clears them
 * again. bind finds each id with findRequiredView and converts it with castView to the field's
 * declared type: TextView, EditText, ImageView, Button or MyGridView. unbind nulls the same thirty
 * fields. ButterKnife.bind in the holder's constructor runs bind, so setHeaderDatas and the header
 * network callbacks can use every field as soon as the holder exists.
 */
package com.manager.shisandb.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.manager.shisandb.R;

/**
 * T is bounded by HeaderViewHolder so the holder's package-level fields can be assigned here
 * directly from the same package.
 */
public class HeaderBottomAdapter$HeaderViewHolder$$ViewBinder<T extends HeaderBottomAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local view is reused for every lookup; it holds a found view only until the cast
        // result is stored in the target.
        View view;
        // Any id missing from the root makes findRequiredView fail with an error quoting the field
        // text, so the header layout must hold all thirty ids before a holder can be built.
        view = finder.findRequiredView(source, R.id.tv_dept_waitGetting, "field 'tvDeptWaitGetting'");
        target.tvDeptWaitGetting = finder.castView(view, R.id.tv_dept_waitGetting, "field 'tvDeptWaitGetting'");
        // setHeaderDatas hides ivRedPoint, ivGetLocation and the three red markers bound below, so
        // the adapter only ever sets these fields to GONE.
        view = finder.findRequiredView(source, R.id.iv_redpoint_wgFm, "field 'ivRedPoint'");
        target.ivRedPoint = finder.castView(view, R.id.iv_redpoint_wgFm, "field 'ivRedPoint'");
        view = finder.findRequiredView(source, R.id.tv_time_waitGetting, "field 'tvTimeWaitGetting'");
        target.tvTimeWaitGetting = finder.castView(view, R.id.tv_time_waitGetting, "field 'tvTimeWaitGetting'");
        view = finder.findRequiredView(source, R.id.tv_num_wgdAct, "field 'tvNum'");
        target.tvNum = finder.castView(view, R.id.tv_num_wgdAct, "field 'tvNum'");
        // setHeaderDatas disables every EditText bound here, so on this screen they display values
        // rather than take input.
        view = finder.findRequiredView(source, R.id.et_event_add_releaseAct, "field 'etEventAddReleaseAct'");
        target.etEventAddReleaseAct = finder.castView(view, R.id.et_event_add_releaseAct, "field 'etEventAddReleaseAct'");
        view = finder.findRequiredView(source, R.id.iv_getLocation_rtAct, "field 'ivGetLocation'");
        target.ivGetLocation = finder.castView(view, R.id.iv_getLocation_rtAct, "field 'ivGetLocation'");
        view = finder.findRequiredView(source, R.id.tv_eventNature_wgdAct, "field 'tvEventNature'");
        target.tvEventNature = finder.castView(view, R.id.tv_eventNature_wgdAct, "field 'tvEventNature'");
        view = finder.findRequiredView(source, R.id.tv_eventDetail_wgdAct, "field 'tvEventDetail'");
        target.tvEventDetail = finder.castView(view, R.id.tv_eventDetail_wgdAct, "field 'tvEventDetail'");
        view = finder.findRequiredView(source, R.id.iv_text_expend_open, "field 'ivTextExpend'");
        target.ivTextExpend = finder.castView(view, R.id.iv_text_expend_open, "field 'ivTextExpend'");
        view = finder.findRequiredView(source, R.id.et_alarm_man_releaseAct, "field 'etAlarmManReleaseAct'");
        target.etAlarmManReleaseAct = finder.castView(view, R.id.et_alarm_man_releaseAct, "field 'etAlarmManReleaseAct'");
        // The three phone Buttons carry the number as their text; the adapter's click listeners
        // read that text back at click time and pass it to callPhone.
        view = finder.findRequiredView(source, R.id.btn_alarmCallPhone_rtAct, "field 'btnAlarmCallPhone'");
        target.btnAlarmCallPhone = finder.castView(view, R.id.btn_alarmCallPhone_rtAct, "field 'btnAlarmCallPhone'");
        view = finder.findRequiredView(source, R.id.et_release_man_releaseAct, "field 'etReleaseManReleaseAct'");
        target.etReleaseManReleaseAct = finder.castView(view, R.id.et_release_man_releaseAct, "field 'etReleaseManReleaseAct'");
        view = finder.findRequiredView(source, R.id.btn_releaseCallPhone_rtAct, "field 'btnReleaseCallPhone'");
        target.btnReleaseCallPhone = finder.castView(view, R.id.btn_releaseCallPhone_rtAct, "field 'btnReleaseCallPhone'");
        // The header holds two grids: gvVideo receives the event's mp4 links in downHeardVedio,
        // and the grid bound next receives its pictures in down.
        view = finder.findRequiredView(source, R.id.gv_video_wlAct, "field 'gvVideo'");
        target.gvVideo = finder.castView(view, R.id.gv_video_wlAct, "field 'gvVideo'");
        // This field keeps the id's own spelling; castView turns the view into the MyGridView that
        // the holder declares.
        view = finder.findRequiredView(source, R.id.gv_wait_law_detail, "field 'gv_wait_law_detail'");
        target.gv_wait_law_detail = finder.castView(view, R.id.gv_wait_law_detail, "field 'gv_wait_law_detail'");
        // ivHeader gets its image from DeptUtils.setDeptImage, keyed by the same model value that
        // is shown in tvDeptWaitGetting.
        view = finder.findRequiredView(source, R.id.iv_head_waitGetting, "field 'ivHeader'");
        target.ivHeader = finder.castView(view, R.id.iv_head_waitGetting, "field 'ivHeader'");
        // setHeaderDatas replaces the text of the caption TextViews from here on, so the layout's
        // own captions are overwritten whenever a status-0 detail reply arrives.
        view = finder.findRequiredView(source, R.id.tv_eventAtt, "field 'tvEventAtt'");
        target.tvEventAtt = finder.castView(view, R.id.tv_eventAtt, "field 'tvEventAtt'");
        view = finder.findRequiredView(source, R.id.tv_eventTime_rtAct, "field 'tvEventTime'");
        target.tvEventTime = finder.castView(view, R.id.tv_eventTime_rtAct, "field 'tvEventTime'");
        view = finder.findRequiredView(source, R.id.tv_must_red1, "field 'tvRed1'");
        target.tvRed1 = finder.castView(view, R.id.tv_must_red1, "field 'tvRed1'");
        view = finder.findRequiredView(source, R.id.et_event_time_releaseAct, "field 'etEvntTime'");
        target.etEvntTime = finder.castView(view, R.id.et_event_time_releaseAct, "field 'etEvntTime'");
        view = finder.findRequiredView(source, R.id.tv_eventAdd_rtAct, "field 'tvEventAdd'");
        target.tvEventAdd = finder.castView(view, R.id.tv_eventAdd_rtAct, "field 'tvEventAdd'");
        view = finder.findRequiredView(source, R.id.tv_red2, "field 'tvRed2'");
        target.tvRed2 = finder.castView(view, R.id.tv_red2, "field 'tvRed2'");
        view = finder.findRequiredView(source, R.id.tv_eventpeople_rtAct, "field 'tvEventPeople'");
        target.tvEventPeople = finder.castView(view, R.id.tv_eventpeople_rtAct, "field 'tvEventPeople'");
        view = finder.findRequiredView(source, R.id.et_event_people_releaseAct, "field 'etEventPeople'");
        target.etEventPeople = finder.castView(view, R.id.et_event_people_releaseAct, "field 'etEventPeople'");
        view = finder.findRequiredView(source, R.id.tv_dell_man_rtAct, "field 'tvDellMan'");
        target.tvDellMan = finder.castView(view, R.id.tv_dell_man_rtAct, "field 'tvDellMan'");
        view = finder.findRequiredView(source, R.id.et_dell_man_releaseAct, "field 'etDellMan'");
        target.etDellMan = finder.castView(view, R.id.et_dell_man_releaseAct, "field 'etDellMan'");
        view = finder.findRequiredView(source, R.id.btn_dellCallPhone_rtAct, "field 'btnDellPhone'");
        target.btnDellPhone = finder.castView(view, R.id.btn_dellCallPhone_rtAct, "field 'btnDellPhone'");
        view = finder.findRequiredView(source, R.id.tv_alarm_man_rtAct, "field 'tvAlarmMan'");
        target.tvAlarmMan = finder.castView(view, R.id.tv_alarm_man_rtAct, "field 'tvAlarmMan'");
        view = finder.findRequiredView(source, R.id.tv_release_man_rtAct, "field 'tvReleaseMan'");
        target.tvReleaseMan = finder.castView(view, R.id.tv_release_man_rtAct, "field 'tvReleaseMan'");
        view = finder.findRequiredView(source, R.id.tv_red3, "field 'tvRed3'");
        target.tvRed3 = finder.castView(view, R.id.tv_red3, "field 'tvRed3'");
    }

    /**
     * After unbind every field reads null, so an adapter callback that reaches the holder later
     * would see null views.
     */
    @Override
    public void unbind(T target) {
        target.tvDeptWaitGetting = null;
        target.ivRedPoint = null;
        target.tvTimeWaitGetting = null;
        target.tvNum = null;
        target.etEventAddReleaseAct = null;
        target.ivGetLocation = null;
        target.tvEventNature = null;
        target.tvEventDetail = null;
        target.ivTextExpend = null;
        target.etAlarmManReleaseAct = null;
        target.btnAlarmCallPhone = null;
        target.etReleaseManReleaseAct = null;
        target.btnReleaseCallPhone = null;
        target.gvVideo = null;
        target.gv_wait_law_detail = null;
        target.ivHeader = null;
        target.tvEventAtt = null;
        target.tvEventTime = null;
        target.tvRed1 = null;
        target.etEvntTime = null;
        target.tvEventAdd = null;
        target.tvRed2 = null;
        target.tvEventPeople = null;
        target.etEventPeople = null;
        target.tvDellMan = null;
        target.etDellMan = null;
        target.btnDellPhone = null;
        target.tvAlarmMan = null;
        target.tvReleaseMan = null;
        target.tvRed3 = null;
    }
}
