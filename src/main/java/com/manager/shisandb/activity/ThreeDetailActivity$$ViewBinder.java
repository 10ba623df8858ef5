/*
 * Connects ThreeDetailActivity's layout to its fields. bind looks up thirteen views by resource id
 * and casts each into the matching field of the target. It also attaches debounced click listeners
 * to five of them, and all five forward to the single target.onClick switch. unbind sets those
 * same thirteen fields back to null, so any use of them after unbind meets null.
 */
package com.manager.shisandb.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.manager.shisandb.R;

public class ThreeDetailActivity$$ViewBinder<T extends ThreeDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that quotes the given description when the id is absent
   * from source, so every listed id must exist in the bound layout. castView then casts the found
   * view to the declared type of the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_three_detail, "field 'rvThreeDetail'");
    target.rvThreeDetail = finder.castView(view, R.id.rv_three_detail, "field 'rvThreeDetail'");
    // This view gets both a field and a click listener, so its description names both bindings; a
    // failed lookup then reports everything that depends on this id.
    view = finder.findRequiredView(source, R.id.btn_getting_wgAct, "field 'btnAffirmLawAct' and method 'onClick'");
    target.btnAffirmLawAct = finder.castView(view, R.id.btn_getting_wgAct, "field 'btnAffirmLawAct'");
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs. The activity's
    // onClick applies its own per-id fast-click check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view along, so onClick switches on its id to pick the
        // action; one handler serves all five views.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_getting_c_wgAct, "field 'btnNo' and method 'onClick'");
    target.btnNo = finder.castView(view, R.id.btn_getting_c_wgAct, "field 'btnNo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_main_menu_Detail, "field 'llMainMenuDetail'");
    target.llMainMenuDetail = finder.castView(view, R.id.ll_main_menu_Detail, "field 'llMainMenuDetail'");
    view = finder.findRequiredView(source, R.id.iv_return_titleBar, "field 'ivReturn' and method 'onClick'");
    target.ivReturn = finder.castView(view, R.id.iv_return_titleBar, "field 'ivReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_logo_titleBar, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo_titleBar, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tv_title_titleBar, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title_titleBar, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_releaseTask_titleBar, "field 'llReleaseTask'");
    target.llReleaseTask = finder.castView(view, R.id.ll_releaseTask_titleBar, "field 'llReleaseTask'");
    view = finder.findRequiredView(source, R.id.ll_im_titleBar, "field 'llIM' and method 'onClick'");
    target.llIM = finder.castView(view, R.id.ll_im_titleBar, "field 'llIM'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_two_btn, "field 'llTWObtn'");
    target.llTWObtn = finder.castView(view, R.id.ll_two_btn, "field 'llTWObtn'");
    view = finder.findRequiredView(source, R.id.ll_one_btn, "field 'llOneBtn'");
    target.llOneBtn = finder.castView(view, R.id.ll_one_btn, "field 'llOneBtn'");
    view = finder.findRequiredView(source, R.id.btn_getting_one, "field 'btnGetOne' and method 'onClick'");
    target.btnGetOne = finder.castView(view, R.id.btn_getting_one, "field 'btnGetOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_discuss_search, "field 'ivDiscuss'");
    target.ivDiscuss = finder.castView(view, R.id.iv_discuss_search, "field 'ivDiscuss'");
  }

  /**
   * Clears exactly the fields that bind assigned. Click listeners are not removed here; they stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.rvThreeDetail = null;
    target.btnAffirmLawAct = null;
    target.btnNo = null;
    target.llMainMenuDetail = null;
    target.ivReturn = null;
    target.ivLogo = null;
    target.tvTitle = null;
    target.llReleaseTask = null;
    target.llIM = null;
    target.llTWObtn = null;
    target.llOneBtn = null;
    target.btnGetOne = null;
    target.ivDiscuss = null;
  }
}
