/*
 * Grid adapter over DownResult entries, where getView hands each webUrl to the static thumbnail.
 * ClassificationListAdapter uses the same method. thumbnail builds a cell only when none is
 * recycled and always loads the given URL into it.
 */
package com.manager.shisandb.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.manager.shisandb.bean.DownResult;
import com.manager.shisandb.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Grid of the event's photos: one square thumbnail per webUrl, a quarter of the screen wide.
 */
public class WaitLawingDetail_GAdapter extends BaseAdapter {

    private Activity act;
    private ArrayList<DownResult.DataBean> mDatas;

    public WaitLawingDetail_GAdapter(Activity act, ArrayList<DownResult.DataBean> datas) {
        this.act = act;
        // A null list becomes empty, so getCount returns 0.
        this.mDatas = datas == null ? new ArrayList<DownResult.DataBean>() : datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return thumbnail(act, convertView, mDatas.get(position).getWebUrl());
    }

    /**
     * A square CENTER_CROP ImageView showing url, reusing convertView when given.
     */
    static View thumbnail(Activity act, View convertView, String url) {
        // convertView is taken to be an ImageView that this method made earlier.
        ImageView iv = (ImageView) convertView;
        if (iv == null) {
            // The size is computed only for a new cell. For example, a 1080 px wide screen gives
            // (1080 - 20) / 4 = 265 px per side, with integer division.
            int wid = (Utils.getScreenWidth(act) - 20) / 4;
            iv = new ImageView(act);
            // Equal width and height make the cell square. AbsListView params are the type a
            // GridView's children use.
            iv.setLayoutParams(new AbsListView.LayoutParams(wid, wid));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // This runs on every call, reused cells included, so a recycled cell shows its new
        // position's URL.
        ImageLoader.getInstance().displayImage(url, iv);
        return iv;
    }
}
