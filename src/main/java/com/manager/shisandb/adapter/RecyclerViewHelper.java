/*
 * Helpers for list screens. setAdapter attaches a SingleItemAdapter to a RecyclerView with a
 * vertical LinearLayoutManager. setText writes a string into a child TextView of a row.
 */
package com.manager.shisandb.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class RecyclerViewHelper {

    public static void setAdapter(Context context, RecyclerView rv, SingleItemAdapter adapter) {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);

    }

    public static void setText(View itemView, int viewId, String name) {
        View view = itemView.findViewById(viewId);
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setText(name);
        } else {
            // Also reached when no view has that id, because null is not an instance of TextView.
            throw new ClassCastException("viewId不是TextView");
        }
    }
}
