/*
 * Connects SearchActivity's annotated fields and its click handler to views found in the source
 * passed to bind, and detaches the fields again in unbind.
 */
package com.manager.shisandb.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.manager.shisandb.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, so a missing id fails bind with the quoted
     * description naming the field or method. castView then converts the view to the field's type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_search_empty, "field 'llSearchEmpty'");
        target.llSearchEmpty = finder.castView(view, R.id.ll_search_empty, "field 'llSearchEmpty'");
        view = finder.findRequiredView(source, R.id.rv_searchAct, "field 'rvSearch'");
        target.rvSearch = finder.castView(view, R.id.rv_searchAct, "field 'rvSearch'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
        view = finder.findRequiredView(source, R.id.tv_result_search, "field 'tvResult'");
        target.tvResult = finder.castView(view, R.id.tv_result_search, "field 'tvResult'");
        // The search text and the return icon share one handler, which tells them apart by view
        // id. The debouncing listener drops clicks that arrive in quick succession.
        view = finder.findRequiredView(source, R.id.tv_search, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_return_search, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners stay attached to their views.
     */
    @Override public void unbind(T target) {
        target.llSearchEmpty = null;
        target.rvSearch = null;
        target.etSearch = null;
        target.tvResult = null;
    }
}
