/*
 * Feeds a RecyclerView with rows built from WaitLawResult beans. Each row shows department, head
 * image, event-nature icon, detail text, time and address. A tap appends the row's actionNo to a
 * comma-separated cache string and then opens ThreeDetailActivity. On every bind, that same cache
 * string decides whether the red unread dot shows, except for type 2, where it stays hidden.
 * setmDatas swaps the list without notifying the view, so the caller has to refresh it. A withdraw
 * request posts a row's manageID; when the reply carries a result code other than -2, -1 or 0, the
 * row is removed and the list is redrawn.
 */
package com.manager.shisandb.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.manager.shisandb.MyApp;
import com.manager.shisandb.R;
import com.manager.shisandb.activity.ThreeDetailActivity;
import com.manager.shisandb.bean.WaitLawResult;
import com.manager.shisandb.bean.WithDrawResult;
import com.manager.shisandb.utils.CacheUtil;
import com.manager.shisandb.utils.DeptUtils;
import com.manager.shisandb.utils.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 可办理列表
 */
public class LawingAdapter extends RecyclerView.Adapter<LawingAdapter.ViewHolder> {

    // 可办理 适配器
    private List<WaitLawResult.DataBean.Bean> mDatas = new ArrayList<WaitLawResult.DataBean.Bean>();
    private Activity act;
    private String loginName;
    /**
     * id and manageID are overwritten by each startDetailAct call, so they hold only the values of
     * the last row opened.
     */
    private String manageID;
    private String id;
    /**
     * Passed through to ThreeDetailActivity; the value 2 also hides the red dot on every row.
     */
    private int type;
    private String myDept;
    private EventNatureAdapter eventNatureAdapter;
    private boolean mIsRefreshing = false; // 是否开始刷新


    /**
     * The list starts empty, so getItemCount returns 0 until setmDatas supplies data.
     */
    public LawingAdapter(Activity act, String loginName, int type, String myDept) {
        this.act = act;
        this.loginName = loginName;
        this.type = type;
        this.myDept = myDept;
    }

    /**
     * Keeps a reference to the given list rather than a copy. A null list makes getItemCount
     * report zero rows.
     */
    public void setmDatas(List<WaitLawResult.DataBean.Bean> newdatas) {
        this.mDatas = newdatas;
    }

