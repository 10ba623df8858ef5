/*
 * Binds the thirteen view fields of an EventDetailAdapter.ViewHolder to the views under an item's
 * root, and clears them again. bind looks up each id through the ButterKnife Finder, which
 * requires the view to exist, then casts it to the field's type. When a view is absent or of the
 * wrong type, the quoted field name goes into the failure the Finder raises. unbind sets the same
 * fields back to null, so the fields can be read only between a bind and the matching unbind.
 */
package com.manager.shisandb.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.manager.shisandb.R;
import com.manager.shisandb.view.MyGridView;

/**
 * The type parameter lets this one binder serve ViewHolder and any subclass of it. The
 * ButterKnife.bind call in the ViewHolder constructor is what reaches it.
 */
public class EventDetailAdapter$ViewHolder$$ViewBinder<T extends EventDetailAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One scratch variable serves every lookup. Each view is first found as a plain View and
        // is cast only once it is known to exist.
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_eventDept_eventDetail, "field 'tvEventDeptEventDetail'");
        target.tvEventDeptEventDetail = (TextView) finder.castView(view, R.id.tv_eventDept_eventDetail, "field 'tvEventDeptEventDetail'");
        view = (View) finder.findRequiredView(source, R.id.tv_lawState_eventDetail, "field 'tvLawStateEventDetail'");
        target.tvLawStateEventDetail = (TextView) finder.castView(view, R.id.tv_lawState_eventDetail, "field 'tvLawStateEventDetail'");
        view = (View) finder.findRequiredView(source, R.id.et_law_man_fillResult, "field 'etLawManFillResult'");
        target.etLawManFillResult = (EditText) finder.castView(view, R.id.et_law_man_fillResult, "field 'etLawManFillResult'");
        view = (View) finder.findRequiredView(source, R.id.tv_textResult_eventDetail, "field 'tvTextResultEventDetail'");
        target.tvTextResultEventDetail = (TextView) finder.castView(view, R.id.tv_textResult_eventDetail, "field 'tvTextResultEventDetail'");
        view = (View) finder.findRequiredView(source, R.id.tv_photo_rtAct, "field 'tvPhotoRtAct'");
        target.tvPhotoRtAct = (TextView) finder.castView(view, R.id.tv_photo_rtAct, "field 'tvPhotoRtAct'");
        view = (View) finder.findRequiredView(source, R.id.tv_video_rtAct, "field 'tvVideoRtAct'");
        target.tvVideoRtAct = (TextView) finder.castView(view, R.id.tv_video_rtAct, "field 'tvVideoRtAct'");
        view = (View) finder.findRequiredView(source, R.id.ll_allResult_eventDetail, "field 'llAllResultEventDetail'");
        target.llAllResultEventDetail = (LinearLayout) finder.castView(view, R.id.ll_allResult_eventDetail, "field 'llAllResultEventDetail'");
        view = (View) finder.findRequiredView(source, R.id.tv_affirmTime_eventDetail, "field 'tvAffirmTimeEventDetail'");
        target.tvAffirmTimeEventDetail = (TextView) finder.castView(view, R.id.tv_affirmTime_eventDetail, "field 'tvAffirmTimeEventDetail'");
        view = (View) finder.findRequiredView(source, R.id.tv_endTime_eventDetail, "field 'tvEndTimeEventDetail'");
        target.tvEndTimeEventDetail = (TextView) finder.castView(view, R.id.tv_endTime_eventDetail, "field 'tvEndTimeEventDetail'");
        // Each pair of lines follows the same order: find the required view by id, then cast it
        // into the field named in the quoted description.
        view = (View) finder.findRequiredView(source, R.id.ll_endTime_evenDetail, "field 'llEndTime'");
        target.llEndTime = (LinearLayout) finder.castView(view, R.id.ll_endTime_evenDetail, "field 'llEndTime'");
        view = (View) finder.findRequiredView(source, R.id.ll_affirmTime_eventDetail, "field 'llAffirmTime'");
        target.llAffirmTime = (LinearLayout) finder.castView(view, R.id.ll_affirmTime_eventDetail, "field 'llAffirmTime'");
        // Both grids are cast to MyGridView. A layout holding a view of another type under these
        // ids fails in castView.
        view = (View) finder.findRequiredView(source, R.id.gv_video_deptDetail_wlAct, "field 'gvVideoDeptDetail'");
        target.gvVideoDeptDetail = (MyGridView) finder.castView(view, R.id.gv_video_deptDetail_wlAct, "field 'gvVideoDeptDetail'");
        view = (View) finder.findRequiredView(source, R.id.gv_wait_law_detail, "field 'mMyGridView'");
        target.mMyGridView = (MyGridView) finder.castView(view, R.id.gv_wait_law_detail, "field 'mMyGridView'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the item views be collected while the holder object
        // survives. Any field read after this yields null.
        target.tvEventDeptEventDetail = null;
        target.tvLawStateEventDetail = null;
        target.etLawManFillResult = null;
        target.tvTextResultEventDetail = null;
        target.tvPhotoRtAct = null;
        target.tvVideoRtAct = null;
        target.llAllResultEventDetail = null;
        target.tvAffirmTimeEventDetail = null;
        target.tvEndTimeEventDetail = null;
        target.llEndTime = null;
        target.llAffirmTime = null;
        target.gvVideoDeptDetail = null;
        target.mMyGridView = null;
    }
}
