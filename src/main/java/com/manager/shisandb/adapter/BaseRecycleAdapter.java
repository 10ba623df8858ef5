/*
 * Generic RecyclerView adapter base class: subclasses give the row layout through getViewId, fill
 * each row in setItemData, and can override itemOnClick to react to taps. Rows are inflated
 * against the parent, and each holder binds its ButterKnife fields. On every bind a click listener
 * is attached that carries the row's index into itemOnClick.
 */
package com.manager.shisandb.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于RecycleView的基础Adapter
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseRecycleAdapter.ViewHolder> {

    /**
     * Starts empty; the list constructor swaps in the caller's list, and a null list is counted as
     * zero items.
     */
    protected List<T> mDatas = new ArrayList<>();

    protected BaseRecycleAdapter() {
    }

    public BaseRecycleAdapter(List<T> datas) {
        mDatas = datas;
    }

    /**
     * 设置view id
     *
     * @return View id
     */
    protected abstract int getViewId();

    /**
     * 设置item 数据
     *
     * @param data     设置item数据对象
     * @param holder   ViewHolder
     * @param position item索引
     */
    protected abstract void setItemData(T data, ViewHolder holder, int position);

    /**
     * item点击事件
     *
     * @param view     view
     * @param position item点击索引
     */
    protected void itemOnClick(View view, int position) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only for layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(getViewId(), viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        T item = mDatas.get(i);
        // A new listener per bind fixes the index at bind time, so a row that moves without being
        // rebound reports its old index.
        viewHolder.itemView.setOnClickListener(new ItemOnClick(i));
        setItemData(item, viewHolder, i);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * item 点击事件
     */
    protected class ItemOnClick implements View.OnClickListener {

        private int position;

        public ItemOnClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            itemOnClick(view, position);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the annotated view fields of this holder instance to the inflated row.
            ButterKnife.bind(this, itemView);
        }
    }
}
