/*
 * Shows one row per discussion group from a LawDiscussResult list that the caller supplies. Each
 * row shows the group name split by Utils.getNumbers and Utils.splitNotNumber, the latest sender
 * and message, the time part of the latest message time, and a red button when the group's id is
 * in the red list. A tap opens LawDiscussDetailActivity with that group plus the login name and
 * dept given to the constructor. Both setters only swap references and notify nothing.
 */
package com.manager.shisandb.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.manager.shisandb.R;
import com.manager.shisandb.activity.LawDiscussDetailActivity;
import com.manager.shisandb.bean.LawDiscussResult;
import com.manager.shisandb.utils.DeptUtils;
import com.manager.shisandb.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class LawDiscussAdapter extends RecyclerView.Adapter<LawDiscussAdapter.ViewHolder> {
    private List<LawDiscussResult.DataBean> mDatas = new ArrayList<>();
    private Activity act;
    private String myDept;
    private String loginName;
    /**
     * Group ids whose rows show the red button; each bean id is checked with contains.
     */
    private List<Integer> mRedDatas = new ArrayList<>();

    public LawDiscussAdapter(Activity act, String loginName, String myDept) {
        this.act = act;
        this.loginName = loginName;
        this.myDept = myDept;
    }

    //给My Adapter传递数据用的
    public void setmDatas(List<LawDiscussResult.DataBean> mDatas) {
        this.mDatas = mDatas;
    }

    public void setRedData(List<Integer> mRedDatas) {
        this.mRedDatas = mRedDatas;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lawdiscuss, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final LawDiscussResult.DataBean bean = mDatas.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the bean from mDatas when clicked, so after a list swap it opens whatever
                // sits at this position then.
                LawDiscussDetailActivity.toMe(act, mDatas.get(position), myDept, loginName);
            }
        });
        DeptUtils.setEventAttrIm(holder.ivEventAtt, bean.getExtendField1());
        //群名称处理
        Log.d("test", "data0Bean.getGroupName() " + bean.getGroupName());
        holder.tv_group_number.setText(Utils.getNumbers(bean.getGroupName()));
        holder.tv_group_name.setText(Utils.splitNotNumber(bean.getGroupName()));
        try {
            // Sender and content are joined with ':' before decoding, so a single call decodes
            // both.
            holder.tv_detail.setText(URLDecoder.decode(bean.getLatestMsgSender() + ":" + bean.getLatestMsgContent(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Keeps the text from the last space up to the last colon, leading space included; "day
        // 10:25:30" gives " 10:25".
        holder.tv_time.setText(bean.getLatestMsgTime().substring(bean.getLatestMsgTime().lastIndexOf(" "), bean.getLatestMsgTime().lastIndexOf(":")));
        if (mRedDatas.contains(bean.getId())) {
            holder.btnItemRed.setVisibility(View.VISIBLE);
        } else {
            holder.btnItemRed.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Checks for null because setmDatas accepts any list reference, null included.
        return mDatas == null ? 0 : mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_icon)
        ImageView ivEventAtt;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_detail)
        TextView tv_detail;
        @Bind(R.id.tv_group_number)
        TextView tv_group_number;
        @Bind(R.id.tv_group_name)
        TextView tv_group_name;
        @Bind(R.id.btn_item_red)
        Button btnItemRed;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
