/*
 * Binds WaitLawingFragment's four annotated view fields from the layout and clears them again.
 * bind looks up each id with findRequiredView, which fails with the quoted field name if the view
 * is missing, and then casts the view to the field's type. unbind, reached through
 * ButterKnife.unbind in BaseFragment.onDestroyView, sets every field back to null.
 */
package com.manager.shisandb.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.manager.shisandb.R;

public class WaitLawingFragment$$ViewBinder<T extends WaitLawingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_waitLawing, "field 'rvWaitLawing'");
    target.rvWaitLawing = finder.castView(view, R.id.rv_waitLawing, "field 'rvWaitLawing'");
    view = finder.findRequiredView(source, R.id.ll_releaseTase_new, "field 'llReleaseTask'");
    target.llReleaseTask = finder.castView(view, R.id.ll_releaseTase_new, "field 'llReleaseTask'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.vs, "field 'viewSwitcher'");
    target.viewSwitcher = finder.castView(view, R.id.vs, "field 'viewSwitcher'");
  }

  @Override
  public void unbind(T target) {
    target.rvWaitLawing = null;
    target.llReleaseTask = null;
    target.tvEmpty = null;
    target.viewSwitcher = null;
  }
}
