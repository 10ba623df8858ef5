/*
 * Shows one TextView per string, built in code without a layout file. Data comes from the
 * constructor or from setmDatas, and only setmDatas triggers a redraw.
 */
package com.manager.shisandb.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Horizontal row of event-nature tags (one TextView per nature of the comma list).
 */
public class EventNatureAdapter extends RecyclerView.Adapter<EventNatureAdapter.ViewHolder> {

    private ArrayList<String> mDatas = new ArrayList<>();

    public EventNatureAdapter(ArrayList<String> datas) {
        // A null argument keeps the empty default list.
        if (datas != null) mDatas = datas;
    }

    /**
     * Swaps the list and redraws.
     */
    public void setmDatas(ArrayList<String> datas) {
        // null is turned into an empty list, so getItemCount never dereferences null.
        // notifyDataSetChanged then rebinds every row.
        mDatas = datas == null ? new ArrayList<String>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        // setPadding takes pixels, not dp, so the gap is 8 px on the sides and 2 px above and
        // below on any screen.
        tv.setPadding(8, 2, 8, 2);
        return new ViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The item view is the bare TextView itself, which is why onBindViewHolder can cast
         * itemView back to it.
         */
        ViewHolder(TextView itemView) {
            super(itemView);
        }
    }
}
