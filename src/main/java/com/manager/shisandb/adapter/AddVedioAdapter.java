/*
 * Backs a grid of the selected video paths, drawn as thumbnails, followed by one trailing add-more
 * cell. Each thumbnail has a delete control that removes its path and redraws the grid.
 * setDataList stores the caller's list itself, so deletions also change that list.
 */
package com.manager.shisandb.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.manager.shisandb.R;
import com.manager.shisandb.utils.UtilNew;
import com.manager.shisandb.utils.Utils;

import java.util.ArrayList;

/**
 * @description 视频选择器adapter
 */
public class AddVedioAdapter extends BaseAdapter {

    UtilNew util;
    private Activity act;
    private ArrayList<String> sendList;
    /**
     * Side of each square cell: screen width minus 20 pixels, split four ways, e.g. (1080 - 20) /
     * 4 = 265.
     */
    private int wid;

    public AddVedioAdapter(Activity activity) {
        util = new UtilNew(activity);
        this.sendList = new ArrayList<>();
        act = activity;
    }

    public void setDataList(ArrayList<String> currentList) {
        this.sendList = currentList;
    }

    @Override
    public int getCount() {
        // One extra cell for the add-more button, so an empty list still shows a count of 1.
        return sendList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recomputed on every bind but applied only to newly inflated views, so recycled cells
        // keep the size they were built with.
        wid = (Utils.getScreenWidth(act) - 20) / 4;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(act, R.layout.new_bestie_add_video_item, null);
            holder.iv_select_pic = (ImageView) convertView.findViewById(R.id.iv_select_pic);
            holder.iv_delete_pic = (ImageView) convertView.findViewById(R.id.iv_cancle);
            holder.iv_add_more = (ImageView) convertView.findViewById(R.id.iv_add_more);

            // Both images share the same square params, so thumbnail and add-more cells line up in
            // the grid.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(wid, wid);
            holder.iv_select_pic.setLayoutParams(lp);
            holder.iv_add_more.setLayoutParams(lp);
            holder.iv_select_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The last position is always the add-more cell, e.g. with 3 videos, position 3;
        // visibilities are reset on each bind because views are recycled.
        if (position == getCount() - 1) {
            holder.iv_select_pic.setVisibility(View.GONE);
            holder.iv_delete_pic.setVisibility(View.GONE);
            holder.iv_add_more.setVisibility(View.VISIBLE);
        } else {
            holder.iv_delete_pic.setVisibility(View.VISIBLE);
            holder.iv_select_pic.setVisibility(View.VISIBLE);
            holder.iv_add_more.setVisibility(View.GONE);
            // The thumbnail is rebuilt from the file path on every bind; nothing is cached between
            // scrolls.
            Bitmap bitmap = Utils.createVideoThumbnail(sendList.get(position));
            BitmapDrawable bd = new BitmapDrawable(bitmap);
            bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            bd.setDither(true);
            holder.iv_select_pic.setImageDrawable(bd);
            holder.iv_delete_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position was captured when the view was bound and may be past the end
                    // after an earlier removal, hence the bounds check.
                    if (position < sendList.size()) {
                        sendList.remove(position);
                    }
                    // Redraws the grid so the remaining cells are rebound with shifted positions
                    // and fresh listeners.
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        ImageView iv_select_pic;
        ImageView iv_delete_pic;
        ImageView iv_add_more;
    }
}
