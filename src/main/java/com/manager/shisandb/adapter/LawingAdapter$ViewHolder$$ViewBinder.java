/*
 * Looks up each view of an event list row by its resource id and stores it in the matching field
 * of the holder. unbind then clears those fields again. bind must run before any of the holder's
 * fields are read. After unbind, all ten fields are null until bind runs again.
 */
package com.manager.shisandb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.manager.shisandb.R;

public class LawingAdapter$ViewHolder$$ViewBinder<T extends LawingAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls works the same way. findRequiredView looks up the id inside source and
   * fails with the quoted field name if the id is absent. castView then casts the view to the
   * field's declared type. The order of the pairs follows the holder's fields and has no effect on
   * the result.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head_waitGetting, "field 'ivHeadWaitGetting'");
    target.ivHeadWaitGetting = (ImageView) finder.castView(view, R.id.iv_head_waitGetting, "field 'ivHeadWaitGetting'");
    view = finder.findRequiredView(source, R.id.tv_dept_waitGetting, "field 'tvDeptWaitGetting'");
    target.tvDeptWaitGetting = (TextView) finder.castView(view, R.id.tv_dept_waitGetting, "field 'tvDeptWaitGetting'");
    view = finder.findRequiredView(source, R.id.tv_time_waitGetting, "field 'tvTimeWaitGetting'");
    target.tvTimeWaitGetting = (TextView) finder.castView(view, R.id.tv_time_waitGetting, "field 'tvTimeWaitGetting'");
    view = finder.findRequiredView(source, R.id.tv_eventAdd_wgFG, "field 'tvEventAddWgFG'");
    target.tvEventAddWgFG = (TextView) finder.castView(view, R.id.tv_eventAdd_wgFG, "field 'tvEventAddWgFG'");
    view = finder.findRequiredView(source, R.id.tv_withDraw_wgFG, "field 'tvWithDrawWgFG'");
    target.tvWithDrawWgFG = (TextView) finder.castView(view, R.id.tv_withDraw_wgFG, "field 'tvWithDrawWgFG'");
    view = finder.findRequiredView(source, R.id.iv_redpoint_wgFm, "field 'ivRedPoint'");
    target.ivRedPoint = (ImageView) finder.castView(view, R.id.iv_redpoint_wgFm, "field 'ivRedPoint'");
    view = finder.findRequiredView(source, R.id.iv_event_attr, "field 'ivEventAttr'");
    target.ivEventAttr = (ImageView) finder.castView(view, R.id.iv_event_attr, "field 'ivEventAttr'");
    view = finder.findRequiredView(source, R.id.rl_event_detail, "field 'rlEventDetail'");
    target.rlEventDetail = (RelativeLayout) finder.castView(view, R.id.rl_event_detail, "field 'rlEventDetail'");
    // The field name and its quoted label both use the spelling tvEvetnDetail as it stands. If the
    // holder field is renamed, this line and the one in unbind must change with it.
    view = finder.findRequiredView(source, R.id.tv_eventDetail_wgdAct, "field 'tvEvetnDetail'");
    target.tvEvetnDetail = (TextView) finder.castView(view, R.id.tv_eventDetail_wgdAct, "field 'tvEvetnDetail'");
    view = finder.findRequiredView(source, R.id.tv_item_event_time, "field 'tvItemEventTime'");
    target.tvItemEventTime = (TextView) finder.castView(view, R.id.tv_item_event_time, "field 'tvItemEventTime'");
  }

  /**
   * Drops the holder's references to the row's views. It does not change the views themselves, so
   * a holder read after this returns null for every field.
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
