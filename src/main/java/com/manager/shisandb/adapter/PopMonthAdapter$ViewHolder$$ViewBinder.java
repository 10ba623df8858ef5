/*
 * Finds the tv_popMonth text view by id and stores it in the holder's tvPopMonth field, failing
 * with that field name if the view is absent. unbind sets the field back to null.
 */
package com.manager.shisandb.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.manager.shisandb.R;

public class PopMonthAdapter$ViewHolder$$ViewBinder<T extends PopMonthAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_popMonth, "field 'tvPopMonth'");
    target.tvPopMonth = (TextView) finder.castView(view, R.id.tv_popMonth, "field 'tvPopMonth'");
  }

  @Override public void unbind(T target) {
    target.tvPopMonth = null;
  }
}
