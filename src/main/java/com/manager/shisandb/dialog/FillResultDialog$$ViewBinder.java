/*
 * Connects FillResultDialog's annotated fields to the views in its layout and sends clicks on the
 * cancel, confirm and voice-input views to its single onClick. bind looks up each view by resource
 * id through the ButterKnife finder, which fails if a required view is missing, then casts it to
 * the field's type. unbind sets every field back to null. ButterKnife.bind in BaseDialog.onCreate
 * reaches this class after setContentView, so the fields are usable from initView onward.
 */
package com.manager.shisandb.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.manager.shisandb.R;

public class FillResultDialog$$ViewBinder<T extends com.manager.shisandb.dialog.FillResultDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls finds one view and casts it. The description string names the field, so a
    // missing view or a wrong type can be reported against it.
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
    view = finder.findRequiredView(source, R.id.btn_cancel_wgDialog, "field 'btnCancelWgDialog' and method 'onClick'");
    target.btnCancelWgDialog = finder.castView(view, R.id.btn_cancel_wgDialog, "field 'btnCancelWgDialog'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a fast double tap does not run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The confirm button shares the same onClick, which branches on the view id to submit the
    // result.
    view = finder.findRequiredView(source, R.id.btn_reAffirm_wgDialog, "field 'btnReAffirmWgDialog' and method 'onClick'");
    target.btnReAffirmWgDialog = finder.castView(view, R.id.btn_reAffirm_wgDialog, "field 'btnReAffirmWgDialog'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The grid gets no listener here, because FillResultDialog.initView sets its item click
    // listener itself.
    view = finder.findRequiredView(source, R.id.gv_wait_law_detail, "field 'mGVNewEvent'");
    target.mGVNewEvent = finder.castView(view, R.id.gv_wait_law_detail, "field 'mGVNewEvent'");
    // The voice icon is bound both as a field and as a click source that starts dictation.
    view = finder.findRequiredView(source, R.id.iv_voice_input, "field 'mIV_VoiceInput' and method 'onClick'");
    target.mIV_VoiceInput = finder.castView(view, R.id.iv_voice_input, "field 'mIV_VoiceInput'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared. The click listeners stay set on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvEventDetailRtAct = null;
    target.etEventDetailFillResult = null;
    target.tvPhotoRtAct = null;
    target.tvVideoRtAct = null;
    target.etLawManFillResult = null;
    target.btnCancelWgDialog = null;
    target.btnReAffirmWgDialog = null;
    target.mGVNewEvent = null;
    target.mIV_VoiceInput = null;
  }
}
