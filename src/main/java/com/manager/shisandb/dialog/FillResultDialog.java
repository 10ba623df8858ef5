/*
 * Collects a handling result for one event: a description that can be typed or dictated through
 * iFlytek speech recognition, the name of the responsible officer, and a grid of photo paths.
 * reAffirm checks the two text fields and posts id, description, officer and loginName, then
 * closes on any reply with a body. The grid is driven by SendList, which onActivityResult fills
 * from the album picker or the camera, and AddPicAdapter draws it with a trailing add cell. Speech
 * pieces arrive in a recognizer callback, are merged by their sn key and are passed to the
 * EditText through mHandler when the last piece comes.
 */
package com.manager.shisandb.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.manager.shisandb.MyApp;
import com.manager.shisandb.R;
import com.manager.shisandb.bean.WithDrawResult;
import com.manager.shisandb.uploadimage.SelectManyPhotoActivity;
import com.manager.shisandb.utils.FileSaveUtil;
import com.manager.shisandb.utils.ImgCallBack;
import com.manager.shisandb.utils.JsonParser;
import com.manager.shisandb.utils.UiUtils;
import com.manager.shisandb.utils.UtilNew;
import com.manager.shisandb.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 填写处理结果的dialog
 */
public class FillResultDialog extends BaseDialog  {
    @Bind(R.id.gv_wait_law_detail)
    GridView mGVNewEvent;
    @Bind(R.id.tv_eventDetail_rtAct)
    TextView tvEventDetailRtAct;
    @Bind(R.id.et_event_detail_fillResult)
    EditText etEventDetailFillResult;
    @Bind(R.id.tv_photo_rtAct)
    TextView tvPhotoRtAct;
    @Bind(R.id.tv_video_rtAct)
    TextView tvVideoRtAct;
    @Bind(R.id.iv_voice_input)
    ImageView mIV_VoiceInput;
    @Bind(R.id.et_law_man_fillResult)
    EditText etLawManFillResult;
    @Bind(R.id.btn_cancel_wgDialog)
    Button btnCancelWgDialog;
    @Bind(R.id.btn_reAffirm_wgDialog)
    Button btnReAffirmWgDialog;

    /**
     * Event id and user name stored by the constructor and sent with the result in reAffirm.
     */
    private String id;
    private String loginName;

    private Dialog dialog;
    private String str_datePic; // 拍摄图片的文件名
    private Time photoTime;   // 图片保存是存储拍摄图片的时间,用作图片的文件名
    /**
     * Set when the camera is launched and read back in onActivityResult. Only the latest capture
     * path is kept.
     */
    String picPath;     //保存拍摄图片的路径
    /**
     * Scratch list for the camera path, filled and cleared within one onActivityResult call.
     */
    ArrayList<String> filelist;
    /**
     * Used for both album and camera launches. onActivityResult tells them apart by resultCode,
     * not by request code.
     */
    public static final int REQUEST_ADD_PHOTO = 10;

    AddPicAdapter picAdapter;       //放添加图片的适配器
    /**
     * Paths shown in the grid, in the order they were added. Index i is drawn in grid cell i.
     */
    ArrayList<String> SendList;     //GridView文件路径
    int wid;

    private static final int MSG_DICTATION_RESULT = 1003;
    /**
     * Rebuilt from mIatResults on every recognizer result, and read by onHandlerListener once the
     * last piece has arrived.
     */
    private StringBuffer resultBuffer;
    //用HashMap存储听写结果

    //使用LinkedHashMap保存数据有序
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    public FillResultDialog(Activity act, String id, String loginName) {
        super(act);
        this.id = id;
        this.loginName = loginName;
    }

    @Override
    protected int getViewId() {
        return R.layout.dialog_fill_result;
    }

    @Override
    protected void setLocation() {
        UiUtils.setBottom(this);
    }

