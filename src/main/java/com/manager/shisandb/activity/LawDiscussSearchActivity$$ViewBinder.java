/*
 * Binds the search screen's views into the activity. bind looks up each required view by id in the
 * source and casts it into the matching field of the target. Clicks on the search and return
 * buttons go through a debouncing listener to the target's single onClick, which tells the two
 * apart by view id. unbind clears the four view fields but leaves the click listeners set on the
 * views.
 */
package com.manager.shisandb.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.manager.shisandb.R;

public class LawDiscussSearchActivity$$ViewBinder<T extends com.manager.shisandb.activity.LawDiscussSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is missing from the layout, so every
    // bound view must exist there.
    view = finder.findRequiredView(source, R.id.rv_searchAct, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_searchAct, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.vs, "field 'viewSwitcher'");
    target.viewSwitcher = finder.castView(view, R.id.vs, "field 'viewSwitcher'");
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    // The debouncing listener drops rapid repeat clicks, so one tap does not start two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_return_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.etSearch = null;
    target.tvEmpty = null;
    target.viewSwitcher = null;
  }
}
