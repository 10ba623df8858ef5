/*
 * Shows the pending-task list as one item_event row per UnGettingTask.DataBean.Bean. Each row
 * displays the task's department, details, address and release time. A red dot marks tasks whose
 * action number is not yet in the comma-joined list cached under "eventId". The withdraw button
 * appears only when the task's department matches myDept. Tapping a row records it as seen and
 * opens WaitGettingDetailActivity. Tapping withdraw posts the task id and login name through
 * Retrofit and, on success, removes the row.
 */
package com.manager.shisandb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.manager.shisandb.activity.WaitGettingDetailActivity;
import com.manager.shisandb.bean.UnGettingTask;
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

public class WaitGettingAdapter extends RecyclerView.Adapter<WaitGettingAdapter.ViewHolder> {

	private Activity act;
	/**
	 * Starts as an empty list so binding and counting work before any data arrives. The second
	 * constructor and setmDatas replace it with the caller's list, which a successful withdraw
	 * then modifies directly.
	 */
	protected List<UnGettingTask.DataBean.Bean> mDatas=new ArrayList<>();
	private String loginName;
	private String myDept;
	private EventNatureAdapter eventNatureAdapter;

	public WaitGettingAdapter(Activity act, String loginName, String myDept) {
		this.act = act;
		this.myDept = myDept;
		this.loginName = loginName;
	}

	/**
	 * loginName and myDept stay null here. TextUtils.equals then shows the withdraw button only
	 * for rows whose ExtendField2 is also null.
	 */
	public WaitGettingAdapter(Activity act, List<UnGettingTask.DataBean.Bean> mDatas) {
		this.act = act;
		this.mDatas = mDatas;
	}


	/**
	 * Does not notify the adapter; the caller must refresh after swapping the list.
	 */
	public void setmDatas(List<UnGettingTask.DataBean.Bean> mDatas) {
		this.mDatas = mDatas;
	}

	@Override
	public WaitGettingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		//Inflate an instance of the layout
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event, parent, false);
		//return a new instance of viewHolder
		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(WaitGettingAdapter.ViewHolder holder, final int position) {
		final UnGettingTask.DataBean.Bean dataBean = mDatas.get(position);

		holder.tvDeptWaitGetting.setText(dataBean.getExtendField2());
		holder.rlEventDetail.setBackgroundResource(R.color.color_tran);
		DeptUtils.setDeptImage(holder.ivHeadWaitGetting, dataBean.getExtendField2());
		DeptUtils.setEventAttr(holder.ivEventAttr,"斗殴");
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Appends this task's action number on every tap, so the red-dot check finds it on
				// the next bind; for example, "" becomes ",A7".
				String eventId = CacheUtil.getString(act, "eventId", "");
				CacheUtil.putString(act, "eventId", eventId + "," + mDatas.get(position).getActionNo());
				startDetailAct(position);
			}
		});
		// A task whose action number is already in that entry gets no red dot; both branches set it
		// because recycled holders keep their last state.
		String eventId = CacheUtil.getString(act, "eventId", "");
		if (Arrays.asList(eventId.split(",")).contains(mDatas.get(position).getActionNo())) {
			holder.ivRedPoint.setVisibility(View.GONE);
		} else {
			holder.ivRedPoint.setVisibility(View.VISIBLE);
		}
		holder.tvEvetnDetail.setText(dataBean.getTextDetails());
		holder.tvEvetnDetail.setMaxLines(2);
		holder.tvEvetnDetail.setEllipsize(TextUtils.TruncateAt.END);

		holder.tvItemEventTime.setText(dataBean.getReleaseTime());
		holder.tvEventAddWgFG.setText(dataBean.getEventAdd());
		if (TextUtils.equals(myDept, dataBean.getExtendField2())) {
			holder.tvWithDrawWgFG.setVisibility(View.VISIBLE);
		} else {
			holder.tvWithDrawWgFG.setVisibility(View.GONE);
		}
		// Reset on each bind because the holder may be reused for another position.
		holder.tvWithDrawWgFG.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				withDrawEvent(position);
			}
		});
	}

	private void withDrawEvent(final int position) {
		final UnGettingTask.DataBean.Bean bean = mDatas.get(position);
		// enqueue runs the request in the background, and Retrofit on Android delivers the
		// callback on the main thread, where the toast and list change happen.
		Call<WithDrawResult> call = MyApp.getNetApi().postWithDrawEvent(String.valueOf(bean.getId()), loginName);
		call.enqueue(new Callback<WithDrawResult>() {
			@Override
			public void onResponse(Call<WithDrawResult> call, Response<WithDrawResult> response) {
				// Retrofit returns a null body for unsuccessful HTTP responses too, so these are
				// reported with the same message as a transport failure.
				WithDrawResult body = response.body();
				if (body == null) {
					UiUtils.showToast("撤回时网络超时");
					return;
				}
				withDrawOfResult(body, bean);
			}

			@Override
			public void onFailure(Call<WithDrawResult> call, Throwable t) {
				UiUtils.showToast("撤回时网络超时");
			}
		});
	}

	/**
	 * Both -1 and 1 show the server's message; only 1 also drops the withdrawn task's row, wherever
	 * it now is, and refreshes the list. Any other value is ignored.
	 */
	private void withDrawOfResult(WithDrawResult body, UnGettingTask.DataBean.Bean bean) {
		int data = body.getData();
		switch (data) {
			case -1:
				UiUtils.showToast(body.getMsg());
				break;
			case 1:
				UiUtils.showToast(body.getMsg());
				mDatas.remove(bean);
				notifyDataSetChanged();
				break;
		}
	}

	@Override
	public int getItemCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	/**
	 * Non-static inner class. ButterKnife.bind fills its fields in the constructor, before any
	 * onBindViewHolder call reads them.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {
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

	private void startDetailAct(int position) {
		// Passes the task id, type 0, loginName and myDept as extras; because act is an Activity,
		// no new-task flag is needed.
		int id = mDatas.get(position).getId();
		Intent intent = new Intent(act, WaitGettingDetailActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putInt("id", id);
		mBundle.putInt("type", 0);
		mBundle.putString("loginName", loginName);
		mBundle.putString("myDept", myDept);
		intent.putExtras(mBundle);
		act.startActivity(intent);
	}
}
