/*
 * Looks up the five views of a record row by id and stores them in the holder: number, department,
 * icon, time and state icon. Each lookup fails with the quoted field name if the view is missing.
 * unbind clears all five fields to null.
 */
package com.manager.shisandb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.manager.shisandb.R;

public class RecordingAdapter$ViewHolder$$ViewBinder<T extends RecordingAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_num_rFM, "field 'tvNumRFM'");
    target.tvNumRFM = (TextView) finder.castView(view, R.id.tv_num_rFM, "field 'tvNumRFM'");
    view = finder.findRequiredView(source, R.id.tv_dept_rFM, "field 'tvDeptRFM'");
    target.tvDeptRFM = (TextView) finder.castView(view, R.id.tv_dept_rFM, "field 'tvDeptRFM'");
    view = finder.findRequiredView(source, R.id.iv_in_rFM, "field 'ivInRFM'");
    target.ivInRFM = (ImageView) finder.castView(view, R.id.iv_in_rFM, "field 'ivInRFM'");
    view = finder.findRequiredView(source, R.id.tv_time_rFM, "field 'tvTimeRFM'");
    target.tvTimeRFM = (TextView) finder.castView(view, R.id.tv_time_rFM, "field 'tvTimeRFM'");
    // The field keeps its underscore name iv_zfstate, and the quoted label must match it.
    view = finder.findRequiredView(source, R.id.iv_zfstate, "field 'iv_zfstate'");
    target.iv_zfstate = (ImageView) finder.castView(view, R.id.iv_zfstate, "field 'iv_zfstate'");
  }

  /**
   * Clears the references only; the views themselves are left unchanged.
   */
  @Override public void unbind(T target) {
    target.tvNumRFM = null;
    target.tvDeptRFM = null;
    target.ivInRFM = null;
    target.tvTimeRFM = null;
    target.iv_zfstate = null;
  }
}
