/*
 * Shows location strings in item_pop_location rows, writing each string into tvPopMonth. A tap
 * forwards the row's position to the OnItemClick callback registered through setOnItemClick. With
 * no callback set, taps do nothing.
 */
package com.manager.shisandb.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.manager.shisandb.R;
import com.manager.shisandb.interf.OnItemClick;

import java.util.ArrayList;

public class PopLocationAdapter extends RecyclerView.Adapter<PopLocationAdapter.ViewHolder> {

    private ArrayList<String> mDataList = new ArrayList<String>();
    private Activity act;
    private OnItemClick callBack;


    public PopLocationAdapter(Activity act, ArrayList<String> dataList) {
        this.act = act;
        // Stores the caller's list itself, so later changes to it appear once the caller refreshes
        // the adapter.
        this.mDataList = dataList;
    }

    @Override
    public PopLocationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pop_location, parent, false);

        ViewHolder holder = new ViewHolder(itemview);
        return holder;
    }

    @Override
    public void onBindViewHolder(PopLocationAdapter.ViewHolder holder, final int position) {
        final String location = mDataList.get(position);
        holder.tvPopMonth.setText(location);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // position is fixed when the row is bound. It matches the tapped string only
                    // while the list has not changed without a refresh.
                    callBack.OnItemClick(position);
                }
            }
        });



    }

    public void onItemClick(int position) {

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Can be called before or after rows are bound, because each listener reads callBack only when
     * the tap happens.
     */
    public void setOnItemClick(OnItemClick callback) {
        this.callBack = callback;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_popMonth)
        TextView tvPopMonth;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


} // end class
