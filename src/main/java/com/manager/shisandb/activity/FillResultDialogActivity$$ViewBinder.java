/*
 * Connects a FillResultDialogActivity to its inflated layout. bind finds each required view by id
 * in the source, casts it into the matching field of the target, and attaches click listeners.
 * Three ids send their clicks to the same target.onClick. unbind clears the same fields
 * afterwards. bind must run after the layout exists, because every lookup here is required.
 */
package com.manager.shisandb.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.manager.shisandb.R;

/**
 * T lets this binder serve the activity or any subclass of it, since it touches only fields and
 * the onClick method that the activity declares.
 */
public class FillResultDialogActivity$$ViewBinder<T extends FillResultDialogActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that quotes the description string when the id is
        // absent. Every view listed here must therefore be present in the layout set for the
        // target.
        view = finder.findRequiredView(source, R.id.tv_eventDetail_rtAct, "field 'tvEventDetailRtAct'");
        target.tvEventDetailRtAct = finder.castView(view, R.id.tv_eventDetail_rtAct, "field 'tvEventDetailRtAct'");
        view = finder.findRequiredView(source, R.id.et_event_detail_fillResult, "field 'etEventDetailFillResult'");
        target.etEventDetailFillResult = finder.castView(view, R.id.et_event_detail_fillResult, "field 'etEventDetailFillResult'");
        view = finder.findRequiredView(source, R.id.tv_photo_rtAct, "field 'tvPhotoRtAct'");
        target.tvPhotoRtAct = finder.castView(view, R.id.tv_photo_rtAct, "field 'tvPhotoRtAct'");
        view = finder.findRequiredView(source, R.id.tv_video_rtAct, "field 'tvVideoRtAct'");
        target.tvVideoRtAct = finder.castView(view, R.id.tv_video_rtAct, "field 'tvVideoRtAct'");
        view = finder.findRequiredView(source, R.id.et_law_man_fillResult, "field 'etLawManFillResult'");
        target.etLawManFillResult = finder.castView(view, R.id.et_law_man_fillResult, "field 'etLawManFillResult'");
        // The cancel button gets both a field and a listener, so its description names both uses
        // for the error message.
        view = finder.findRequiredView(source, R.id.btn_cancel_wgDialog, "field 'btnCancelWgDialog' and method 'onClick'");
        target.btnCancelWgDialog = finder.castView(view, R.id.btn_cancel_wgDialog, "field 'btnCancelWgDialog'");
        // DebouncingOnClickListener ignores clicks that arrive in quick succession and then calls
        // doClick. Every click is forwarded to onClick, which tells the buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_reAffirm_wgDialog, "field 'btnReAffirmWgDialog' and method 'onClick'");
        target.btnReAffirmWgDialog = finder.castView(view, R.id.btn_reAffirm_wgDialog, "field 'btnReAffirmWgDialog'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.gv_wait_law_detail, "field 'mGVNewEvent'");
        target.mGVNewEvent = finder.castView(view, R.id.gv_wait_law_detail, "field 'mGVNewEvent'");
        view = finder.findRequiredView(source, R.id.iv_voice_input, "field 'mIV_VoiceInput'");
        target.mIV_VoiceInput = finder.castView(view, R.id.iv_voice_input, "field 'mIV_VoiceInput'");
        view = finder.findRequiredView(source, R.id.gv_video_frAct, "field 'gvVideoFract'");
        target.gvVideoFract = finder.castView(view, R.id.gv_video_frAct, "field 'gvVideoFract'");
        view = finder.findRequiredView(source, R.id.rl_main_menu_frAct, "field 'rlMainMenu'");
        target.rlMainMenu = finder.castView(view, R.id.rl_main_menu_frAct, "field 'rlMainMenu'");
        view = finder.findRequiredView(source, R.id.ll_fill_voice, "field 'llFillVoice'");
        target.llFillVoice = finder.castView(view, R.id.ll_fill_voice, "field 'llFillVoice'");
        view = finder.findRequiredView(source, R.id.ll_fill_pic, "field 'llFillPic'");
        target.llFillPic = finder.castView(view, R.id.ll_fill_pic, "field 'llFillPic'");
        view = finder.findRequiredView(source, R.id.ll_fill_man, "field 'llFillMan'");
        target.llFillMan = finder.castView(view, R.id.ll_fill_man, "field 'llFillMan'");
        view = finder.findRequiredView(source, R.id.ll_twoBtn_wgDialog, "field 'llTwoBtn'");
        target.llTwoBtn = finder.castView(view, R.id.ll_twoBtn_wgDialog, "field 'llTwoBtn'");
        // ll_voice_text is looked up only for its click listener. No field keeps it, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.ll_voice_text, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // unbind only drops the field references. The listeners attached in bind stay set on the
        // views themselves.
        target.tvEventDetailRtAct = null;
        target.etEventDetailFillResult = null;
        target.tvPhotoRtAct = null;
        target.tvVideoRtAct = null;
        target.etLawManFillResult = null;
        target.btnCancelWgDialog = null;
        target.btnReAffirmWgDialog = null;
        target.mGVNewEvent = null;
        target.mIV_VoiceInput = null;
        target.gvVideoFract = null;
        target.rlMainMenu = null;
        target.llFillVoice = null;
        target.llFillPic = null;
        target.llFillMan = null;
        target.llTwoBtn = null;
    }
}
