/*
 * Fills MainActivity's view fields from the inflated layout and wires its single click handler,
 * then clears those fields again. bind looks up each required view by id through the Finder, casts
 * it to the field's declared type and stores it on the target. unbind nulls the same sixteen
 * fields, so the activity must not touch them after that call.
 */
package com.manager.shisandb.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.manager.shisandb.R;

/**
 * The bound type is generic, so the same binder also serves subclasses of MainActivity.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife throws if a required id is absent from source; the quoted description names the
   * field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_mainAct, "field 'vpMainAct'");
    // castView converts the found view to the field's type, and the description is reused in the
    // error raised on a type mismatch.
    target.vpMainAct = finder.castView(view, R.id.vp_mainAct, "field 'vpMainAct'");
    view = finder.findRequiredView(source, R.id.ll_empty_mainAct, "field 'llEmptyMainAct'");
    target.llEmptyMainAct = finder.castView(view, R.id.ll_empty_mainAct, "field 'llEmptyMainAct'");
    view = finder.findRequiredView(source, R.id.rb_waitLawing, "field 'rbWaitLawing'");
    target.rbWaitLawing = finder.castView(view, R.id.rb_waitLawing, "field 'rbWaitLawing'");
    view = finder.findRequiredView(source, R.id.rb_lawing, "field 'rbLawing'");
    target.rbLawing = finder.castView(view, R.id.rb_lawing, "field 'rbLawing'");
    view = finder.findRequiredView(source, R.id.rb_recording, "field 'rbRecording'");
    target.rbRecording = finder.castView(view, R.id.rb_recording, "field 'rbRecording'");
    view = finder.findRequiredView(source, R.id.rb_chatting, "field 'rbChatting'");
    target.rbChatting = finder.castView(view, R.id.rb_chatting, "field 'rbChatting'");
    view = finder.findRequiredView(source, R.id.rg_mianBar, "field 'rgMianBar'");
    target.rgMianBar = finder.castView(view, R.id.rg_mianBar, "field 'rgMianBar'");
    // The description names both the field and onClick because this one view feeds a field and
    // also receives the click listener.
    view = finder.findRequiredView(source, R.id.ll_releaseTask_titleBar, "field 'llReleaseTask' and method 'onClick'");
    target.llReleaseTask = finder.castView(view, R.id.ll_releaseTask_titleBar, "field 'llReleaseTask'");
    // ButterKnife's debouncing listener collapses rapid repeated taps into one doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // Passes the clicked view on so that onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_logo_titleBar, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo_titleBar, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.iv_return_titleBar, "field 'ivReturn'");
    target.ivReturn = finder.castView(view, R.id.iv_return_titleBar, "field 'ivReturn'");
    view = finder.findRequiredView(source, R.id.tv_title_titleBar, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title_titleBar, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_redpoint1, "field 'btnRedPoint1'");
    target.btnRedPoint1 = finder.castView(view, R.id.btn_redpoint1, "field 'btnRedPoint1'");
    view = finder.findRequiredView(source, R.id.btn_redpoint2, "field 'btnRedPoint2'");
    target.btnRedPoint2 = finder.castView(view, R.id.btn_redpoint2, "field 'btnRedPoint2'");
    view = finder.findRequiredView(source, R.id.ll_im_titleBar, "field 'llImTitle'");
    target.llImTitle = finder.castView(view, R.id.ll_im_titleBar, "field 'llImTitle'");
    view = finder.findRequiredView(source, R.id.iv_discuss_search, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_discuss_search, "field 'ivSearch'");
    // The id btn_redpoint3 is stored in mFourthRedPoint, the badge the activity shows for the
    // fourth tab.
    view = finder.findRequiredView(source, R.id.btn_redpoint3, "field 'mFourthRedPoint'");
    target.mFourthRedPoint = finder.castView(view, R.id.btn_redpoint3, "field 'mFourthRedPoint'");
  }

  /**
   * Clears exactly the fields set in bind; the click listener on the release view stays attached
   * to that view.
   */
  @Override public void unbind(T target) {
    target.vpMainAct = null;
    target.llEmptyMainAct = null;
    target.rbWaitLawing = null;
    target.rbLawing = null;
    target.rbRecording = null;
    target.rbChatting = null;
    target.rgMianBar = null;
    target.llReleaseTask = null;
    target.ivLogo = null;
    target.ivReturn = null;
    target.tvTitle = null;
    target.btnRedPoint1 = null;
    target.btnRedPoint2 = null;
    target.llImTitle = null;
    target.ivSearch = null;
    target.mFourthRedPoint = null;
  }
}
