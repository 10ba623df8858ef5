/*
 * Shows task rows in a RecyclerView, each with a time, an address, a horizontal list of
 * event-nature tags and a red point until the row is opened. Opening a row appends its actionNo to
 * a comma-separated string cached under the fixed key eventId, then starts
 * WaitGettingDetailActivity with the row's id. Withdrawing posts the row's id with the login name,
 * and a result of 1 removes the row locally.
 */
package com.manager.shisandb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.manager.shisandb.MyApp;
import com.manager.shisandb.R;
import com.manager.shisandb.activity.WaitGettingDetailActivity;
import com.manager.shisandb.bean.UnGettingTask;
import com.manager.shisandb.bean.WithDrawResult;
import com.manager.shisandb.utils.CacheUtil;
import com.manager.shisandb.utils.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WaitPointAdapter extends RecyclerView.Adapter<WaitPointAdapter.ViewHolder> {

    protected List<UnGettingTask.DataBean.Bean> mDatas = new ArrayList<>();
    private EventNatureAdapter eventNatureAdapter;
    private Activity act;
    private String loginName;
    private String myDept;

    /**
     * loginName and myDept are set only by this constructor. With the other constructor they stay
     * null and are passed on as null to the withdraw and detail calls.
     */
    public WaitPointAdapter(Activity act,String loginName,String dept){
        this.act=act;
        this.loginName=loginName;
        myDept=dept;
    }

    public WaitPointAdapter(Activity act, List<UnGettingTask.DataBean.Bean> datas) {
        this.act = act;
        mDatas = datas;
    }

    /**
     * Replaces the list by reference without notifying the RecyclerView.
     */
    public void setmDatas(List<UnGettingTask.DataBean.Bean> datas) {
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wait_getting, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final UnGettingTask.DataBean.Bean dataBean = mDatas.get(position);

        //加点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                // Every click appends "," plus the actionNo, even if it is already present.
                // Opening A7 and then B2 from "" stores ",A7,B2".
                String eventId=CacheUtil.getString(act, "eventId", "");
                CacheUtil.putString(act,"eventId",eventId+","+mDatas.get(position).getActionNo());
                startDetailAct(position);
            }
        });

        // Hides the red point of a read row and shows it on an unread one, as holders are recycled.
        String eventId=CacheUtil.getString(act, "eventId", "");
        if (Arrays.asList(eventId.split(",")).contains(mDatas.get(position).getActionNo())){
            holder.ivRedPoint.setVisibility(View.GONE);
        } else {
            holder.ivRedPoint.setVisibility(View.VISIBLE);
        }

        holder.tvTimeWaitGetting.setText(dataBean.getReleaseTime());
        holder.tvEventAddWgFG.setText(dataBean.getEventAdd());

        //添加事件性质
        String eventNature = dataBean.getEventNature();
        // The tag strings come from the row's eventNature through UiUtils.getList. A new
        // horizontal layout manager is set on every bind.
        ArrayList<String> tag_ids = UiUtils.getList(eventNature);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//水平布局
        holder.rvEventNatureWgFG.setLayoutManager(linearLayoutManager);
        // Each row's list keeps its own EventNatureAdapter. A recycled row's adapter gets this row's tags.
        EventNatureAdapter eventNatureAdapter = (EventNatureAdapter) holder.rvEventNatureWgFG.getAdapter();
        if (eventNatureAdapter == null) {
            eventNatureAdapter = new EventNatureAdapter(tag_ids);
        } else {
            eventNatureAdapter.setmDatas(tag_ids);
        }
        holder.rvEventNatureWgFG.setAdapter(eventNatureAdapter);

        //撤回的逻辑
        holder.tvWithDrawWgFG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               withDrawEvent(position);
            }
        });
    }

    //撤回数据
    private void withDrawEvent(final int position) {
        // The bean is captured before the call, so the reply removes the tapped row even if
        // positions shift in the meantime.
        final UnGettingTask.DataBean.Bean bean = mDatas.get(position);
        // Unlike WaitLawingAdapter, this sends the row's id rather than its manageID.
        Call<WithDrawResult> call = MyApp.getNetApi().postWithDrawEvent(String.valueOf(bean.getId()), loginName);
        call.enqueue(new Callback<WithDrawResult>() {
            @Override
            public void onResponse(Call<WithDrawResult> call, Response<WithDrawResult> response) {
                // A null body ends the exchange silently, while onFailure shows a network-timeout
                // toast for the withdrawal.
                if (response.body() != null) {
                    withDrawOfResult(response.body(),bean);
                }
            }

            @Override
            public void onFailure(Call<WithDrawResult> call, Throwable t) {
                UiUtils.showToast("撤回时网络超时");
            }

        });
    }

    //根据结果判断
    private void withDrawOfResult(WithDrawResult body, UnGettingTask.DataBean.Bean bean) {
        // Only a result of 1 removes the row: the message is shown, the bean is removed by
        // equality and the whole list is redrawn. A result of -1 only shows the message, and any
        // other value does nothing.
        int data = body.getData();
        switch (data) {
            case -1:
                UiUtils.showToast(body.getMsg());
                break;
            case 1:
                UiUtils.showToast(body.getMsg());
                mDatas.remove(bean);
                notifyDataSetChanged();
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_eventAdd_wgFG)
        TextView tvEventAddWgFG;
        @Bind(R.id.tv_withDraw_wgFG)
        TextView tvWithDrawWgFG;
        @Bind(R.id.iv_head_waitGetting)
        ImageView ivHeadWaitGetting;
        @Bind(R.id.tv_dept_waitGetting)
        TextView tvDeptWaitGetting;
        @Bind(R.id.tv_time_waitGetting)
        TextView tvTimeWaitGetting;
        @Bind(R.id.rv_eventNature_wgFG)
        RecyclerView rvEventNatureWgFG;
        @Bind(R.id.iv_redpoint_wgFm)
        ImageView ivRedPoint;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Opens the detail screen with the row's id, a fixed type of 1, loginName and myDept in the
     * extras bundle. There is no bounds check, so the position must be inside the list.
     */
    private void startDetailAct(int position) {
        int id = mDatas.get(position).getId();
        Intent intent = new Intent(act, WaitGettingDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("type", 1);
        bundle.putString("loginName",loginName);
        bundle.putString("myDept",myDept);
        intent.putExtras(bundle);
        act.startActivity(intent);
    }

}
