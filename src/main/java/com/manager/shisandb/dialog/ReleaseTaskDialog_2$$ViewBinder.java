/*
 * Connects ReleaseTaskDialog_2 to its inflated layout: bind looks up seven views by resource id,
 * stores each in the matching package-visible field of the dialog, and routes clicks on the three
 * buttons to the dialog's single onClick method. unbind clears the same seven fields, so bind must
 * run before the dialog reads them.
 */
package com.manager.shisandb.dialog;

import android.view.View;

import com.manager.shisandb.R;

public class ReleaseTaskDialog_2$$ViewBinder<T extends ReleaseTaskDialog_2> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if no view with this id exists under source; the quoted text names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.iv_contentHint_rtDialog, "field 'ivContentHintRtDialog'");
    // castView casts the found view to the field's declared type (ImageView here), so a layout
    // whose view has a different type fails at bind time.
    target.ivContentHintRtDialog = finder.castView(view, R.id.iv_contentHint_rtDialog, "field 'ivContentHintRtDialog'");
    view = finder.findRequiredView(source, R.id.iv_affirmHint_rtDialog, "field 'ivAffirmHintRtDialog'");
    target.ivAffirmHintRtDialog = finder.castView(view, R.id.iv_affirmHint_rtDialog, "field 'ivAffirmHintRtDialog'");
    view = finder.findRequiredView(source, R.id.tv_contentHint_rtDialog, "field 'tvContentHintRtDialog'");
    target.tvContentHintRtDialog = finder.castView(view, R.id.tv_contentHint_rtDialog, "field 'tvContentHintRtDialog'");
    view = finder.findRequiredView(source, R.id.btn_affirm_rtDialog, "field 'btnAffirmRtDialog' and method 'onClick'");
    target.btnAffirmRtDialog = finder.castView(view, R.id.btn_affirm_rtDialog, "field 'btnAffirmRtDialog'");
    // DebouncingOnClickListener filters rapid repeated clicks before doClick runs, then forwards
    // the view to the dialog.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);

      }
    });
    // All three buttons share one handler; the dialog tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_cancel_wgDialog, "field 'btnCancelWgDialog' and method 'onClick'");
    target.btnCancelWgDialog = finder.castView(view, R.id.btn_cancel_wgDialog, "field 'btnCancelWgDialog'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);

      }
    });
    view = finder.findRequiredView(source, R.id.btn_reAffirm_wgDialog, "field 'btnReAffirmWgDialog' and method 'onClick'");
    target.btnReAffirmWgDialog = finder.castView(view, R.id.btn_reAffirm_wgDialog, "field 'btnReAffirmWgDialog'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);

      }
    });
    // The button row is bound without a listener; initView only toggles its visibility.
    view = finder.findRequiredView(source, R.id.ll_twoBtn_wgDialog, "field 'llTwoBtnWgDialog'");
    target.llTwoBtnWgDialog = finder.castView(view, R.id.ll_twoBtn_wgDialog, "field 'llTwoBtnWgDialog'");
  }

  @Override
  public void unbind(T target) {
    // Clears the view references; the click listeners set in bind stay on the views themselves.
    target.ivContentHintRtDialog = null;
    target.ivAffirmHintRtDialog = null;
    target.tvContentHintRtDialog = null;
    target.btnAffirmRtDialog = null;
    target.btnCancelWgDialog = null;
    target.btnReAffirmWgDialog = null;
    target.llTwoBtnWgDialog = null;

  }
}
