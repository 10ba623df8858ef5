/*
 * Supplies the cells for picking photos from the paths in data, plus one leading camera cell.
 * getView builds each position's view once, caches it in holderlist and returns that same view
 * afterwards, with the bitmap loaded through UtilNew. A click passes the position and the cell's
 * CheckBox to OnItemClickClass, and getHolderlist returns the image cells built so far.
 */
package com.manager.shisandb.uploadimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.manager.shisandb.R;
import com.manager.shisandb.utils.ImgCallBack;
import com.manager.shisandb.utils.UtilNew;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of the photo picker: cell 0 is the camera, cell p shows image p - 1 with its CheckBox
 * (checkBox1). Each position keeps its own view, so a tick stays on its image.
 */
public class ImgsAdapter extends BaseAdapter {

	public interface OnItemClickClass {
		void OnItemClick(View v, int position, CheckBox checkBox);
	}

	private Context context;
	private List<String> data;
	private OnItemClickClass onItemClickClass;
	private UtilNew util;
	private List<View> holderlist = new ArrayList<View>();

	public ImgsAdapter(Context context, List<String> data, OnItemClickClass onItemClickClass) {
		this.context = context;
		this.data = data;
		this.onItemClickClass = onItemClickClass;
		util = new UtilNew(context);
	}

	@Override
	public int getCount() {
		// One extra cell for the camera: 3 paths give 4 cells.
		return data.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 has no path; position p maps to data entry p - 1.
		return position == 0 ? null : data.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		while (holderlist.size() <= position) holderlist.add(null);
		View view = holderlist.get(position);
		// convertView is never used; a cached view is returned as it is, with its image and tick.
		if (view != null) return view;
		view = LayoutInflater.from(context).inflate(R.layout.item_select_photo, parent, false);
		holderlist.set(position, view);
		final ImageView imageView = (ImageView) view.findViewById(R.id.rel_iv_photo);
		final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox1);
		TextView camera = (TextView) view.findViewById(R.id.rel_tv_camera);
		if (position == 0) {
			checkBox.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);
		} else {
			camera.setVisibility(View.GONE);
			// The image is set only through the callback, with the bitmap UtilNew returns for the
			// path.
			util.imgExcute(imageView, new ImgCallBack() {
				@Override
				public void resultImgCall(ImageView iv, Bitmap bitmap) {
					iv.setImageBitmap(bitmap);
				}
			}, data.get(position - 1));
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position passed on counts the camera cell, so position p means data entry p
				// - 1.
				onItemClickClass.OnItemClick(v, position, checkBox);
			}
		});
		return view;
	}

	/** The image cells made so far (the camera cell is not among them). */
	public List<View> getHolderlist() {
		List<View> cells = new ArrayList<View>();
		// Starts at 1 to skip the camera cell, and leaves out positions not yet built.
		for (int i = 1; i < holderlist.size(); i++) {
			if (holderlist.get(i) != null) cells.add(holderlist.get(i));
		}
		return cells;
	}
}
