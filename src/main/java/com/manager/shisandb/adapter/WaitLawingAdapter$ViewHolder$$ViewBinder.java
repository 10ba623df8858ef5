/*
 * Fills the view fields of WaitLawingAdapter's ViewHolder from an inflated item layout and empties
 * them again. bind looks up each resource ID in source through the Finder, casts the view to the
 * field's type and stores it on target. unbind sets the same ten fields back to null. The quoted
 * texts only name the field in error messages.
 */
package com.manager.shisandb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.manager.shisandb.R;

public class WaitLawingAdapter$ViewHolder$$ViewBinder<T extends WaitLawingAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so binding fails with the quoted field name if the item layout lacks
   * any of these ten IDs or holds a view of another type there.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head_waitGetting, "field 'ivHeadWaitGetting'");
    target.ivHeadWaitGetting = finder.castView(view, R.id.iv_head_waitGetting, "field 'ivHeadWaitGetting'");
    view = finder.findRequiredView(source, R.id.tv_dept_waitGetting, "field 'tvDeptWaitGetting'");
    target.tvDeptWaitGetting = finder.castView(view, R.id.tv_dept_waitGetting, "field 'tvDeptWaitGetting'");
    view = finder.findRequiredView(source, R.id.tv_time_waitGetting, "field 'tvTimeWaitGetting'");
    target.tvTimeWaitGetting = finder.castView(view, R.id.tv_time_waitGetting, "field 'tvTimeWaitGetting'");
    view = finder.findRequiredView(source, R.id.tv_eventAdd_wgFG, "field 'tvEventAddWgFG'");
    target.tvEventAddWgFG = finder.castView(view, R.id.tv_eventAdd_wgFG, "field 'tvEventAddWgFG'");
    view = finder.findRequiredView(source, R.id.tv_withDraw_wgFG, "field 'tvWithDrawWgFG'");
    target.tvWithDrawWgFG = finder.castView(view, R.id.tv_withDraw_wgFG, "field 'tvWithDrawWgFG'");
    view = finder.findRequiredView(source, R.id.iv_redpoint_wgFm, "field 'ivRedPoint'");
    target.ivRedPoint = finder.castView(view, R.id.iv_redpoint_wgFm, "field 'ivRedPoint'");
    view = finder.findRequiredView(source, R.id.iv_event_attr, "field 'ivEventAttr'");
    target.ivEventAttr = finder.castView(view, R.id.iv_event_attr, "field 'ivEventAttr'");
    view = finder.findRequiredView(source, R.id.rl_event_detail, "field 'rlEventDetail'");
    target.rlEventDetail = finder.castView(view, R.id.rl_event_detail, "field 'rlEventDetail'");
    // The resource ID and the field name differ here (tv_eventDetail_wgdAct goes into
    // tvEvetnDetail), so a rename must change both this pair and the holder's @Bind.
    view = finder.findRequiredView(source, R.id.tv_eventDetail_wgdAct, "field 'tvEvetnDetail'");
    target.tvEvetnDetail = finder.castView(view, R.id.tv_eventDetail_wgdAct, "field 'tvEvetnDetail'");
    view = finder.findRequiredView(source, R.id.tv_item_event_time, "field 'tvItemEventTime'");
    target.tvItemEventTime = finder.castView(view, R.id.tv_item_event_time, "field 'tvItemEventTime'");
  }

  /**
   * Keep this list matched to bind: a field bound there but left out here keeps its view
   * referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivHeadWaitGetting = null;
    target.tvDeptWaitGetting = null;
    target.tvTimeWaitGetting = null;
    target.tvEventAddWgFG = null;
    target.tvWithDrawWgFG = null;
    target.ivRedPoint = null;
    target.ivEventAttr = null;
    target.rlEventDetail = null;
    target.tvEvetnDetail = null;
    target.tvItemEventTime = null;
  }
}
