/*
 * Binds the six LawDiscussAdapter.ViewHolder fields to their views by id through ButterKnife's
 * Finder, and unbind clears them.
 */
package com.manager.shisandb.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.manager.shisandb.R;

public class LawDiscussAdapter$ViewHolder$$ViewBinder<T extends LawDiscussAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView reports the field name when an id is missing from the layout, and castView
   * casts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = (View) finder.findRequiredView(source, R.id.tv_detail, "field 'tv_detail'");
    target.tv_detail = finder.castView(view, R.id.tv_detail, "field 'tv_detail'");
    view = (View) finder.findRequiredView(source, R.id.tv_group_number, "field 'tv_group_number'");
    target.tv_group_number = finder.castView(view, R.id.tv_group_number, "field 'tv_group_number'");
    view = (View) finder.findRequiredView(source, R.id.tv_group_name, "field 'tv_group_name'");
    target.tv_group_name = finder.castView(view, R.id.tv_group_name, "field 'tv_group_name'");
    view = (View) finder.findRequiredView(source, R.id.btn_item_red, "field 'btnItemRed'");
    target.btnItemRed = finder.castView(view, R.id.btn_item_red, "field 'btnItemRed'");
    // The iv_icon view goes into ivEventAtt, so here the field name and the id differ.
    view = (View) finder.findRequiredView(source, R.id.iv_icon, "field 'ivEventAtt'");
    target.ivEventAtt = finder.castView(view, R.id.iv_icon, "field 'ivEventAtt'");
  }

  /**
   * Nulls each field so the holder no longer references its views.
   */
  @Override public void unbind(T target) {
    target.tv_time = null;
    target.tv_detail = null;
    target.tv_group_number = null;
    target.tv_group_name = null;
    target.btnItemRed = null;
    target.ivEventAtt = null;
  }
}
