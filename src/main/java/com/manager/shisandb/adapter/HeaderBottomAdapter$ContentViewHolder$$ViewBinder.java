/*
 * Connects the nineteen view fields of a ContentViewHolder to the views under a root, and clears
 * them again. bind looks up each id with findRequiredView. It casts the widget fields to their
 * declared types with castView and stores the six divider lines as plain View. unbind sets every
 * one of those fields back to null. ButterKnife.bind in the holder's constructor runs bind, so
 * each holder's fields are set before the adapter first uses it.
 */
package com.manager.shisandb.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.manager.shisandb.R;

/**
 * Bounding T by ContentViewHolder lets bind and unbind assign the holder's package-level fields
 * directly, which works because this class sits in the same package.
 */
public class HeaderBottomAdapter$ContentViewHolder$$ViewBinder<T extends HeaderBottomAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error quoting the given field text when the root has no
        // view with this id, so the inflated row layout must contain all nineteen ids.
        view = finder.findRequiredView(source, R.id.tv_eventDept_eventDetail, "field 'tvEventDeptEventDetail'");
        // castView converts the found view to the field's declared type, here a TextView; a view
        // of another class fails at this point, again naming the field.
        target.tvEventDeptEventDetail = finder.castView(view, R.id.tv_eventDept_eventDetail, "field 'tvEventDeptEventDetail'");
        view = finder.findRequiredView(source, R.id.tv_lawState_eventDetail, "field 'tvLawStateEventDetail'");
        target.tvLawStateEventDetail = finder.castView(view, R.id.tv_lawState_eventDetail, "field 'tvLawStateEventDetail'");
        view = finder.findRequiredView(source, R.id.et_law_man_fillResult, "field 'etLawManFillResult'");
        target.etLawManFillResult = finder.castView(view, R.id.et_law_man_fillResult, "field 'etLawManFillResult'");
        view = finder.findRequiredView(source, R.id.tv_textResult_eventDetail, "field 'tvTextResultEventDetail'");
        target.tvTextResultEventDetail = finder.castView(view, R.id.tv_textResult_eventDetail, "field 'tvTextResultEventDetail'");
        view = finder.findRequiredView(source, R.id.tv_photo_rtAct, "field 'tvPhotoRtAct'");
        target.tvPhotoRtAct = finder.castView(view, R.id.tv_photo_rtAct, "field 'tvPhotoRtAct'");
        view = finder.findRequiredView(source, R.id.tv_video_rtAct, "field 'tvVideoRtAct'");
        target.tvVideoRtAct = finder.castView(view, R.id.tv_video_rtAct, "field 'tvVideoRtAct'");
        view = finder.findRequiredView(source, R.id.ll_allResult_eventDetail, "field 'llAllResultEventDetail'");
        target.llAllResultEventDetail = finder.castView(view, R.id.ll_allResult_eventDetail, "field 'llAllResultEventDetail'");
        view = finder.findRequiredView(source, R.id.tv_affirmTime_eventDetail, "field 'tvAffirmTimeEventDetail'");
        target.tvAffirmTimeEventDetail = finder.castView(view, R.id.tv_affirmTime_eventDetail, "field 'tvAffirmTimeEventDetail'");
        view = finder.findRequiredView(source, R.id.tv_endTime_eventDetail, "field 'tvEndTimeEventDetail'");
        target.tvEndTimeEventDetail = finder.castView(view, R.id.tv_endTime_eventDetail, "field 'tvEndTimeEventDetail'");
        view = finder.findRequiredView(source, R.id.ll_endTime_evenDetail, "field 'llEndTime'");
        target.llEndTime = finder.castView(view, R.id.ll_endTime_evenDetail, "field 'llEndTime'");
        view = finder.findRequiredView(source, R.id.ll_affirmTime_eventDetail, "field 'llAffirmTime'");
        target.llAffirmTime = finder.castView(view, R.id.ll_affirmTime_eventDetail, "field 'llAffirmTime'");
        view = finder.findRequiredView(source, R.id.gv_video_deptDetail_wlAct, "field 'gvVideoDeptDetail'");
        target.gvVideoDeptDetail = finder.castView(view, R.id.gv_video_deptDetail_wlAct, "field 'gvVideoDeptDetail'");
        // The same id is also bound into HeaderViewHolder; each binder searches only the root it
        // is given, so the header's grid and this row's grid stay separate.
        view = finder.findRequiredView(source, R.id.gv_wait_law_detail, "field 'mMyGridView'");
        target.mMyGridView = finder.castView(view, R.id.gv_wait_law_detail, "field 'mMyGridView'");
        // The divider fields are declared as View, so the found view is stored without a cast.
        view = finder.findRequiredView(source, R.id.v_line1, "field 'line1'");
        target.line1 = view;
        view = finder.findRequiredView(source, R.id.v_line2, "field 'line2'");
        target.line2 = view;
        view = finder.findRequiredView(source, R.id.v_line3, "field 'line3'");
        target.line3 = view;
        view = finder.findRequiredView(source, R.id.v_line4, "field 'line4'");
        target.line4 = view;
        view = finder.findRequiredView(source, R.id.v_line5, "field 'line5'");
        target.line5 = view;
        view = finder.findRequiredView(source, R.id.v_line6, "field 'line6'");
        target.line6 = view;
    }

    @Override
    public void unbind(T target) {
        // After unbind every field reads null until bind runs again, so no code may use the
        // holder's views between the two calls.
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
        target.line1 = null;
        target.line2 = null;
        target.line3 = null;
        target.line4 = null;
        target.line5 = null;
        target.line6 = null;
    }
}
