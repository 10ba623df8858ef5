/*
 * Connects WaitGettingDetailActivity's layout to its fields. bind looks up each view by resource
 * id, casts it to the field's type and stores it on target. It also attaches a debounced listener
 * to the clickable views, and each of those listeners calls the same onClick, which then branches
 * on the view id. unbind drops the target's references to the same views. bind has to run after
 * the layout is inflated, because every lookup is required and there is no fallback.
 */
package com.manager.shisandb.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.manager.shisandb.R;

/**
 * Binds each view field of the activity by id and routes clicks on the confirm, back, alarm-phone,
 * deal-phone, expand and release-phone views to target.onClick. findRequiredView throws when an id is missing
 * from the layout. The description string only names the field in that error.
 */
public class WaitGettingDetailActivity$$ViewBinder<T extends WaitGettingDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The finder decides how source is searched for a view, and target receives the results.
     * Lookups run in a fixed order, so the first id that cannot be found stops binding and leaves
     * all later fields unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This variable is reused for every lookup; only the fields on target keep the views.
        View view;
        // The description names both the field and the method, so if this id is missing the error
        // says the click handler could not be attached either.
        view = finder.findRequiredView(source, R.id.iv_return_titleBar, "field 'ivReturn' and method 'onClick'");
        // castView casts to the field's declared type. If the layout uses an incompatible view
        // class, it fails with the field description instead of a bare ClassCastException.
        target.ivReturn = finder.castView(view, R.id.iv_return_titleBar, "field 'ivReturn'");
        // Every DebouncingOnClickListener shares one enabled flag. After one click is handled,
        // debounced clicks on any view are ignored until the main thread re-enables the flag, so a
        // double tap on the back icon calls finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view. onClick switches on its id, so this listener and each
                // other listener bound here reach the same method.
                target.onClick(p0);
            }
        });
        // Fields that have no click handler only need the lookup and the cast.
        view = finder.findRequiredView(source, R.id.iv_logo_titleBar, "field 'ivLogo'");
        target.ivLogo = finder.castView(view, R.id.iv_logo_titleBar, "field 'ivLogo'");
        view = finder.findRequiredView(source, R.id.tv_title_titleBar, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title_titleBar, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.ll_releaseTask_titleBar, "field 'llReleaseTask'");
        target.llReleaseTask = finder.castView(view, R.id.ll_releaseTask_titleBar, "field 'llReleaseTask'");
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
        // The confirm button; onClick sends its clicks to affirm.
        view = finder.findRequiredView(source, R.id.btn_getting_wgAct, "field 'btnGetting' and method 'onClick'");
        target.btnGetting = finder.castView(view, R.id.btn_getting_wgAct, "field 'btnGetting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_num_wgdAct, "field 'tvNum'");
        target.tvNum = finder.castView(view, R.id.tv_num_wgdAct, "field 'tvNum'");
        view = finder.findRequiredView(source, R.id.iv_getLocation_rtAct, "field 'ivGetLocation'");
        target.ivGetLocation = finder.castView(view, R.id.iv_getLocation_rtAct, "field 'ivGetLocation'");
        view = finder.findRequiredView(source, R.id.tv_eventNature_wgdAct, "field 'tvEventNature'");
        target.tvEventNature = finder.castView(view, R.id.tv_eventNature_wgdAct, "field 'tvEventNature'");
        view = finder.findRequiredView(source, R.id.tv_eventDetail_wgdAct, "field 'tvEventDetail'");
        target.tvEventDetail = finder.castView(view, R.id.tv_eventDetail_wgdAct, "field 'tvEventDetail'");
        view = finder.findRequiredView(source, R.id.iv_redpoint_wgFm, "field 'ivRedPoint'");
        target.ivRedPoint = finder.castView(view, R.id.iv_redpoint_wgFm, "field 'ivRedPoint'");
        // The picture grid. The activity sets its adapter and item-click handler once the picture
        // list arrives.
        view = finder.findRequiredView(source, R.id.gv_wait_law_detail, "field 'gv_wait_law_detail'");
        target.gv_wait_law_detail = finder.castView(view, R.id.gv_wait_law_detail, "field 'gv_wait_law_detail'");
        // The phone buttons here and below show the number as their text, and onClick dials
        // whatever text the button holds.
        view = finder.findRequiredView(source, R.id.btn_releaseCallPhone_rtAct, "field 'btnReleaseCallPhone' and method 'onClick'");
        target.btnReleaseCallPhone = finder.castView(view, R.id.btn_releaseCallPhone_rtAct, "field 'btnReleaseCallPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_alarmCallPhone_rtAct, "field 'btnAlarmCallPhone' and method 'onClick'");
        target.btnAlarmCallPhone = finder.castView(view, R.id.btn_alarmCallPhone_rtAct, "field 'btnAlarmCallPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The expand icon. A click toggles the event text between five lines and full length.
        view = finder.findRequiredView(source, R.id.iv_text_expend_open, "field 'ivTextExpend' and method 'onClick'");
        target.ivTextExpend = finder.castView(view, R.id.iv_text_expend_open, "field 'ivTextExpend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_head_waitGetting, "field 'ivHead'");
        target.ivHead = finder.castView(view, R.id.iv_head_waitGetting, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.tv_must_red1, "field 'tvRed1'");
        target.tvRed1 = finder.castView(view, R.id.tv_must_red1, "field 'tvRed1'");
        view = finder.findRequiredView(source, R.id.tv_eventAdd_rtAct, "field 'tvEventAdd'");
        target.tvEventAdd = finder.castView(view, R.id.tv_eventAdd_rtAct, "field 'tvEventAdd'");
        view = finder.findRequiredView(source, R.id.tv_alarm_man_rtAct, "field 'tvAlarmMan'");
        target.tvAlarmMan = finder.castView(view, R.id.tv_alarm_man_rtAct, "field 'tvAlarmMan'");
        // The video grid. It gets its adapter in initView and its item-click handler once the
        // video list has loaded.
        view = finder.findRequiredView(source, R.id.gv_video_wgAct, "field 'gvVideo'");
        target.gvVideo = finder.castView(view, R.id.gv_video_wgAct, "field 'gvVideo'");
        view = finder.findRequiredView(source, R.id.rl_main_title, "field 'rlMainTitle'");
        target.rlMainTitle = finder.castView(view, R.id.rl_main_title, "field 'rlMainTitle'");
        view = finder.findRequiredView(source, R.id.tv_eventAtt, "field 'tvEventAtt'");
        target.tvEventAtt = finder.castView(view, R.id.tv_eventAtt, "field 'tvEventAtt'");
        view = finder.findRequiredView(source, R.id.tv_eventTime_rtAct, "field 'tvEventTime'");
        target.tvEventTime = finder.castView(view, R.id.tv_eventTime_rtAct, "field 'tvEventTime'");
        view = finder.findRequiredView(source, R.id.tv_red2, "field 'tvRed2'");
        target.tvRed2 = finder.castView(view, R.id.tv_red2, "field 'tvRed2'");
        view = finder.findRequiredView(source, R.id.et_event_time_releaseAct, "field 'etEventTime'");
        target.etEventTime = finder.castView(view, R.id.et_event_time_releaseAct, "field 'etEventTime'");
        view = finder.findRequiredView(source, R.id.tv_eventpeople_rtAct, "field 'tvEventPeople'");
        target.tvEventPeople = finder.castView(view, R.id.tv_eventpeople_rtAct, "field 'tvEventPeople'");
        view = finder.findRequiredView(source, R.id.et_event_people_releaseAct, "field 'etEventPeople'");
        target.etEventPeople = finder.castView(view, R.id.et_event_people_releaseAct, "field 'etEventPeople'");
        view = finder.findRequiredView(source, R.id.tv_dell_man_rtAct, "field 'tvDellMan'");
        target.tvDellMan = finder.castView(view, R.id.tv_dell_man_rtAct, "field 'tvDellMan'");
        view = finder.findRequiredView(source, R.id.et_dell_man_releaseAct, "field 'etDellMan'");
        target.etDellMan = finder.castView(view, R.id.et_dell_man_releaseAct, "field 'etDellMan'");
        // The deal-phone button, which is the last clickable view bound.
        view = finder.findRequiredView(source, R.id.btn_dellCallPhone_rtAct, "field 'btnDellPhone' and method 'onClick'");
        target.btnDellPhone = finder.castView(view, R.id.btn_dellCallPhone_rtAct, "field 'btnDellPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_release_man_rtAct, "field 'tvReleaseMan'");
        target.tvReleaseMan = finder.castView(view, R.id.tv_release_man_rtAct, "field 'tvReleaseMan'");
        view = finder.findRequiredView(source, R.id.tv_red3, "field 'tvRed3'");
        target.tvRed3 = finder.castView(view, R.id.tv_red3, "field 'tvRed3'");
    }

    /**
     * Nulls every field that bind assigned, so the target stops referencing the views. The click
     * listeners stay attached to the views and still hold target.
     */
    @Override
    public void unbind(T target) {
        target.ivReturn = null;
        target.ivLogo = null;
        target.tvTitle = null;
        target.llReleaseTask = null;
        target.tvDeptWaitGetting = null;
        target.tvTimeWaitGetting = null;
        target.etEventAddReleaseAct = null;
        target.etAlarmManReleaseAct = null;
        target.etReleaseManReleaseAct = null;
        target.btnGetting = null;
        target.tvNum = null;
        target.ivGetLocation = null;
        target.tvEventNature = null;
        target.tvEventDetail = null;
        target.ivRedPoint = null;
        target.gv_wait_law_detail = null;
        target.btnReleaseCallPhone = null;
        target.btnAlarmCallPhone = null;
        target.ivTextExpend = null;
        target.ivHead = null;
        target.tvRed1 = null;
        target.tvEventAdd = null;
        target.tvAlarmMan = null;
        target.gvVideo = null;
        target.rlMainTitle = null;
        target.tvEventAtt = null;
        target.tvEventTime = null;
        target.tvRed2 = null;
        target.etEventTime = null;
        target.tvEventPeople = null;
        target.etEventPeople = null;
        target.tvDellMan = null;
        target.etDellMan = null;
        target.btnDellPhone = null;
        target.tvReleaseMan = null;
        target.tvRed3 = null;
    }
}
