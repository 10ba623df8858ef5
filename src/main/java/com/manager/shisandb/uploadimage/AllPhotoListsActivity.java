/*
 * Shows a list of image folders handed over by the starting screen and returns the folder the user
 * picks. initView reads the current folder name and the folder list from the intent extras, then
 * init binds them to a ListView through the inner adapter. A row tap sends that folder's name and
 * count back with result code 100 and closes the screen. A tap on the background or the back key
 * closes it without setting a result. Each row's thumbnail is loaded asynchronously once and then
 * kept in memory for reuse.
 */
package com.manager.shisandb.uploadimage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.manager.shisandb.ActivityEx;
import com.manager.shisandb.R;
import com.manager.shisandb.utils.ImgCallBack;
import com.manager.shisandb.utils.UtilNew;

import java.util.ArrayList;
import java.util.List;

public class AllPhotoListsActivity extends ActivityEx {

	ListView lv_photo_list;
	AllPhotoListsAdapter adapter;
	ArrayList<ImgFileListModle> listdata;
	String nowPositionName;
	RelativeLayout rl_all_photo_bg;

	@Override
	protected int getContentView() {
		return R.layout.all_photo_list;
	}

	@Override
	protected void initView() {
		Bundle bundle = getIntent().getExtras();
		// nowPositionName must be non-null, because getView calls equals on it to mark the current
		// folder.
		nowPositionName = bundle.getString("nowPositionName");
		// The list must not be null, since the adapter sizes its bitmap cache from it in the
		// constructor.
		listdata = (ArrayList<ImgFileListModle>) bundle
				.getSerializable("listPic");
		init();
	}

	@Override
	protected void initData() {
		
	}

	private void init() {
		lv_photo_list = (ListView) findViewById(R.id.lv_photo_list);
		adapter = new AllPhotoListsAdapter(this, listdata, nowPositionName);
		lv_photo_list.setAdapter(adapter);
		rl_all_photo_bg = (RelativeLayout) findViewById(R.id.rl_all_photo_bg);
		rl_all_photo_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv_photo_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent data = new Intent();
				ImgFileListModle folder = listdata.get(position);
				data.putExtra("fileCount", folder.getFileCount());
				data.putExtra("fileName", folder.getFileName());
				// The caller checks result code 100 together with its request code. fileCount
				// travels as a String, the way the model stores it.
				AllPhotoListsActivity.this.setResult(100, data);
				finish();

			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The exit animation is set here as the screen goes away, pairing with the bottom_in slide
		// that the picker screen sets when it opens this one.
		overridePendingTransition(0, R.anim.bottom_out);
	}

	/**
	 * Adapter for the folder rows. It reuses row views through ViewHolder tags and holds one
	 * cached thumbnail per position.
	 */
	class AllPhotoListsAdapter extends BaseAdapter {
		private int index = -1;
		Context context;
		ArrayList<ImgFileListModle> listdata;
		String filecount = "filecount";
		String filename = "filename";
		String imgpath = "imgpath";
		UtilNew util;
		/**
		 * One slot per folder, indexed by list position and sized once in the constructor, so the
		 * list must not grow after the adapter is built.
		 */
		Bitmap bitmaps[];
		List<View> holderlist;
		String nowPositionName;

		public AllPhotoListsAdapter(Context context,
				ArrayList<ImgFileListModle> listdata, String nowPositionName) {
			this.context = context;
			this.listdata = listdata;
			bitmaps = new Bitmap[listdata.size()];
			util = new UtilNew(context);
			holderlist = new ArrayList<View>();
			this.nowPositionName = nowPositionName;
		}

		@Override
		public int getCount() {
			return listdata.size();
		}

		@Override
		public Object getItem(int position) {
			return listdata.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			TextView filecount_textview;// 图片数量
			TextView filename_textview;// 文件夹名称
			ImageView filephoto_imgview;// 文件夹当前图片
			ImageView tag_select;
		}

		@Override
		public View getView(final int position, View view, ViewGroup listView) {
			ViewHolder holder;
			if (view == null) {
				holder = new ViewHolder();
				view = View.inflate(AllPhotoListsActivity.this,
						R.layout.all_photo_item, null);
				holder.filecount_textview = (TextView) view
						.findViewById(R.id.filecount_textview);
				holder.filename_textview = (TextView) view
						.findViewById(R.id.filename_textview);
				holder.filephoto_imgview = (ImageView) view
						.findViewById(R.id.filephoto_imgview);
				holder.tag_select = (ImageView) view
						.findViewById(R.id.tag_select);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Only the row whose folder name equals nowPositionName shows the mark. GONE is set
			// explicitly because a recycled row keeps the visibility from its previous position.
			if (nowPositionName.equals(listdata.get(position).getFileName())) {
				holder.tag_select.setVisibility(View.VISIBLE);
			} else {
				holder.tag_select.setVisibility(View.GONE);
			}

			holder.filename_textview.setText(listdata.get(position)
					.getFileName());
			holder.filecount_textview.setText(listdata.get(position)
					.getFileCount());
			// The first display of a row starts an asynchronous load of the folder's cover image.
			// The callback stores the bitmap in the cache, so later binds of the same position set
			// it directly instead of loading again.
			if (bitmaps[position] == null) {
				util.imgExcute(holder.filephoto_imgview,
						new ImgCallBack() {

							@Override
							public void resultImgCall(
									ImageView imageview, Bitmap bitmap) {
								bitmaps[position] = bitmap;
								imageview.setImageBitmap(bitmap);
							}
						}, listdata.get(position).getImgPath());
			} else {
				holder.filephoto_imgview.setImageBitmap(bitmaps[position]);
			}
			return view;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back closes the screen, and the method still returns false after finishing.
		case KeyEvent.KEYCODE_BACK:
			finish();
		default:
			break;
		}
		return false;
	}

}
