/*
 * Callback for a tap on a list row, given the row's view and its position.
 */
package com.manager.shisandb.adapter;

import android.view.View;

public interface OnItemClickListener {

	void onItemClick(View itemView, int position);
}
