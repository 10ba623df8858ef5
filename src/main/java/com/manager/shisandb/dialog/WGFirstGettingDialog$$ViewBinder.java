/*
 * Connects the claim/assign dialog to its layout. bind looks up twelve views by id and stores each
 * in the matching field of the dialog. It hooks eleven of them to the dialog's single onClick,
 * which tells them apart by view id. unbind clears the same twelve fields, so the fields only hold
 * views between bind and unbind.
 */
package com.manager.shisandb.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.manager.shisandb.R;

public class WGFirstGettingDialog$$ViewBinder<T extends WGFirstGettingDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids fails here with an
   * error quoting the field and method description, rather than leaving a null field to fail
   * later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every listener below forwards to the same target.onClick, so adding a button needs both a
    // lookup here and a case in the dialog's onClick switch; an id with no case is ignored there.
    view = finder.findRequiredView(source, R.id.iv_cancel_dialog, "field 'ivCancelDialog' and method 'onClick'");
    target.ivCancelDialog = finder.castView(view, R.id.iv_cancel_dialog, "field 'ivCancelDialog'");
    // DebouncingOnClickListener drops a click that arrives before the previous one's dispatch is
    // re-enabled on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_police, "field 'btnPolice' and method 'onClick'");
    target.btnPolice = finder.castView(view, R.id.btn_police, "field 'btnPolice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_tour, "field 'btnTour' and method 'onClick'");
    target.btnTour = finder.castView(view, R.id.btn_tour, "field 'btnTour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_scenic, "field 'btnScenic' and method 'onClick'");
    target.btnScenic = finder.castView(view, R.id.btn_scenic, "field 'btnScenic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_anjianju, "field 'btnAnjianju' and method 'onClick'");
    target.btnAnjianju = finder.castView(view, R.id.btn_anjianju, "field 'btnAnjianju'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ICBC, "field 'btnICBC' and method 'onClick'");
    target.btnICBC = finder.castView(view, R.id.btn_ICBC, "field 'btnICBC'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cityManag, "field 'btnCityManag' and method 'onClick'");
    target.btnCityManag = finder.castView(view, R.id.btn_cityManag, "field 'btnCityManag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_price, "field 'btnPrice' and method 'onClick'");
    target.btnPrice = finder.castView(view, R.id.btn_price, "field 'btnPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This button starts the network request, so debouncing here limits a rapid double tap to a
    // single claim or assign request.
    view = finder.findRequiredView(source, R.id.btn_getting_dialog, "field 'btnGettingDialog' and method 'onClick'");
    target.btnGettingDialog = finder.castView(view, R.id.btn_getting_dialog, "field 'btnGettingDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_no_point_dept_rtAct, "field 'ivNoPointBG' and method 'onClick'");
    target.ivNoPointBG = finder.castView(view, R.id.iv_no_point_dept_rtAct, "field 'ivNoPointBG'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_point_dept_rtAct, "field 'ivPointBG' and method 'onClick'");
    target.ivPointBG = finder.castView(view, R.id.iv_point_dept_rtAct, "field 'ivPointBG'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llNoPoint is only looked up and gets no listener; the dialog only changes its visibility.
    view = finder.findRequiredView(source, R.id.ll_no_point_dept_rtAct, "field 'llNoPoint'");
    target.llNoPoint = finder.castView(view, R.id.ll_no_point_dept_rtAct, "field 'llNoPoint'");
  }

  /**
   * Nulls the same twelve fields bind filled, so the dialog keeps no view references afterwards.
   */
  @Override public void unbind(T target) {
    target.ivCancelDialog = null;
    target.btnPolice = null;
    target.btnTour = null;
    target.btnScenic = null;
    target.btnAnjianju = null;
    target.btnICBC = null;
    target.btnCityManag = null;
    target.btnPrice = null;
    target.btnGettingDialog = null;
    target.ivNoPointBG = null;
    target.ivPointBG = null;
    target.llNoPoint = null;
  }
}
