/*
 * Fills the seven view fields of WaitPointAdapter's ViewHolder from an item layout, and nulls them
 * again on unbind. The fields include the nested RecyclerView that lists event natures. Each ID is
 * looked up in source, cast to its field's type and stored on target. The quoted text names the
 * field in error messages.
 */
package com.manager.shisandb.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.manager.shisandb.R;

public class WaitPointAdapter$ViewHolder$$ViewBinder<T extends WaitPointAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * All seven lookups are required, so a layout missing one of these IDs fails to bind instead of
   * leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head_waitGetting, "field 'ivHeadWaitGetting'");
    target.ivHeadWaitGetting = finder.castView(view, R.id.iv_head_waitGetting, "field 'ivHeadWaitGetting'");
    view = finder.findRequiredView(source, R.id.tv_dept_waitGetting, "field 'tvDeptWaitGetting'");
    target.tvDeptWaitGetting = finder.castView(view, R.id.tv_dept_waitGetting, "field 'tvDeptWaitGetting'");
    view = finder.findRequiredView(source, R.id.tv_time_waitGetting, "field 'tvTimeWaitGetting'");
    target.tvTimeWaitGetting = finder.castView(view, R.id.tv_time_waitGetting, "field 'tvTimeWaitGetting'");
    view = finder.findRequiredView(source, R.id.rv_eventNature_wgFG, "field 'rvEventNatureWgFG'");
    target.rvEventNatureWgFG = finder.castView(view, R.id.rv_eventNature_wgFG, "field 'rvEventNatureWgFG'");
    view = finder.findRequiredView(source, R.id.tv_eventAdd_wgFG, "field 'tvEventAddWgFG'");
    target.tvEventAddWgFG = finder.castView(view, R.id.tv_eventAdd_wgFG, "field 'tvEventAddWgFG'");
    view = finder.findRequiredView(source, R.id.tv_withDraw_wgFG, "field 'tvWithDrawWgFG'");
    target.tvWithDrawWgFG = finder.castView(view, R.id.tv_withDraw_wgFG, "field 'tvWithDrawWgFG'");
    view = finder.findRequiredView(source, R.id.iv_redpoint_wgFm, "field 'ivRedPoint'");
    target.ivRedPoint = finder.castView(view, R.id.iv_redpoint_wgFm, "field 'ivRedPoint'");
  }

  /**
   * Nulls exactly the fields bind assigns; keep the two lists matched when a field is added.
   */
  @Override public void unbind(T target) {
    target.ivHeadWaitGetting = null;
    target.tvDeptWaitGetting = null;
    target.tvTimeWaitGetting = null;
    target.rvEventNatureWgFG = null;
    target.tvEventAddWgFG = null;
    target.tvWithDrawWgFG = null;
    target.ivRedPoint = null;
  }
}
