/*
 * Pull-up paging trigger: it asks the callback for more data once the list stops scrolling with
 * its last item fully visible. The isLoading flag blocks repeat requests until the caller invokes
 * loadComplete.
 */
package com.manager.shisandb.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class UpPullOnScrollListener extends RecyclerView.OnScrollListener {
    OnUpPullCallback mCallback;
    boolean isLoading = false;

    public interface OnUpPullCallback {
        void onUpPull(UpPullOnScrollListener listener);
    }

    public UpPullOnScrollListener(OnUpPullCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null");
        }
        this.mCallback = callback;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The cast requires a LinearLayoutManager. Any other layout manager throws
        // ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int last = layoutManager.findLastCompletelyVisibleItemPosition();
            int count = layoutManager.getItemCount();
            // An empty list also triggers: findLastCompletelyVisibleItemPosition returns -1
            // (NO_POSITION) and count - 1 is -1.
            if (last == count - 1 && !isLoading) {
                isLoading = true;
                mCallback.onUpPull(this);
            }
        }
    }

    public void loadComplete() {
        isLoading = false;
    }
}