    /**
     * Reads id and manageID from the row at position, so position must be inside the current list.
     */
    private void startDetailAct(int position) {
        id = mDatas.get(position).getId();
        manageID = mDatas.get(position).getManageID();
        ThreeDetailActivity.toMe(act, type, id, myDept, manageID, loginName);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event, parent, false);
        ViewHolder holder = new ViewHolder(itemview);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position is captured when the row is bound. The click listener below keeps using it even
        // if the list changes later, which is why it checks the range before reading the list.
        final WaitLawResult.DataBean.Bean data = mDatas.get(position);
        holder.tvDeptWaitGetting.setText(data.getExtendField2());  // 接收单位名称
        holder.rlEventDetail.setBackgroundResource(R.color.color_tran);
        // 设置单位处理部门头像
        DeptUtils.setDeptImage(holder.ivHeadWaitGetting, data.getExtendField2());
        // 设置事件性质标志
        DeptUtils.setEventAttr(holder.ivEventAttr, data.getEventNature());
        // 点击后记录已读事件编号，用于红点显示
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends rather than replaces. Starting from an empty cache and tapping a row
                // with actionNo A1 stores ",A1"; tapping B2 next stores ",A1,B2". Tapping the same
                // row again appends its number a second time.
                String eventId_wl = CacheUtil.getString(act, "eventId_wl", "");
                // Skips the tap when the list has shrunk since this row was bound, so a stale
                // position neither writes the cache nor opens the detail screen.
                if (position <= mDatas.size() - 1) {
                    CacheUtil.putString(act, "eventId_wl", eventId_wl + "," + mDatas.get(position).getActionNo());
                    startDetailAct(position);
                }
            }
        });
        // Shows the red point unless this row's actionNo is one of the numbers in the cached read
        // string written by the click above.
        if (Arrays.asList(CacheUtil.getString(act, "eventId_wl", "").split(",")).contains(data.getActionNo())) { //  缓存已读过的
            holder.ivRedPoint.setVisibility(View.GONE);
        } else {
            holder.ivRedPoint.setVisibility(View.VISIBLE);
        }
        // Runs after the cache check so that, for type 2, it overrides whatever that check chose.
        if (type == 2) {
            holder.ivRedPoint.setVisibility(View.GONE); // 事件列表 不显示红点
        }

        holder.tvEvetnDetail.setText(data.getTextDetails());
        holder.tvEvetnDetail.setMaxLines(2); // 最大行数 2
        holder.tvEvetnDetail.setEllipsize(TextUtils.TruncateAt.END); // 最后省略号
        holder.tvItemEventTime.setText(data.getReleaseTime());
        holder.tvEventAddWgFG.setText(data.getEventAdd()); // 事件发生地点
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }


    /**
     * 撤回事件
     */
    private void withDrawEvent(final int position) {
        // Sends the row's manageID and the login name. The reply is handled in the callback using
        // the position captured here, so the row removed later is whichever one sits at that index
        // when the reply arrives.
        Call<WithDrawResult> call = MyApp.getNetApi().postWithDrawEvent(String.valueOf(mDatas.get(position).getManageID()), loginName
        );
        call.enqueue(new Callback<WithDrawResult>() {
            @Override
            public void onResponse(Call<WithDrawResult> call, Response<WithDrawResult> response) {
                // A response without a body, such as an error status, is ignored without any
                // message.
                if (response.body() != null) {  // 成功
                    withDrawOfResult(response.body(), position);
                }
            }

            @Override
            public void onFailure(Call<WithDrawResult> call, Throwable t) {
                UiUtils.showToast("撤回时网络超时");
            }
        });
    }

    /**
     * 撤回结果处理
     */
    private void withDrawOfResult(WithDrawResult body, int position) {
        // Codes -2, -1 and 0 only show the server message. Any other code, for example 1, also
        // removes the row at position and redraws the list.
        int data = body.getData();
        switch (data) {
            case -2:
                UiUtils.showToast(body.getMsg());
                break;
            case -1:
                UiUtils.showToast(body.getMsg());
                break;
            case 0:
                UiUtils.showToast(body.getMsg());
                break;
            default:
                UiUtils.showToast(body.getMsg());
                // notifyDataSetChanged rebinds every row, so each click listener gets a fresh
                // position after the removal.
                mDatas.remove(position);
                this.notifyDataSetChanged();

                break;
        }
    }


    /**
     * Fields are package-visible so the view binder in the same package can assign them by name.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_head_waitGetting)
        ImageView ivHeadWaitGetting; // 部门事件头像
        @Bind(R.id.tv_dept_waitGetting)
        TextView tvDeptWaitGetting; // 部门事件名称
        @Bind(R.id.tv_time_waitGetting)
        TextView tvTimeWaitGetting;
        @Bind(R.id.tv_eventAdd_wgFG)
        TextView tvEventAddWgFG; // 事件发生地点
        @Bind(R.id.tv_withDraw_wgFG)
        TextView tvWithDrawWgFG;


        @Bind(R.id.iv_redpoint_wgFm)
        ImageView ivRedPoint;
        @Bind(R.id.iv_event_attr)  // 事件标志
                ImageView ivEventAttr;

        @Bind(R.id.rl_event_detail)  // RL
                RelativeLayout rlEventDetail;
        @Bind(R.id.tv_eventDetail_wgdAct) // 事件详细
                TextView tvEvetnDetail;

        @Bind(R.id.tv_item_event_time)
        TextView tvItemEventTime;  // 时间


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills every @Bind field from itemView. It must finish before onBindViewHolder
            // touches any view.
            ButterKnife.bind(this, itemView);
        }
    }


} // end class
