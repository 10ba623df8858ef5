/*
 * Lists address strings. Each row shows its own address plus the first entry of the list. Tapping
 * a row returns that row's address to the hosting Activity as extra "eventAdd" with result code
 * 222, then finishes the Activity.
 */
package com.manager.shisandb.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.manager.shisandb.R;

import java.util.List;

public class LocationAdapter extends SingleItemAdapter<String> {

    public LocationAdapter(Context context, int resId, List<String> names) {
        super(context, resId, names);
    }

    @Override
    public void bindData(View view, String data) {
        RecyclerViewHelper.setText(view, R.id.tv_address1, data);
        // Needs a non-empty list; on row zero both text views show the same string.
        RecyclerViewHelper.setText(view, R.id.tv_address2, getDatas().get(0));
    }

    @Override
    public void onItemClick(View iv, final int position) {
        Intent intent = new Intent();
        intent.putExtra("eventAdd", getDatas().get(position));
        Context context = getContext();
        if (context instanceof Activity) {
            Activity act = (Activity) context;
            act.setResult(222, intent);
            act.finish();
        }
    }
}
