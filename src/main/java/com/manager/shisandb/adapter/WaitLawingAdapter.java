/*
 * Shows a list of event rows in a RecyclerView and lets the user open or withdraw one. Each row is
 * drawn from the bean list handed in through setmDatas. A click adds the event's actionNo to a
 * cached, comma-separated read list keyed by the department ID, and the red point stays hidden for
 * any actionNo in that list. Withdrawing posts the event's manageID with the login name. On
 * success the actionNo leaves the read list, and the owning fragment is told to refresh its unread
 * count and reload.
 */
package com.manager.shisandb.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.manager.shisandb.fragment.WaitLawingFragment;
import com.manager.shisandb.utils.CacheUtil;
import com.manager.shisandb.utils.Constant;
import com.manager.shisandb.utils.DeptUtils;
import com.manager.shisandb.utils.UiUtils;
import com.manager.shisandb.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WaitLawingAdapter extends RecyclerView.Adapter<WaitLawingAdapter.ViewHolder> {

    private String loginName;
    private int type;
    private String myDept;
    private List<WaitLawResult.DataBean.Bean> mDatas = new ArrayList<>();
    private EventNatureAdapter eventNatureAdapter;
    private Activity act;
    /**
     * id and manageID are overwritten by startDetailAct with the values of the row last opened,
     * just before the detail screen starts.
     */
    private String  id;
    private String manageID;
    private boolean mIsRefreshing = false;
    private WaitLawingFragment mIRefreshUnReadNumber;
    /**
     * Read once in the constructor. It prefixes the cache key departmentId + "eventId_wl", so each
     * department keeps its own read list.
     */
    String departmentId;

    public WaitLawingAdapter(Activity act, String loginName, int type, String myDept, WaitLawingFragment iRefreshUnReadNumber) {
        this.act = act;
        this.loginName = loginName;
        this.type = type;
        this.myDept = myDept;
        mIRefreshUnReadNumber = iRefreshUnReadNumber;
        departmentId = CacheUtil.getString(act, "department_id", "");
    }

    /**
     * Keeps the given list by reference and does not notify, so the caller has to call
     * notifyDataSetChanged. A null list shows as zero rows.
     */
    public void setmDatas(List<WaitLawResult.DataBean.Bean> datas) {
        mDatas = datas;
    }

    /**
     * Does nothing for a position past the end of the list. Otherwise it passes the row's id,
     * manageID, actionNo and unread flag, together with type, myDept and loginName, to
     * ThreeDetailActivity.toMe.
     */
    private void startDetailAct(int position) {
        if (position <= mDatas.size() - 1) {
            WaitLawResult.DataBean.Bean bean = mDatas.get(position);
            id= bean.getId();
           manageID = bean.getManageID();
            String actionNo = bean.getActionNo();
            boolean isNewData = Utils.checkDateisUnReaded(act, bean);
            ThreeDetailActivity.toMe(act, type, id, myDept, manageID, loginName, actionNo, isNewData);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_wait, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final WaitLawResult.DataBean.Bean dataBean = mDatas.get(position);
        //设置部门名称和头像
        holder.tvDeptWaitGetting.setText(dataBean.getExtendField2());
        holder.rlEventDetail.setBackgroundResource((R.color.color_tran));
        DeptUtils.setDeptImage(holder.ivHeadWaitGetting, dataBean.getExtendField2());
        DeptUtils.setEventAttr(holder.ivEventAttr, dataBean.getEventNature());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the row read before opening it. An unread row whose actionNo is not yet
                // listed is appended, with no comma when the list is empty. Example: "" becomes
                // "A7", opening B2 then gives "A7,B2", and opening A7 again leaves the list
                // unchanged.
                String eventId_wl = CacheUtil.getString(act, departmentId + "eventId_wl", "");
                boolean isNewData = Utils.checkDateisUnReaded(act, dataBean);
                if (isNewData) {
                    if ( !Arrays.asList(eventId_wl.split(",")).contains(dataBean.getActionNo())) {//未读且未记录过时记为已读
                        if (TextUtils.isEmpty(eventId_wl)) {
                            CacheUtil.putString(act, departmentId + "eventId_wl", dataBean.getActionNo());
                        } else {
                            CacheUtil.putString(act, departmentId + "eventId_wl", eventId_wl + "," + dataBean.getActionNo());
                        }
                    }
                }
                Log.d("wisely", ">-----eventId_wl:" + CacheUtil.getString(act, departmentId + "eventId_wl", ""));
                startDetailAct(position);
            }
        });

        // The red point shows only when the row counts as unread and its actionNo is absent from
        // the read list. Type 2 hides it in every case, which is why that check comes last.
        boolean isNewData = Utils.checkDateisUnReaded(act, dataBean);
        Log.d("wisely", ">----stamp_boolean:" + isNewData);
        if (isNewData) {
            String actionNo = dataBean.getActionNo();
            if (Arrays.asList(CacheUtil.getString(act, departmentId + "eventId_wl", "").split(",")).contains(actionNo)) {
                holder.ivRedPoint.setVisibility(View.GONE);
            } else {
                holder.ivRedPoint.setVisibility(View.VISIBLE);
            }
        } else {
            holder.ivRedPoint.setVisibility(View.GONE);
        }
        if (type == 2) {
            holder.ivRedPoint.setVisibility(View.GONE);
        }

        holder.tvEvetnDetail.setText(dataBean.getTextDetails());
        holder.tvEvetnDetail.setMaxLines(2);
        holder.tvEvetnDetail.setEllipsize(TextUtils.TruncateAt.END);
        holder.tvItemEventTime.setText(dataBean.getReleaseTime());

        // Withdraw is offered only for rows from the user's own department (extendField2 equals
        // myDept) whose isResponse is 0. Setting GONE in the else branch clears the button on a
        // recycled holder.
        if (myDept.equals(dataBean.getExtendField2())&& dataBean.getIsResponse() == 0){
            holder.tvWithDrawWgFG.setVisibility(View.VISIBLE);
        }else {
            holder.tvWithDrawWgFG.setVisibility(View.GONE);
        }
        holder.tvEventAddWgFG.setText(dataBean.getEventAdd());

        //撤回的逻辑
        holder.tvWithDrawWgFG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withDrawEvent(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    //撤回数据
    private void withDrawEvent(final int position) {
        // The bean is fetched before the asynchronous call, so the result handler acts on the row
        // that was tapped even if the list changes before the reply arrives.
        final WaitLawResult.DataBean.Bean bean = mDatas.get(position);
        // The server is sent the row's manageID as text, not its id.
        Call<WithDrawResult> call = MyApp.getNetApi().postWithDrawEvent( String.valueOf(mDatas.get(position).getManageID()), loginName);
        call.enqueue(new Callback<WithDrawResult>() {
            @Override
            public void onResponse(Call<WithDrawResult> call, Response<WithDrawResult> response) {
                // A response without a body is dropped with no message; Retrofit gives a null body
                // for an unsuccessful HTTP status.
                if (response.body() != null) {
                    withDrawOfResult(response.body(), position, bean);
                }
            }

            @Override
            public void onFailure(Call<WithDrawResult> call, Throwable t) {
                UiUtils.showToast("撤回时网络超时");
            }

        });
    }

    //根据结果判断，是否移除，是否刷新，是否要清除红点
    private void withDrawOfResult(WithDrawResult body, int position, WaitLawResult.DataBean.Bean bean) {
        // Results -2, -1 and 0 only show the server's message and leave everything alone. Any
        // other value counts as success: the actionNo is dropped from the read list, the read
        // count is updated, and then the fragment refreshes its badge and reloads, in that order.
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
                removeId(bean.getActionNo());
                Utils.updateReadNumber2Sp(act, bean);
                mIRefreshUnReadNumber.refreshUnReadNumber();
                mIRefreshUnReadNumber.loadData();
                break;
        }

    }

    /**
     * Removes actionNo from the department's read list. A match on the first entry keeps
     * everything after the first comma. A later match is cut out together with its leading comma,
     * and the lookahead stops at the next comma or the end, so A1 is not matched inside A12.
     * Example with "A7,B2,C5": removing A7 gives "B2,C5", removing B2 gives "A7,C5", and a lone
     * "A7" becomes empty.
     */
    private void removeId(String actionNo) {
        String eventId_wl = CacheUtil.getString(act, departmentId + "eventId_wl", "");
        Log.d("wisely", ">-----eventId_wl_old:" + eventId_wl);
        if (Arrays.asList(eventId_wl.split(",")).contains(actionNo)) {
            if (eventId_wl.split(",")[0].equals(actionNo)) {
                if (eventId_wl.contains(",")) {
                    int i = eventId_wl.indexOf(",");
                    eventId_wl = eventId_wl.substring(i + 1, eventId_wl.length());
                } else {
                    eventId_wl = "";
                }
            } else {
                eventId_wl = eventId_wl.replaceAll("," + Pattern.quote(actionNo) + "(?=,|$)", "");
            }
        }
        Log.d("wisely", ">-----eventId_wl_new:" + eventId_wl);
        // The list is written back and DRAWNUMBER is incremented even when actionNo was not in the
        // list.
        CacheUtil.putString(act, departmentId + "eventId_wl", eventId_wl);
        Constant.DRAWNUMBER++;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_head_waitGetting)
        ImageView ivHeadWaitGetting;
        @Bind(R.id.tv_dept_waitGetting)
        TextView tvDeptWaitGetting;
        @Bind(R.id.tv_time_waitGetting)
        TextView tvTimeWaitGetting;
        @Bind(R.id.tv_eventAdd_wgFG)
        TextView tvEventAddWgFG;
        @Bind(R.id.tv_withDraw_wgFG)
        TextView tvWithDrawWgFG;
        @Bind(R.id.iv_redpoint_wgFm)
        ImageView ivRedPoint;

        @Bind(R.id.iv_event_attr)
        ImageView ivEventAttr;
        @Bind(R.id.rl_event_detail)
        RelativeLayout rlEventDetail;

        @Bind(R.id.tv_eventDetail_wgdAct)
        TextView tvEvetnDetail;
        @Bind(R.id.tv_item_event_time)
        TextView tvItemEventTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
