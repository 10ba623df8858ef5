/*
 * Runs a multi-photo picker: a grid of image paths from one local folder, a camera cell at
 * position 0, and a counter of chosen paths against a maximum taken from the intent. A background
 * thread first shows the path list cached from the last visit, then replaces it with the first
 * local folder and caches that. Each change reaches the UI thread as message 10, which rebuilds
 * the grid adapter. The folder title opens AllPhotoListsActivity, and its result switches the grid
 * to the chosen folder. Finishing or taking a photo returns the chosen paths under "files" with
 * RESULT_OK, while back returns RESULT_CANCELED.
 */
package com.manager.shisandb.uploadimage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.manager.shisandb.ActivityEx;
import com.manager.shisandb.R;
import com.manager.shisandb.utils.FileSaveUtil;
import com.manager.shisandb.utils.ImgCallBack;
import com.manager.shisandb.utils.UtilNew;
import com.manager.shisandb.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectManyPhotoActivity extends ActivityEx {
	GridView imgGridView;
	String imagePath;
	
	/**
	 * Holds the paths the user has chosen, in selection order. This is the list returned under
	 * "files".
	 */
	ArrayList<String> filelist;
	/**
	 * Holds the paths the grid shows. The thread, the folder result and StringToList all replace
	 * or refill it, and each message 10 hands the current list to a new adapter.
	 */
	public List<String> AllFileLists = new ArrayList<String>();
	ImgsAdapter imgsAdapter;
	private ImageButton ib_back;
	private ImageButton ib_finish;
	/**
	 * Maps each chosen item to its off-screen ImageView, keyed by the item's index in the path
	 * list (grid position minus 1).
	 */
	HashMap<Integer, ImageView> hashImage;
	private Time photoTime;
	FileTraversal fileTraversal;
	UtilNew util;
	View view;

	ArrayList<ImgFileListModle> listdata = new ArrayList<ImgFileListModle>();
	/**
	 * Names the folder the grid shows. It stays empty until the local folders are loaded, and it
	 * is passed to the folder list to mark the current row.
	 */
	private String currentFolder = "";
	/**
	 * The shown path list is cached under this key between visits.
	 */
	String fileName = "LastCameraList";
	String picPath;
	private String str_datePic;
	Thread thread;
	TextView tv_have_selected;
	TextView tv_report_top;
	TextView tv_xiangce;
	private int maxCount;
	List<FileTraversal> locallist;

	@Override
	protected int getContentView() {
		return R.layout.more_pic_select_layout;
	}

	@Override
	protected void initView() {
		photoTime = new Time("GMT+8");
		Intent intent = getIntent();
		// If the extra is missing, maxCount keeps the field's default of 0.
		maxCount = intent.getIntExtra("itmenebb", maxCount);
		init();
	}

	@Override
	protected void initData() {
		
	}

	private void init() {
		imgGridView = (GridView) findViewById(R.id.gv_select_pics);
		AllFileLists = new ArrayList<String>();
		ib_finish = (ImageButton) findViewById(R.id.ib_finish);
		ib_finish.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent myIntent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("files", filelist);
				myIntent.putExtras(bundle);
				setResult(RESULT_OK, myIntent);
				finish();
			};
		});
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		});
		hashImage = new HashMap<Integer, ImageView>();
		filelist = new ArrayList<String>();
		util = new UtilNew(SelectManyPhotoActivity.this);
		thread = new Thread() {
			@Override
			public void run() {
				// The cached list is shown first, so the grid has content while the local folders
				// are scanned.
				String json = Utils.getLastJson(fileName);
				if (json != null && !"".equals(json)) {
					AllFileLists = StringToList(json);
					handler.sendEmptyMessage(10);
				}
				locallist = util.LocalImgFileList();
				// With no local folders, the cached list stays and currentFolder stays "".
				if (locallist.size() > 0) {
					AllFileLists = locallist.get(0).filecontent;
					currentFolder = locallist.get(0).filename;
					handler.sendEmptyMessage(10);
					// The new list is saved, so the next visit starts from it.
					Utils.saveJson(ListToString(AllFileLists), fileName);
				}
			}

		};
		thread.start();
		tv_have_selected = (TextView) findViewById(R.id.tv_have_selected);
		tv_xiangce = (TextView) findViewById(R.id.tv_xiangce);
		tv_xiangce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Until the thread has set locallist, the folder screen gets whatever listdata
				// already holds: empty, or the list built on an earlier tap.
				if (locallist != null) {
					listdata.clear();
					for (int i = 0; i < locallist.size(); i++) {
						ImgFileListModle folder = new ImgFileListModle();
						folder.setFileCount(String.valueOf(locallist.get(i).filecontent
								.size()));
						// The cover is the folder's first path, so get(0) requires each folder to
						// hold at least one entry.
						folder.setImgPath(locallist.get(i).filecontent.get(0) == null ? null
								: locallist.get(i).filecontent.get(0));
						folder.setFileName(locallist.get(i).filename);
						listdata.add(folder);
					}
				}
				Intent intent = new Intent(SelectManyPhotoActivity.this,
						AllPhotoListsActivity.class);
				intent.putExtra("nowPositionName", currentFolder);
				intent.putParcelableArrayListExtra("listPic", listdata);
				// The answer arrives in onActivityResult under FROM_MANYPHOTO_GALLERY with result
				// code 100.
				startActivityForResult(intent, FROM_MANYPHOTO_GALLERY);
				overridePendingTransition(R.anim.bottom_in, 0);
			}
		});
		tv_report_top = (TextView) findViewById(R.id.tv_report_top);
	}

	public static final int FROM_RELEASE_TASK_CAMERA = 1;
	public static final int FROM_RELEASE_TASK_GALLERY = 2;
	public static final int FROM_LAWDISCUSS_DETAIL_CAMERA = 3;
	public static final int FROM_LAWDISCUSS_DETAIL_GALLERY = 4;
	public static final int FROM_MANYPHOTO_CAMERA = 5;
	public static final int FROM_MANYPHOTO_GALLERY = 6;

	/**
	 * Joins the paths with a comma after each one, so ["a","b"] becomes "a,b,". StringToList drops
	 * the empty piece left by the final comma, so the two round-trip as long as no path contains a
	 * comma. A null list yields "".
	 */
	private String ListToString(List<String> list) {
		String aString = "";
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				aString += list.get(i) + ",";
			}
			aString.substring(0, aString.length());
		} else {
			aString = "";
		}
		return aString;
	}

	ImgsAdapter.OnItemClickClass onItemClickClass = new ImgsAdapter.OnItemClickClass() {
		@Override
		public void OnItemClick(View view, int position, CheckBox checkBox) {
			// Cell 0 is the camera, so grid position p maps to index p - 1 of the list the grid shows.
			if (position == 0) {// 照相界面
				// The file name joins the date and time fields without padding, with the month
				// counted from 0 as android.text.format.Time keeps it, and adds .jpg. picPath
				// keeps the full path for onActivityResult.
				photoTime.setToNow();
				str_datePic = photoTime.year + "" + photoTime.month
						+ photoTime.monthDay + "" + photoTime.hour + ""
						+ photoTime.minute + "" + photoTime.second + ".jpg";
				File file = new File(FileSaveUtil.PICTURE_PATH);
				if (!file.exists()) {
					file.mkdirs();
				}
				picPath = FileSaveUtil.PICTURE_PATH + str_datePic;
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(
						MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(FileSaveUtil.PICTURE_PATH,
								str_datePic)));
				startActivityForResult(intent, FROM_MANYPHOTO_CAMERA);
			} else {// 图片界面
				if (checkBox.isChecked()) {
					imagePath = (String) imgsAdapter.getItem(position);
					checkBox.setChecked(false);
					filelist.remove(imagePath);
					tv_have_selected.setText("已选择 (" + filelist.size() + "/"
							+ maxCount + ") 张");
				} else {
					// When the cap is reached with a cap of 1, every tracked checkbox and the
					// chosen list are cleared, so the new tap replaces the old choice. With a cap
					// of 9 the tap is ignored. Only these two caps are handled here.
					if (filelist.size() == maxCount) {
						if (maxCount == 1) {// 单选
							for (int j = 0; j < imgsAdapter.getHolderlist()
									.size(); j++) {
								View childView = imgsAdapter.getHolderlist()
										.get(j);
								CheckBox checkbox = (CheckBox) childView
										.findViewById(R.id.checkBox1);
								checkbox.setChecked(false);
							}
							filelist.clear();
						} else if (maxCount == 9) {// 多选
							return;
						}
					}
					imagePath = (String) imgsAdapter.getItem(position);
					try {
						checkBox.setChecked(true);
						Log.i("img", "img choise position->" + (position - 1));
						// The path is counted only after iconImage returns a view.
						ImageView imageView = iconImage(imagePath,
								position - 1, checkBox);
						if(imageView!=null){
							hashImage.put(position - 1, imageView);
							filelist.add(imagePath);
							tv_have_selected.setText("已选择 (" + filelist.size() + "/"
									+ maxCount + ") 张");
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	/**
	 * The handler runs on the thread that created the activity, so the background thread posts
	 * message 10 here instead of touching views. Each message builds a new adapter over the
	 * current AllFileLists.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				tv_report_top.setText(currentFolder);
				imgsAdapter = new ImgsAdapter(SelectManyPhotoActivity.this,
						AllFileLists, onItemClickClass);
				imgGridView.setAdapter(imgsAdapter);
				break;
			}
		}
	};

	/**
	 * A click on a chosen item's preview unchecks its checkbox and removes its path from the
	 * chosen list.
	 */
	class ImgOnclick implements View.OnClickListener {
		String filepath;
		CheckBox checkBox;

		public ImgOnclick(String filepath, CheckBox checkBox) {
			this.filepath = filepath;
			this.checkBox = checkBox;
		}

		@Override
		public void onClick(View arg0) {
			checkBox.setChecked(false);
			filelist.remove(filepath);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The scan thread may still be running when the screen closes, so it gets an interrupt
		// request.
		if (thread != null) {
			if (thread.isAlive()) {
				thread.interrupt();
			}
		}
	}

	/**
	 * Clears and refills AllFileLists in place, skips empty pieces, and returns that same list.
	 * For example, "a,b," gives [a, b].
	 */
	private List<String> StringToList(String json) {
		AllFileLists.clear();
		String[] strs = json.split(",");
		for (int i = 0; i < strs.length; i++) {
			String str = strs[i];
			if (!"".equals(str)) {
				AllFileLists.add(str);
			}
		}
		return AllFileLists;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 100 is the value AllPhotoListsActivity sets when a folder row is tapped. Picking
		// the folder already shown changes nothing.
		if (requestCode == FROM_MANYPHOTO_GALLERY && resultCode == 100) {
			String fileCount = data.getStringExtra("fileCount");
			String fileName = data.getStringExtra("fileName");
			if (!currentFolder.equals(fileName)) {
				currentFolder = fileName;
				// A folder matches only when both its name and its path count, as a String, equal
				// the returned extras. AllFileLists is reassigned on every pass, and only a match
				// rebuilds the grid and caches the list.
				for (int j = 0; j < locallist.size(); j++) {
					String folderName = locallist.get(j).filename;
					AllFileLists = locallist.get(j).filecontent;
					if (fileName.equals(folderName)
							&& fileCount.equals(String.valueOf(AllFileLists
									.size()))) {
						handler.sendEmptyMessage(10);
						Utils.saveJson(ListToString(AllFileLists), this.fileName);
						break;
					}
				}
			}
		}else if (requestCode == FROM_MANYPHOTO_CAMERA && resultCode == RESULT_OK) {
			// A photo taken with the camera ends the picker at once, and it is returned together
			// with any paths chosen earlier.
			filelist.add(picPath);
			Intent myIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("files", filelist);
			myIntent.putExtras(bundle);
			setResult(RESULT_OK, myIntent);
			finish();
		}
	}

	ImgCallBack imgCallBack = new ImgCallBack() {
		@Override
		public void resultImgCall(ImageView imageview, Bitmap bitmap) {
			imageview.setImageBitmap(bitmap);
		}
	};

	/**
	 * Builds an ImageView that is never added to a layout, starts an asynchronous load of the
	 * image into it, and makes a click on it undo the selection through ImgOnclick.
	 */
	@SuppressLint("NewApi")
	public ImageView iconImage(String filepath, int position, CheckBox checkBox)
			throws FileNotFoundException {
		ImageView imageView = new ImageView(SelectManyPhotoActivity.this);
		util.imgExcute(imageView, imgCallBack, filepath);
		imageView.setOnClickListener(new ImgOnclick(filepath, checkBox));
		return imageView;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back returns RESULT_CANCELED, so no chosen paths are sent.
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent();
			setResult(RESULT_CANCELED, intent);
			finish();
		default:
			break;
		}
		return false;
	}

}
