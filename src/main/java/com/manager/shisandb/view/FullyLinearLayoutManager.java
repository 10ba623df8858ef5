package com.manager.shisandb.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager that measures all its children (auto-measure, on by default in this support
 * library), so a wrap_content RecyclerView inside a scrolling parent takes the height of every row.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
