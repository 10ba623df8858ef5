package com.manager.shisandb.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of SingleItemAdapter: keeps the row's root view, which bindData fills.
 */
public class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
    }

    public View getRootView() {
        return itemView;
    }
}