    @Override
    protected void initView() {
        //初始化SDK
        SpeechUtility.createUtility(act, "appid=YOUR_APP_ID");

        // For a screen 1080 pixels wide, each cell is (1080 - 20) / 4 = 265 pixels square. Integer
        // division drops any remainder.
        wid = (Utils.getScreenWidth(act) - 20) / 4;   //计算一个条目的大小(屏幕宽度减去20,平分成4份)
        SendList = new ArrayList<>();
        util = new UtilNew(act);
        photoTime = new Time("GMT+8");                       //实例化photoTime对象,指定时区
        filelist = new ArrayList<>();

        //添加图片GridView设置适配器
        picAdapter = new AddPicAdapter();
        mGVNewEvent.setAdapter(picAdapter);

        // Every cell opens the source chooser, photo cells as well as the trailing add cell.
        mGVNewEvent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showPhotoSourceDialog();  //弹出选择添加照片方式的dialog
            }
        });


    }

    private void showPhotoSourceDialog() {
        View view = LayoutInflater.from(act).inflate(R.layout.new_dialog_layout, null);
        // A new chooser Dialog is built on each open and kept in the dialog field, so the button
        // listeners below can dismiss it.
        dialog = new Dialog(act, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogStyle);
        // 设置显示位置
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = act.getWindowManager().getDefaultDisplay().getHeight();
        // 设置显示位置
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // 显示对话框
        dialog.show();

        TextView photo = (TextView) view.findViewById(R.id.btn_photo_shop);
        photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 上传图片
                Intent intent = new Intent(act, SelectManyPhotoActivity.class);
                // The limit is passed under the extra key itmenebb and is 9 on every launch,
                // however many paths SendList already holds.
                int maxPictures = 9;       //可选择的图片数量
                intent.putExtra("itmenebb", maxPictures);
                act.startActivityForResult(intent,
                        REQUEST_ADD_PHOTO);
                act.overridePendingTransition(R.anim.right_in, 0);
                dialog.dismiss();
            }
        });

        TextView camera = (TextView) view.findViewById(R.id.btn_photo);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoTime.setToNow();               // 拍照后存储图片的时间,用作图片的文件名

                // 拍照
                str_datePic = "" + photoTime.year + photoTime.month + photoTime.monthDay + photoTime.hour + photoTime.minute + photoTime.second + ".jpg";                //将图片时间设置为当前时间加上.jpg
                // The directory must exist before the camera app tries to write the EXTRA_OUTPUT
                // file into it.
                File photoFile = new File(FileSaveUtil.PICTURE_PATH);       // 在SD卡上创建保存拍照图片的路径
                if (!photoFile.exists()) {
                    photoFile.mkdirs();
                }
                picPath = FileSaveUtil.PICTURE_PATH + str_datePic;         //保存拍摄图片的路径
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT the camera writes the image straight to this file and may
                // return no data, which is why the path is remembered in picPath.
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(FileSaveUtil.PICTURE_PATH, str_datePic)));

                act.startActivityForResult(intent, REQUEST_ADD_PHOTO);
                dialog.dismiss();
            }
        });

        // 取消按钮
        TextView cancel = (TextView) view.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 销毁弹出框
                dialog.dismiss();
            }
        });
    }

    UtilNew util;

    /**
     * Dialog itself receives no activity results, so the hosting activity has to call this with
     * its own arguments. resultCode 0 is taken as the album picker's reply carrying a files list;
     * any other code is treated as a camera return. A cancelled capture also reports 0 and adds
     * nothing if it carries no data.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ADD_PHOTO && resultCode == 0) {
            if (data != null) {
                Bundle extras = data.getExtras();
                // Picked paths are appended after those already in the grid, so earlier picks are
                // kept.
                ArrayList<String> picked = extras.getStringArrayList("files");// 此为进入相册的返回码
                for (int i = 0; i < picked.size(); i++) {
                    SendList.add(picked.get(i));
                }
                picAdapter.notifyDataSetInvalidated();
            }
        } else if (requestCode == REQUEST_ADD_PHOTO) {                // 调用相机拍照
            // The file the camera was told to write is appended through filelist. The list is then
            // cleared, so the next capture starts empty.
            filelist.add(picPath);
            if (filelist != null) {
                for (int i = 0; i < filelist.size(); i++) {
                    SendList.add(filelist.get(i));
                }
                picAdapter.notifyDataSetInvalidated();              //主要是刷新 图片显示的GridView

            }
            filelist.clear();


        }
    }
    /**
     * Reached through the ViewBinder's debounced listeners for the three bound views.
     */
    @OnClick({R.id.btn_cancel_wgDialog,R.id.btn_reAffirm_wgDialog,R.id.iv_voice_input})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel_wgDialog:
                dismiss();
                break;
            case R.id.btn_reAffirm_wgDialog:
                reAffirm();
                break;
            case R.id.iv_voice_input:
                startSpeechDialog();
                break;
        }
    }

    private void startSpeechDialog() {
        // A new dictation starts with no earlier results, so they are not added to the field again.
        mIatResults.clear();
        //1.创建RecognizerDialog对象
        RecognizerDialog mDialog = new RecognizerDialog(act, new MyInitListener());
        //2.设置accent、language等参数
        mDialog.setParameter("language", "zh_cn");
        mDialog.setParameter("accent", "mandarin");
        //3.设置回调接口
        mDialog.setListener(new MyRecognizerDialogListener());
        // 4.显示dialog，接收语音输入
        mDialog.show();
    }

    private void showTip(final String data) {
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!act.isDestroyed()) {
                onHandlerListener(msg);
            }
        }
    };

    /**
     * Appends the finished dictation to any text already typed; for example, "abc" plus dictated
     * "def" gives "abcdef". The cursor is then moved to the end.
     */
    public void onHandlerListener(Message msg){
        switch (msg.what) {
            case MSG_DICTATION_RESULT:
                if (etEventDetailFillResult.getText().toString().isEmpty()) {
                    etEventDetailFillResult.setText(resultBuffer.toString());
                } else {
                    etEventDetailFillResult.setText(etEventDetailFillResult.getText().toString() + resultBuffer.toString());
                }
                etEventDetailFillResult.setSelection(etEventDetailFillResult.length());      //设置光标到EditText的最后
                break;
        }
    }

    /**
     * 初始化监听器。
     */
    class MyInitListener implements InitListener {

        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                showTip("初始化失败 ");
            }
        }
    }

    /**
     * 听写UI监听器
     */
    class MyRecognizerDialogListener implements RecognizerDialogListener {

        /**
         * 回调结果，回调一次表示一次结果。
         */
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            String result = results.getResultString(); //未解析的
            showTip(result);
            System.out.println(" 没有解析的 :" + result);

            String text = JsonParser.parseIatResult(result);  //解析过后的
            System.out.println(" 解析后的 :" + text);

            // If the result is not valid JSON, sn stays null and the text is stored under the null
            // key, which LinkedHashMap allows.
            String sn = null;
            // 读取json结果中的sn字段
            try {
                JSONObject resultJson = new JSONObject(results.getResultString());
                sn = resultJson.optString("sn");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Keys are the sn values. A repeated sn replaces the earlier text, and insertion order
            // keeps the pieces in arrival order.
            mIatResults.put(sn, text);

            // 拼接所有听写结果
            resultBuffer = new StringBuffer();
            // Pieces "hello" and " world", stored under sn 1 and 2, join to "hello world".
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            // Only the last result of a dictation pushes the joined text to the field. Earlier
            // results are just stored.
            if (isLast) {
                mHandler.sendEmptyMessage(MSG_DICTATION_RESULT);
            }
        }

        /**
         * 识别回调错误.
         */
        @Override
        public void onError(SpeechError error) {
        }

    }
    /**
     * 提交处理结果
     */
    private void reAffirm() {
        // Both inputs are trimmed, so text made only of spaces counts as empty. The photos in
        // SendList are not part of this request.
        String eventDetail = etEventDetailFillResult.getText().toString().trim();
        String lawMan = etLawManFillResult.getText().toString().trim();
        // 检查数据是否合法
        if (eventDetail.isEmpty()) {
            UiUtils.showToast("请填写内容");
            return;
        } else if (lawMan.isEmpty()) {
            UiUtils.showToast("请填写执法人");
            return;
        }
        //提交数据

        Call<WithDrawResult> call = MyApp.getNetApi().postFillResult(id, eventDetail, lawMan,loginName);
        // Retrofit runs the call in the background and delivers callbacks on the Android main
        // thread, which is what lets them show toasts and dismiss.
        call.enqueue(new Callback<WithDrawResult>() {
            @Override
            public void onResponse(Call<WithDrawResult> call, Response<WithDrawResult> response) {
                // An HTTP error has no body: shown as a failed call.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                switchOfResult(response.body());
            }

            @Override
            public void onFailure(Call<WithDrawResult> call, Throwable t) {
                // Network errors and missing bodies both show the same timeout message, and the
                // dialog stays open so the user can submit again.
                UiUtils.showToast("提交结果 超时");
            }
        });


    }

    /**
     * 根据状态码来显示状态信息
     * @param body
     */
    private void switchOfResult(WithDrawResult body) {
        // Both branches show the server's message and close the dialog, so the data code does not
        // change the outcome.
        int data = body.getData();

        switch (data) {
            case 1:
                UiUtils.showToast(body.getMsg());
                dismiss();
                break;
            default:
                UiUtils.showToast(body.getMsg());
                dismiss();
                break;
        }
    }

    /**
     * Draws one cell per SendList path, followed by one add cell.
     */
    class AddPicAdapter extends BaseAdapter {
        ImgCallBack imgCallBack = new ImgCallBack() {
            @Override
            public void resultImgCall(ImageView imageView, Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        };

        @Override
        public int getCount() {
            // For example, 3 paths give 4 cells: positions 0 to 2 are photos and position 3 is the
            // add button.
            return SendList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Cells are recycled. Sizes and scale type are set only when a cell is inflated, while
            // visibility is reset below for every position, because a reused cell may have held
            // either kind.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(act, R.layout.new_bestie_add_pic_item, null);
                holder.iv_select_pic = (ImageView) convertView.findViewById(R.id.iv_select_pic);//显示图片
                holder.iv_delete_pic = (ImageView) convertView.findViewById(R.id.iv_cancle);//删除按钮
                holder.iv_add_more = (ImageView) convertView.findViewById(R.id.iv_add_more);//添加图片

                //设置布局
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wid, wid);
                holder.iv_select_pic.setLayoutParams(layoutParams);
                holder.iv_add_more.setLayoutParams(layoutParams);
                holder.iv_select_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (position == getCount() - 1) {        //最后一个条目显示添加图片按钮
                holder.iv_select_pic.setVisibility(View.GONE);
                holder.iv_delete_pic.setVisibility(View.GONE);
                holder.iv_add_more.setVisibility(View.VISIBLE);
            } else {
                //设置图片路径
                util.imgExcute(holder.iv_select_pic, imgCallBack, SendList.get(position));
                holder.iv_delete_pic.setVisibility(View.VISIBLE);
                holder.iv_select_pic.setVisibility(View.VISIBLE);
                holder.iv_add_more.setVisibility(View.GONE);
                // The listener captures this position. The bounds check skips removal when the
                // position no longer exists in SendList, and notifyDataSetChanged redraws the
                // cells so the later ones get their new positions.
                holder.iv_delete_pic.setOnClickListener(new View.OnClickListener() {  //点击删除漂浮在右上角的删除按钮
                    @Override
                    public void onClick(View v) {
                        if (position < SendList.size()) {
                            SendList.remove(position);
                        }
                        picAdapter.notifyDataSetChanged();         //更新适配器页面
                    }
                });
            }
            // Position 8 is the ninth cell. With 8 paths there are 9 cells, and the add cell at
            // position 8 is hidden. With more than 8 paths, position 8 is a photo cell whose add
            // view is already gone.
            if (position == 8) {        //第9个条目不显示添加图片按钮
                holder.iv_add_more.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Holds the three views of a cell and is stored as the cell's tag for reuse.
         */
        class ViewHolder {
            ImageView iv_select_pic;
            ImageView iv_delete_pic;
            ImageView iv_add_more;
        }
    }


}
