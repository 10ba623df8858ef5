/*
 * Connects a RecordFargment to its layout: bind finds each required view by id through the Finder,
 * casts it into the matching fragment field and attaches the month icon's click handler, and
 * unbind nulls the same seven fields so the fragment keeps no views.
 */
package com.manager.shisandb.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.manager.shisandb.R;

public class RecordFargment$$ViewBinder<T extends com.manager.shisandb.fragment.RecordFargment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field in that
    // error, so a layout lacking any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.tv_record_time_month, "field 'tvRecordTimeMonth'");
    target.tvRecordTimeMonth = finder.castView(view, R.id.tv_record_time_month, "field 'tvRecordTimeMonth'");
    view = finder.findRequiredView(source, R.id.tv_record_time_year, "field 'tvRecordTimeYear'");
    target.tvRecordTimeYear = finder.castView(view, R.id.tv_record_time_year, "field 'tvRecordTimeYear'");
    view = finder.findRequiredView(source, R.id.tv_number_recordFm, "field 'tvNumberRecordFm'");
    target.tvNumberRecordFm = finder.castView(view, R.id.tv_number_recordFm, "field 'tvNumberRecordFm'");
    view = finder.findRequiredView(source, R.id.iv_month_recordFm, "field 'ivMonthRecordFm' and method 'onClick'");
    target.ivMonthRecordFm = finder.castView(view, R.id.iv_month_recordFm, "field 'ivMonthRecordFm'");
    // The debouncing listener drops taps that come in quick succession, so a double tap opens the
    // month popup once; the clicked view is ignored and the fragment's no-argument onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rv_recordFm, "field 'rvRecordFm'");
    target.rvRecordFm = finder.castView(view, R.id.rv_recordFm, "field 'rvRecordFm'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.vs, "field 'viewSwitcher'");
    target.viewSwitcher = finder.castView(view, R.id.vs, "field 'viewSwitcher'");
  }

  /**
   * Clears exactly the fields bind set; the click listener stays attached to the view itself.
   */
  @Override public void unbind(T target) {
    target.tvRecordTimeMonth = null;
    target.tvRecordTimeYear = null;
    target.tvNumberRecordFm = null;
    target.ivMonthRecordFm = null;
    target.rvRecordFm = null;
    target.tvEmpty = null;
    target.viewSwitcher = null;
  }
}
