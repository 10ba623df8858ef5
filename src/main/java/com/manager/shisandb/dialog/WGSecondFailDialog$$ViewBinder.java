/*
 * Connects the failure dialog to its layout: bind stores five views in the dialog's fields and
 * sends clicks on the cancel, re-affirm and acknowledge buttons to its onClick; unbind clears all
 * five.
 */
package com.manager.shisandb.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.manager.shisandb.R;

public class WGSecondFailDialog$$ViewBinder<T extends WGSecondFailDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a layout lacking one of these ids fails here with the quoted
   * description rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_getFail_wgDialog, "field 'tvGetFailWgDialog'");
    target.tvGetFailWgDialog = finder.castView(view, R.id.tv_getFail_wgDialog, "field 'tvGetFailWgDialog'");
    view = finder.findRequiredView(source, R.id.btn_cancel_wgDialog, "field 'btnCancelWgDialog' and method 'onClick'");
    target.btnCancelWgDialog = finder.castView(view, R.id.btn_cancel_wgDialog, "field 'btnCancelWgDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reAffirm_wgDialog, "field 'btnReAffirmWgDialog' and method 'onClick'");
    target.btnReAffirmWgDialog = finder.castView(view, R.id.btn_reAffirm_wgDialog, "field 'btnReAffirmWgDialog'");
    // The re-affirm tap reruns the claim or assign request, so debouncing keeps a quick double tap
    // to one delivery.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text view and the two-button row get no listener; the dialog only changes their text or
    // visibility in switchOfType.
    view = finder.findRequiredView(source, R.id.ll_twoBtn_wgDialog, "field 'llTwoBtnWgDialog'");
    target.llTwoBtnWgDialog = finder.castView(view, R.id.ll_twoBtn_wgDialog, "field 'llTwoBtnWgDialog'");
    view = finder.findRequiredView(source, R.id.btn_konw_wgdialog, "field 'btnKonwWgdialog' and method 'onClick'");
    target.btnKonwWgdialog = finder.castView(view, R.id.btn_konw_wgdialog, "field 'btnKonwWgdialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the five fields bind set, leaving the dialog with no view references.
   */
  @Override public void unbind(T target) {
    target.tvGetFailWgDialog = null;
    target.btnCancelWgDialog = null;
    target.btnReAffirmWgDialog = null;
    target.llTwoBtnWgDialog = null;
    target.btnKonwWgdialog = null;
  }
}
