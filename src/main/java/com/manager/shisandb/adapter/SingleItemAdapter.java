/*
 * A base RecyclerView adapter for lists where every row uses one layout. It inflates the given
 * resource into a BaseHolder. On bind, it takes the item at that position, sets a click handler on
 * the row's root view, and passes the view and item to the subclass's bindData. Clicks go to a
 * registered OnItemClickListener when one is set, and otherwise to the overridable onItemClick
 * hook.
 */
package com.manager.shisandb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class SingleItemAdapter<T> extends RecyclerView.Adapter<BaseHolder> {
	private Context mContext;
	private List<T> mDatas;
	private int mResourceId;
	private OnItemClickListener mOnItemClickListener;

	public SingleItemAdapter(Context context, int resourceId, List<T> datas) {
		this.mContext = context;
		this.mResourceId = resourceId;
		mDatas = datas;
	}

	@Override
	public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing parent with attachToRoot false applies the row layout's own layout params while
		// leaving attachment to the RecyclerView.
		View view = LayoutInflater.from(mContext).inflate(mResourceId, parent, false);
		return new BaseHolder(view);
	}

	@Override
	public void onBindViewHolder(BaseHolder holder, final int position) {
		final T data = mDatas.get(position);

		final View view = holder.getRootView();
		// The listener is created again on every bind, so a recycled holder reports the position
		// it was last bound to.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(view, position);
				} else {
					onItemClick(view, position);
				}
			}
		});
		bindData(view, data);
	}

	protected Context getContext() {
		return mContext;
	}

	protected List<T> getDatas() {
		return mDatas;
	}

	@Override
	public int getItemCount() {
		return mDatas == null ? 0 : mDatas.size();
	}


	/**
	 * 绑定数据
	 *
	 * @param view RecyclerView中item的根布局
	 * @param data 当前item位置的对象
	 */
	public abstract void bindData(View view, T data);

	/**
	 * item的点击事件
	 *
	 * @param view     RecyclerView中的根布局
	 * @param position item位置
	 */
	public void onItemClick(View view, int position) {
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.mOnItemClickListener = itemClickListener;
	}
}
