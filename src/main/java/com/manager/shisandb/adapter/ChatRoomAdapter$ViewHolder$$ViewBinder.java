/*
 * Fills the ChatRoomAdapter.ViewHolder fields from the row view that the holder's constructor
 * passes to ButterKnife.bind. Each of the thirteen fields gets a lookup-then-cast pair, and unbind
 * nulls the same thirteen. The holder's ivMineMedia and ivOtherMedia are not handled here, because
 * the constructor finds them with findViewById after binding.
 */
package com.manager.shisandb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.manager.shisandb.R;

/**
 * Binds each annotated ViewHolder field to its view under the row. findRequiredView throws when an
 * id is absent from the row, and castView throws when the view's type doesn't match the field.
 */
public class ChatRoomAdapter$ViewHolder$$ViewBinder<T extends ChatRoomAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row's itemView. If one lookup throws, the fields assigned before it stay set and
   * the rest keep their old values.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused as scratch for every lookup, since each view is only needed until
    // its cast.
    View view;
    // The "field '…'" text only names the field in the error raised for a missing or mistyped
    // view.
    view = (View) finder.findRequiredView(source, R.id.tv_im_record_time, "field 'tvIMTime'");
    // castView is generic in its return type, so the result goes straight into the TextView field
    // with no explicit cast.
    target.tvIMTime = finder.castView(view, R.id.tv_im_record_time, "field 'tvIMTime'");
    // llIMMine and llIMOther are the two bubbles that onBindViewHolder shows or hides depending on
    // whether the row is the user's own.
    view = (View) finder.findRequiredView(source, R.id.ll_im_record_mine, "field 'llIMMine'");
    target.llIMMine = finder.castView(view, R.id.ll_im_record_mine, "field 'llIMMine'");
    view = (View) finder.findRequiredView(source, R.id.tv_im_mine_content, "field 'tvIMMineContent'");
    target.tvIMMineContent = finder.castView(view, R.id.tv_im_mine_content, "field 'tvIMMineContent'");
    view = (View) finder.findRequiredView(source, R.id.ll_im_record_other, "field 'llIMOther'");
    target.llIMOther = finder.castView(view, R.id.ll_im_record_other, "field 'llIMOther'");
    view = (View) finder.findRequiredView(source, R.id.tv_im_other_content, "field 'tvIMOtherContent'");
    target.tvIMOtherContent = finder.castView(view, R.id.tv_im_other_content, "field 'tvIMOtherContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_im_mine_dept, "field 'tvMineDept'");
    target.tvMineDept = finder.castView(view, R.id.tv_im_mine_dept, "field 'tvMineDept'");
    view = (View) finder.findRequiredView(source, R.id.tv_im_other_dept, "field 'tvOtherDept'");
    target.tvOtherDept = finder.castView(view, R.id.tv_im_other_dept, "field 'tvOtherDept'");
    // The voice icons get their static or animated backgrounds set by the adapter, so these ids
    // must point to ImageViews.
    view = (View) finder.findRequiredView(source, R.id.iv_im_mine_voice, "field 'ivMineVoice'");
    target.ivMineVoice = finder.castView(view, R.id.iv_im_mine_voice, "field 'ivMineVoice'");
    view = (View) finder.findRequiredView(source, R.id.iv_im_other_voice, "field 'ivOtherVoice'");
    target.ivOtherVoice = finder.castView(view, R.id.iv_im_other_voice, "field 'ivOtherVoice'");
    // The voice containers are shown only for msgType 3 rows.
    view = (View) finder.findRequiredView(source, R.id.ll_mine_voice, "field 'llMineVoice'");
    target.llMineVoice = finder.castView(view, R.id.ll_mine_voice, "field 'llMineVoice'");
    view = (View) finder.findRequiredView(source, R.id.ll_other_voice, "field 'llOtherVoice'");
    target.llOtherVoice = finder.castView(view, R.id.ll_other_voice, "field 'llOtherVoice'");
    // The header images are filled by DeptUtils.setDeptImage from the sender name.
    view = (View) finder.findRequiredView(source, R.id.iv_im_mine_header, "field 'ivMyHeader'");
    target.ivMyHeader = finder.castView(view, R.id.iv_im_mine_header, "field 'ivMyHeader'");
    view = (View) finder.findRequiredView(source, R.id.iv_im_other_header, "field 'ivOtherHeader'");
    target.ivOtherHeader = finder.castView(view, R.id.iv_im_other_header, "field 'ivOtherHeader'");
  }

  /**
   * Clears every bound field so the holder stops referencing the row's views. It must list the
   * same fields that bind sets.
   */
  @Override public void unbind(T target) {
    // ivMineMedia and ivOtherMedia are left alone here, since bind never set them.
    target.tvIMTime = null;
    target.llIMMine = null;
    target.tvIMMineContent = null;
    target.llIMOther = null;
    target.tvIMOtherContent = null;
    target.tvMineDept = null;
    target.tvOtherDept = null;
    target.ivMineVoice = null;
    target.ivOtherVoice = null;
    target.llMineVoice = null;
    target.llOtherVoice = null;
    target.ivMyHeader = null;
    target.ivOtherHeader = null;
  }
}
