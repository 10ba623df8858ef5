/*
 * Binds the detail screen's views for ButterKnife. bind looks up each required view by id in
 * source, casts it to the field's type and stores it on target. Three of the views also get
 * debounced click listeners that all call the same target.onClick. unbind clears every field that
 * bind set, so it should only run after bind.
 */
package com.manager.shisandb.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.hadcn.keyboard.ChatKeyboardLayout;
import cn.hadcn.keyboard.RecordingLayout;

import com.manager.shisandb.R;

public class LawDiscussDetailActivity$$ViewBinder<T extends com.manager.shisandb.activity.LawDiscussDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when source has no view with this id; the description string
        // names the field and method in that error, so a renamed layout id fails at bind time
        // rather than later.
        view = finder.findRequiredView(source, R.id.iv_return_titleBar, "field 'ivReturn' and method 'onClick'");
        target.ivReturn = finder.castView(view, R.id.iv_return_titleBar, "field 'ivReturn'");
        // DebouncingOnClickListener drops a second tap that arrives before the first one has been
        // handled, then calls doClick; the return icon, edit icon and save icon all forward here,
        // and onClick tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title_titleBar, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title_titleBar, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.et_editorTitle, "field 'etEditorTitle'");
        target.etEditorTitle = finder.castView(view, R.id.et_editorTitle, "field 'etEditorTitle'");
        view = finder.findRequiredView(source, R.id.rl_editorTitle, "field 'rlEditorTitle'");
        target.rlEditorTitle = finder.castView(view, R.id.rl_editorTitle, "field 'rlEditorTitle'");
        view = finder.findRequiredView(source, R.id.iv_editorTitle, "field 'ivEditorTitle' and method 'onClick'");
        target.ivEditorTitle = finder.castView(view, R.id.iv_editorTitle, "field 'ivEditorTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_saveTitle, "field 'ivSaveTitle' and method 'onClick'");
        target.ivSaveTitle = finder.castView(view, R.id.iv_saveTitle, "field 'ivSaveTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_releaseTask_titleBar, "field 'llReleaseTaskTitleBar'");
        target.llReleaseTaskTitleBar = finder.castView(view, R.id.ll_releaseTask_titleBar, "field 'llReleaseTaskTitleBar'");
        view = finder.findRequiredView(source, R.id.rv_lawDiscuss, "field 'rvLawDiscuss'");
        target.rvLawDiscuss = finder.castView(view, R.id.rv_lawDiscuss, "field 'rvLawDiscuss'");
        view = finder.findRequiredView(source, R.id.activity_law_discuss_detail, "field 'activityLawDiscussDetail'");
        target.activityLawDiscussDetail = finder.castView(view, R.id.activity_law_discuss_detail, "field 'activityLawDiscussDetail'");
        // castView fails if the layout declares a different widget class at kv_bar or
        // recording_area than the field's ChatKeyboardLayout and RecordingLayout types.
        view = finder.findRequiredView(source, R.id.kv_bar, "field 'keyboardLayout'");
        target.keyboardLayout = finder.castView(view, R.id.kv_bar, "field 'keyboardLayout'");
        view = finder.findRequiredView(source, R.id.recording_area, "field 'rlRecordArea'");
        target.rlRecordArea = finder.castView(view, R.id.recording_area, "field 'rlRecordArea'");
        // This is the last lookup, so every field is set by the time bind returns and initView in
        // the activity can use mSwipeRefreshLayout.
        view = finder.findRequiredView(source, R.id.srl_law_discuss_detail, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.srl_law_discuss_detail, "field 'mSwipeRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.ivReturn = null;
        target.tvTitle = null;
        target.etEditorTitle = null;
        target.rlEditorTitle = null;
        target.ivEditorTitle = null;
        target.ivSaveTitle = null;
        target.llReleaseTaskTitleBar = null;
        target.rvLawDiscuss = null;
        target.activityLawDiscussDetail = null;
        target.keyboardLayout = null;
        target.rlRecordArea = null;
        target.mSwipeRefreshLayout = null;
    }
}
