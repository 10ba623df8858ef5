/*
 * Attaches ReleaseTaskDialog's view fields to the inflated layout and detaches them again, for
 * ButterKnife. bind looks up each id in source, casts the view into the matching field, and hooks
 * the three buttons to the target's single onClick. unbind clears the same seven fields so the
 * dialog stops holding the views.
 */
package com.manager.shisandb.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.manager.shisandb.R;

public class ReleaseTaskDialog$$ViewBinder<T extends com.manager.shisandb.dialog.ReleaseTaskDialog>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * Each lookup is required, so a layout lacking one of these ids fails here, and the quoted
	 * description names the field in that error.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.iv_contentHint_rtDialog, "field 'ivContentHintRtDialog'");
		target.ivContentHintRtDialog = finder.castView(view, R.id.iv_contentHint_rtDialog, "field 'ivContentHintRtDialog'");
		view = finder.findRequiredView(source, R.id.iv_affirmHint_rtDialog, "field 'ivAffirmHintRtDialog'");
		target.ivAffirmHintRtDialog = finder.castView(view, R.id.iv_affirmHint_rtDialog, "field 'ivAffirmHintRtDialog'");
		view = finder.findRequiredView(source, R.id.tv_contentHint_rtDialog, "field 'tvContentHintRtDialog'");
		target.tvContentHintRtDialog = finder.castView(view, R.id.tv_contentHint_rtDialog, "field 'tvContentHintRtDialog'");
		view = finder.findRequiredView(source, R.id.btn_affirm_rtDialog, "field 'btnAffirmRtDialog' and method 'onClick'");
		target.btnAffirmRtDialog = finder.castView(view, R.id.btn_affirm_rtDialog, "field 'btnAffirmRtDialog'");
		// The debouncing listener drops a click that arrives while a previous one is still being
		// handled, then passes the view to onClick, which tells the buttons apart by id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_cancel_wgDialog, "field 'btnCancelWgDialog' and method 'onClick'");
		target.btnCancelWgDialog = finder.castView(view, R.id.btn_cancel_wgDialog, "field 'btnCancelWgDialog'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_reAffirm_wgDialog, "field 'btnReAffirmWgDialog' and method 'onClick'");
		target.btnReAffirmWgDialog = finder.castView(view, R.id.btn_reAffirm_wgDialog, "field 'btnReAffirmWgDialog'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onClick(p0);
			}
		});
		// The two-button row is bound as a field only, with no listener, and initView hides it for
		// the notice ids.
		view = finder.findRequiredView(source, R.id.ll_twoBtn_wgDialog, "field 'llTwoBtnWgDialog'");
		target.llTwoBtnWgDialog = finder.castView(view, R.id.ll_twoBtn_wgDialog, "field 'llTwoBtnWgDialog'");
	}

	/**
	 * Sets to null the same seven fields that bind filled, in the same order.
	 */
	@Override public void unbind(final T target) {
		target.ivContentHintRtDialog = null;
		target.ivAffirmHintRtDialog = null;
		target.tvContentHintRtDialog = null;
		target.btnAffirmRtDialog = null;
		target.btnCancelWgDialog = null;
		target.btnReAffirmWgDialog = null;
		target.llTwoBtnWgDialog = null;
	}
}
