/*
 * Scroll listener that calls back when a RecyclerView stops scrolling with item 1 as the first
 * visible position. The isLoading flag lets only one callback run at a time until the caller
 * reports completion through loadComplete.
 */
package com.manager.shisandb.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * 实现RecyclerView下拉监听
 */
public class DownPullOnScrollListener extends RecyclerView.OnScrollListener {
    boolean isLoading = false;
    OnDownPullCallback mCallback;

    public DownPullOnScrollListener(OnDownPullCallback callback) {
        // Rejects a null callback up front, so mCallback never needs a null check.
        if (callback == null) {
            throw new IllegalArgumentException("callback is null");
        }
        mCallback = callback;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The layout manager must be a LinearLayoutManager or a subclass; any other type throws
        // ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            Log.d("wisely", ">----firstPosition:" + firstPosition);
            // Only position 1 triggers: stopping with item 0 or item 2 first on screen does
            // nothing.
            if (firstPosition == 1) {
                if (!isLoading) {
                    // The flag is set before the callback, so idle events that arrive while
                    // loading cannot fire a second request.
                    isLoading = true;
                    mCallback.onDownPull(this);
                }
            }
        }
    }

    /**
     * 加载完成之后的操作
     */
    public void loadComplete() {
        // Must be called when loading ends, successful or not; otherwise onDownPull never fires
        // again.
        isLoading = false;
    }

    public interface OnDownPullCallback {
        void onDownPull(DownPullOnScrollListener scrollListener);
    }
}
