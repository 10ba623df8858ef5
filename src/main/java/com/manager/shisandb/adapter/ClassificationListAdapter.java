/*
 * Backs a grid with one thumbnail per ListDownResult entry. Cell creation is delegated to
 * WaitLawingDetail_GAdapter.thumbnail, so both grids share the same cell size and scaling.
 */
package com.manager.shisandb.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.manager.shisandb.bean.ListDownResult;

import java.util.ArrayList;

/**
 * Grid of one department's result photos (thumbnails from webUrl).
 */
public class ClassificationListAdapter extends BaseAdapter {

    private Activity act;
    private ArrayList<ListDownResult.DataBean> mDatas;

    public ClassificationListAdapter(Activity act, ArrayList<ListDownResult.DataBean> datas) {
        this.act = act;
        // A null list becomes empty, so getCount returns 0 instead of throwing.
        this.mDatas = datas == null ? new ArrayList<ListDownResult.DataBean>() : datas;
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
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is passed through, so a recycled cell is reused and only its image is
        // reloaded.
        return WaitLawingDetail_GAdapter.thumbnail(act, convertView, mDatas.get(position).getWebUrl());
    }
}
