/*
 * Feeds a RecyclerView with RecordResult beans shown in item_recording rows: action number,
 * department, release time and a state icon. A tap opens ThreeDetailActivity with the row's id and
 * manageID, plus a flag that is true only when isResponse is 2. setmDatas replaces the list
 * without refreshing the view, and a null list counts as zero rows.
 */
package com.manager.shisandb.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.manager.shisandb.R;
import com.manager.shisandb.activity.ThreeDetailActivity;
import com.manager.shisandb.bean.RecordResult;

import java.util.ArrayList;
import java.util.List;

public class RecordingAdapter extends RecyclerView.Adapter<RecordingAdapter.ViewHolder> {

    private Activity act;
    private String loginName;
    private List<RecordResult.DataBean> mDatas = new ArrayList<RecordResult.DataBean>();
    private int type;
    private String id;
    private String manageID;
    private String myDept;

    public RecordingAdapter(Activity act, String loginName, int type, String myDept) {
        this.act = act;
        this.loginName = loginName;
        this.type = type;
        this.myDept = myDept;

    }

    /**
     * Stores the given list itself and does not notify the view; the caller must refresh the
     * adapter.
     */
    public void setmDatas(List<RecordResult.DataBean> newdatas) {
        this.mDatas = newdatas;
    }

    private void startDetailAct(int position) {
        id = mDatas.get(position).getId();
        manageID = mDatas.get(position).getManageID();
        ThreeDetailActivity.toMe(act, type, id, myDept, manageID, loginName);
    }

    @Override
    public RecordingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recording, parent, false);
        RecordingAdapter.ViewHolder holder = new RecordingAdapter.ViewHolder(itemview);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecordingAdapter.ViewHolder holder, int position) {
        // Declared final so the click listener below reads this exact bean, even if the adapter's
        // list is replaced later.
        final RecordResult.DataBean data = mDatas.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id = data.getId();
                manageID = data.getManageID();
                // Stores id and manageID in the adapter's fields before the call, so they keep the
                // values of the last row tapped.
                ThreeDetailActivity.toMe(act, type, id, myDept, manageID, loginName, data.getIsResponse() == 2);
            }
        });


        holder.tvNumRFM.setText(data.getActionNo());
        holder.tvDeptRFM.setText(data.getExtendField1());
        holder.tvTimeRFM.setText(data.getReleaseTime());
        // isResponse 2 shows the yes icon and 3 shows the no icon. Other values show none, also on a
        // recycled row.
        holder.iv_zfstate.setImageDrawable(null);
        // The two checks cannot both match, and the image was cleared first, so a value such as 1
        // leaves the row with no icon.
        if (data.getIsResponse() == 2) {

            holder.iv_zfstate.setImageResource(R.mipmap.icon_yes);
        }
        if (data.getIsResponse() == 3) {

            holder.iv_zfstate.setImageResource(R.mipmap.icon_no);
        }

    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_num_rFM)
        TextView tvNumRFM; // 事件编号
        @Bind(R.id.tv_dept_rFM)
        TextView tvDeptRFM; // 事件上报部门
        @Bind(R.id.iv_in_rFM)
        ImageView ivInRFM; // 事件内涵图标
        @Bind(R.id.tv_time_rFM)
        TextView tvTimeRFM; // 事件时间
        @Bind(R.id.iv_zfstate)
        ImageView iv_zfstate;//执法状态标识

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
