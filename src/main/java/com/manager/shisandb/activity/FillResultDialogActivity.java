/*
 * Runs a screen where the user enters the handling result for an event and submits it, optionally
 * adding photos, videos and dictated text. Confirm posts the text first. The main-thread handler
 * mHandler then drives the rest of the chain: photos in SendList are scaled on a worker thread
 * into SendScaledList and uploaded, then videos in videoPath are uploaded. Result 123 is set and
 * the screen closes only when both lists are empty. The camera, gallery, recorder and dictation
 * all pass through runtime permission checks first. A failed step closes the progress dialog and
 * shows a toast without clearing the pending lists.
 */
package com.manager.shisandb.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.manager.shisandb.ActivityExe;
import com.manager.shisandb.MyApp;
import com.manager.shisandb.R;
import com.manager.shisandb.adapter.AddVedioAdapter;
import com.manager.shisandb.bean.UploadResultBean;
import com.manager.shisandb.bean.WithDrawResult;
import com.manager.shisandb.uploadimage.SelectManyPhotoActivity;
import com.manager.shisandb.utils.ButtonUtil;
import com.manager.shisandb.utils.FileSaveUtil;
import com.manager.shisandb.utils.FileUtil;
import com.manager.shisandb.utils.ImageUtil;
import com.manager.shisandb.utils.ImgCallBack;
import com.manager.shisandb.utils.JsonParser;
import com.manager.shisandb.utils.StringUtil;
import com.manager.shisandb.utils.SystemUtil;
import com.manager.shisandb.utils.UiUtils;
import com.manager.shisandb.utils.UtilNew;
import com.manager.shisandb.utils.Utils;
import com.manager.shisandb.view.MyGridView;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RuntimePermissions
public class FillResultDialogActivity extends ActivityExe {

    private String id;//事件id
    private String loginName;//执法人
    /**
     * manageID and myDept are only carried through: they are read from the launch intent and put
     * back into the result bundle on success.
     */
    private String manageID;
    private String myDept;
    /**
     * One shared client from the older com.squareup.okhttp package serves every synchronous image
     * upload in uploadImage. The text and video requests go through MyApp.getNetApi() instead.
     */
    private final static OkHttpClient client = new OkHttpClient();
    @Bind(R.id.tv_eventDetail_rtAct)
    TextView tvEventDetailRtAct;
    @Bind(R.id.et_event_detail_fillResult)
    EditText etEventDetailFillResult;
    @Bind(R.id.tv_photo_rtAct)
    TextView tvPhotoRtAct;
    @Bind(R.id.tv_video_rtAct)
    TextView tvVideoRtAct;
    @Bind(R.id.et_law_man_fillResult)
    EditText etLawManFillResult;
    @Bind(R.id.btn_cancel_wgDialog)
    Button btnCancelWgDialog;
    @Bind(R.id.btn_reAffirm_wgDialog)
    Button btnReAffirmWgDialog;
    // 请求码
    public static final int PHOTOCAMERA = 10;
    public static final int PHOTOGALLERY = 11;
    public static final int PHOTOVIDEO = 12;
    /**
     * These are message codes for mHandler's what field. Worker threads and network callbacks send
     * them so that all view work happens in handleMessage. MSG_RECORD_RESULT and PHOTOCAMERA both
     * have the value 10 without clashing, because request codes only reach onActivityResult.
     */
    private static final int MSG_UPLOADIMAGE_SUCCESS = 1;
    private static final int MSG_UPLOADIMAGE_FAILE = 2;
    private static final int MSG_UPLOADVIDEO_SUCCESS = 3;
    private static final int MSG_UPLOADVIDEO_FAILE = 4;
    private static final int MSG_UPLOADDATA_SUCCESS = 5;
    private static final int MSG_UPLOADDATA_FAILE = 6;
    private static final int MSG_SCALE_IMAGE_FINISH = 7;
    private static final int RESULT_SUCCESS_DLOG = 8;
    private static final int RESULT_FAIL_DLOG = 9;
    private static final int MSG_RECORD_RESULT = 10;
    private static final int MSG_UPLOADIMAGE_CONTINUE = 0;
    @Bind(R.id.gv_wait_law_detail)
    GridView mGVNewEvent;

    /**
     * Full path of the file the camera is asked to write. It is set just before the capture starts
     * and is appended to SendList only when the capture returns RESULT_OK.
     */
    String picPath;
    /**
     * One clock in GMT+8 is reused for every capture and is reset to now each time to build the
     * photo file name.
     */
    private Time photoTime;
    private String str_datePic;

    AddPicAdapter picAdapter;

    @Bind(R.id.iv_voice_input)
    ImageView mIV_VoiceInput;
    @Bind(R.id.gv_video_frAct)
    MyGridView gvVideoFract;

    @Bind(R.id.rl_main_menu_frAct)
    RelativeLayout rlMainMenu;
    @Bind(R.id.ll_fill_voice)
    LinearLayout llFillVoice;
    @Bind(R.id.ll_fill_pic)
    LinearLayout llFillPic;
    @Bind(R.id.ll_fill_man)
    LinearLayout llFillMan;
    @Bind(R.id.ll_twoBtn_wgDialog)
    LinearLayout llTwoBtn;
    //图片
    ArrayList<String> filelist;
    UtilNew util;
    /**
     * Side length in pixels of each square photo cell, computed once in initView.
     */
    int wid;
    /**
     * Bottom sheet built by showDialog. showCamera dismisses it for ids 0 and 1, so those ids rely
     * on the sheet having been shown first.
     */
    private Dialog dialog;

    /**
     * Holds the dictated text rebuilt from every piece received. MSG_RECORD_RESULT reads it once
     * the last piece has arrived.
     */
    private StringBuffer resultBuffer;

    private String path = "";  //视频储存路径
    private int index = 0;
    /**
     * Recognizer pieces keyed by their sn value. LinkedHashMap keeps arrival order, so joining the
     * values follows speech order, and a repeated sn replaces its earlier text.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();

    private AddVedioAdapter videoAdapter;
    private boolean isVedioOK = false;
    private boolean isPicOk = false;

    /**
     * Directory for the scaled JPEGs, chosen by getScalePath. hasDirectory records that the choice
     * was made, so later saves skip the lookup.
     */
    private File scaledPicPath;
    boolean hasDirectory = false;

    /**
     * Recorded videos waiting for upload. The same list feeds videoAdapter, so playVideo can index
     * it by grid position.
     */
    private ArrayList<String> videoPath = new ArrayList<String>(); //视频地址

    @Override
    protected int getContentView() {
        return R.layout.dialog_fill_result;
    }

    /**
     * Starts this screen for a result with request code 101. After a finished submission the
     * caller receives result code 123 with type 3, id, manageID, myDept and loginName.
     */
    public static void toMe(Activity act, String id,String loginName,String manageId,String myDept) {
        Intent intent = new Intent(act,FillResultDialogActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("loginName",loginName);
        intent.putExtra("manageID",manageId);
        intent.putExtra("myDept",myDept);
        act.startActivityForResult(intent, 101);
    }

    /**
     * Reads the four launch extras, then creates the lists before attaching the adapters.
     * AddPicAdapter.getCount reads SendList, so SendList must be non-null before setAdapter runs.
     */
    @Override
    protected void initView() {

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        loginName = intent.getStringExtra("loginName");
        manageID = intent.getStringExtra("manageID");
        myDept = intent.getStringExtra("myDept");
        btnReAffirmWgDialog.setText("确认");
        //语音识别
        SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");

        // Four cells per row with 20 px set aside. For example, a 1080 px wide screen gives (1080
        // - 20) / 4 = 265 px squares.
        wid = (Utils.getScreenWidth(this) - 20) / 4;
        SendList = new ArrayList<>();

        util = new UtilNew(this);
        photoTime = new Time("GMT+8");

        filelist = new ArrayList<>();

        SendScaledList = new ArrayList<>();

        picAdapter = new AddPicAdapter();
        mGVNewEvent.setAdapter(picAdapter);
        // Tapping any photo cell, whether a picture or the add cell, opens the source picker.
        // Deletion goes through each cell's own delete icon instead.
        mGVNewEvent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showDialog();
            }
        });

        // The enforcing person field starts with the login name and can still be edited before
        // confirming.
        etLawManFillResult.setText(loginName);

        videoAdapter = new AddVedioAdapter(act);
        gvVideoFract.setAdapter(videoAdapter);
        gvVideoFract.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The final cell of the video grid starts recording through the permission check
                // with id 2. Every other cell plays the video at that position in videoPath.
                if (position == parent.getCount() - 1)
                    FillResultDialogActivityPermissionsDispatcher.showCameraWithCheck(FillResultDialogActivity.this, 2);
                else playVideo(position);
            }
        });
    }

    /**
     * Shows a full-width bottom sheet that offers the album (id 0), the camera (id 1) or cancel.
     * Both sources go through the CAMERA and RECORD_AUDIO check before showCamera runs.
     */
    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.new_dialog_layout, null);
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogStyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the display height pushes the window down to the bottom edge of the screen.
        wl.y = act.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Applies the edited attributes to the dialog's window before it is shown.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        TextView photo = (TextView) view.findViewById(R.id.btn_photo_shop);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FillResultDialogActivityPermissionsDispatcher.showCameraWithCheck(FillResultDialogActivity.this, 0);
            }
        });

        TextView camera = (TextView) view.findViewById(R.id.btn_photo);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FillResultDialogActivityPermissionsDispatcher.showCameraWithCheck(FillResultDialogActivity.this, 1);
            }
        });

        TextView cancel = (TextView) view.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Appends each result to the list its request fills. Gallery paths from the files extra and
     * the camera's picPath go to SendList, and the recorder's path extra goes to videoPath. Any
     * result other than RESULT_OK is ignored, so a cancelled capture adds nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PHOTOGALLERY) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> stringArrayList = data.getExtras().getStringArrayList("files");
                for (int i = 0; i < stringArrayList.size(); i++) {
                    SendList.add(stringArrayList.get(i));
                }
                // notifyDataSetInvalidated makes the grid rebuild every cell, so the add cell
                // moves behind the new photos.
                picAdapter.notifyDataSetInvalidated();
            }
        } else if (requestCode == PHOTOCAMERA) {
            if (resultCode == RESULT_OK) {
                SendList.add(picPath);
                picAdapter.notifyDataSetInvalidated();
            }
        } else if (requestCode == PHOTOVIDEO && resultCode == RESULT_OK) {
            path = data.getStringExtra("path");

            // Each recording is appended, and videoAdapter is handed the same list before it
            // refreshes, which keeps grid positions and videoPath indices aligned.
            videoPath.add(path);

            videoAdapter.setDataList(videoPath);
            videoAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Forwarding to the dispatcher lets a granted request resume the pending showCamera or
     * showRecord call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        FillResultDialogActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Entry point for all three media sources, chosen by id. CAMERA and RECORD_AUDIO must both be
     * granted, even for the album.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void showCamera(int id) {
        if (id == 0) {
            Intent intent = new Intent(act, SelectManyPhotoActivity.class);
            intent.putExtra("itmenebb", 9);
            startActivityForResult(intent, PHOTOGALLERY);
            overridePendingTransition(R.anim.right_in, 0);
            dialog.dismiss();
        } else if (id == 1) {
            photoTime.setToNow();
            // The file name is the capture time fields joined with no separators or zero padding.
            // android.text.format.Time counts months from 0.
            str_datePic = photoTime.year + "" + photoTime.month + "" + photoTime.monthDay + "" + photoTime.hour + "" + photoTime.minute + "" + photoTime.second + ".jpg";
            // The picture directory is created first so the camera app has a place to write the
            // file.
            File f2 = new File(FileSaveUtil.PICTURE_PATH);
            if (f2.exists() == false) {
                f2.mkdirs();
            }
            picPath = FileSaveUtil.PICTURE_PATH + str_datePic;
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera save the full-size photo to the file named by picPath,
            // so the returned Intent is not needed.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileSaveUtil.PICTURE_PATH, str_datePic)));
            startActivityForResult(intent, PHOTOCAMERA);
            dialog.dismiss();
        } else if (id == 2) {
            // Recording is started from the video grid rather than the bottom sheet, so there is
            // no dialog to dismiss here.
            Intent intent = new Intent(this, RecordVideoActivity.class);
            startActivityForResult(intent, PHOTOVIDEO);
        }
    }

    /**
     * Proceeds at once without showing any explanation, so the system permission prompt appears
     * again directly.
     */
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void showRationaleForCamera(final PermissionRequest request) {
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onCameraDenied() {
        // After a denial the pending action is dropped and only a short toast appears.
        Toast.makeText(this, R.string.permission_camera_denied, Toast.LENGTH_SHORT).show();
    }

    /**
     * After a permanent denial only the system settings can grant the permission, so
     * AskForPermission offers that route.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onCameraNeverAskAgain() {
        AskForPermission(R.string.permission_camera_never_askagain);
    }

    /**
     * Dictation needs only RECORD_AUDIO, unlike the media sources, which also need CAMERA.
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    void showRecord() {
        startSpeechDialog();
    }

    @OnShowRationale(Manifest.permission.RECORD_AUDIO)
    void showRationaleForRecord(final PermissionRequest request) {
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    void onRecordDenied() {
        Toast.makeText(this, "你拒绝了录音权限，该功能不可用", Toast.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    void onRecordAskAgain() {
        AskForPermission(R.string.permission_recode_audio_never_askagain);
    }

    /**
     * Blocking rationale dialog: OK resumes the pending permission request and Cancel abandons it.
     * Because the dialog is not cancelable, the request is always settled by one of the two
     * buttons.
     */
    private void showRationaleDialog(@StringRes int messageResId, final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(messageResId)
                .show();
    }

    /**
     * Offers to open this app's system details page, where the user can turn the permission on by
     * hand. The Cancel button only closes the dialog.
     */
    private void AskForPermission(@StringRes int messageResId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(messageResId);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package: URI with this app's package name selects its own details page.
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                FillResultDialogActivity.this.startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * position indexes videoPath directly, so videoAdapter must list its items in the same order
     * as videoPath.
     */
    private void playVideo(int position) {
        Intent intent = new Intent(act, VideoPlayerActivity.class);
        intent.putExtra("path", videoPath.get(position));
        startActivity(intent);
    }

    private void recordVideo() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * One handler serves the three bound clicks. A repeated fast tap on the same id, as reported
     * by ButtonUtil.isFastDoubleClick, returns before the switch.
     */
    @OnClick({R.id.btn_cancel_wgDialog, R.id.btn_reAffirm_wgDialog, R.id.ll_voice_text})
    public void onClick(View view) {
        if (ButtonUtil.isFastDoubleClick(view.getId()))
            return;
        switch (view.getId()) {
            case R.id.btn_cancel_wgDialog:  //取消
                finish();
                break;
            case R.id.btn_reAffirm_wgDialog://确定
                // Both fields are trimmed, so input that is only whitespace counts as empty and
                // stops the submission with a toast.
                String tvEvent = etEventDetailFillResult.getText().toString().trim();
                String lawMan = etLawManFillResult.getText().toString().trim();
                if(tvEvent.isEmpty()){
                    UiUtils.showToast("请填写内容");
                    return;
                }
                if(lawMan.isEmpty()){
                    UiUtils.showToast("请填写执法人");
                    return;
                }
                // reAffirm reads the fields again itself. The checks above are what guarantee that
                // both values are non-empty.
                reAffirm();
                break;
            case R.id.ll_voice_text:
                // Dictation starts through showRecord only after the RECORD_AUDIO check.
                FillResultDialogActivityPermissionsDispatcher.showRecordWithCheck(this);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the speech recognizer's own dialog for Mandarin Chinese. Results arrive in
     * MyRecognizerDialogListener, possibly in several pieces.
     */
    private void startSpeechDialog() {
        RecognizerDialog mDialog = new RecognizerDialog(FillResultDialogActivity.this, new MyInitListener());
        //设置accent、language等参数
        mDialog.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mDialog.setParameter(SpeechConstant.ACCENT, "mandarin");
        //设置回调接口
        mDialog.setListener(new MyRecognizerDialogListener());
        //显示dialog，接收语音输入
        mDialog.show();
    }

    /**
     * Only a failed initialization needs handling; it is reported as a toast.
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
     * Collects partial results into mIatResults and hands the joined text to mHandler once the
     * last piece arrives.
     */
    class MyRecognizerDialogListener implements RecognizerDialogListener {
        /**
         * @param results
         * @param isLast  是否说完了
         */
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            //解析data
            String result = results.getResultString();
            // Every piece, including intermediate ones, is shown as raw JSON in a toast and also
            // printed.
            showTip(result);
            System.out.println(" 没有解析的 :" + result);

            String text = JsonParser.parseIatResult(result);
            System.out.println(" 解析后的 :" + text);
            String sn = null;
            // 读取json结果中的sn字段
            try {
                JSONObject resultJson = new JSONObject(results.getResultString());
                // optString yields an empty string when sn is absent. A JSONException leaves sn
                // null, which LinkedHashMap still accepts as a key.
                sn = resultJson.optString("sn");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mIatResults.put(sn, text);
            // The buffer is rebuilt from the whole map on every callback, so it always holds all
            // pieces received so far in arrival order.
            resultBuffer = new StringBuffer();
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            // The map is cleared before the message is handled, but resultBuffer already holds the
            // full text. The next session therefore starts empty without losing this one.
            if (isLast) { //最后一次语音录入结束
                mIatResults.clear();
                mHandler.sendEmptyMessage(MSG_RECORD_RESULT);
            }
        }

        /**
         * @param speechError 回调错误
         */
        @Override
        public void onError(SpeechError speechError) {
        }
    }

    private void showTip(String data) {
        UiUtils.showToast(data);
    }

    //提交处理结果
    private void reAffirm() {
        // First network step of the submission: posts the event id, result text, enforcing person
        // and login name. It then reports through mHandler, treating a null body or any status
        // other than 0 as failure.
        UiUtils.showProgressDialog(act, R.string.loading_data_up_event);
        String tvEvent = etEventDetailFillResult.getText().toString().trim();
        String lawMan = etLawManFillResult.getText().toString().trim();
        Call<WithDrawResult> call = MyApp.getNetApi().postFillResult(id,tvEvent,lawMan,loginName);
        call.enqueue(new Callback<WithDrawResult>() {
            @Override
            public void onResponse(Call<WithDrawResult> call, Response<WithDrawResult> response) {
                if(response.body() != null){
                    if(response.body().getStatus() == 0){
                        Message msg = new Message();
                        msg.what = MSG_UPLOADDATA_SUCCESS;
                        msg.obj = response.body().getData();
                        mHandler.sendMessage(msg);
                    }else {
                        mHandler.sendEmptyMessage(MSG_UPLOADDATA_FAILE);
                    }
                } else mHandler.sendEmptyMessage(MSG_UPLOADDATA_FAILE);
            }

            @Override
            public void onFailure(Call<WithDrawResult> call, Throwable t) {
                mHandler.sendEmptyMessage(MSG_UPLOADDATA_FAILE);
            }
        });
    }

    //上传视频
    private void uploadVideo() {
        // Sends one asynchronous multipart request per entry in videoPath, with module lzz and
        // level 1. Only the reply for the last index clears videoPath and sends
        // MSG_UPLOADVIDEO_SUCCESS. Any failing reply sends MSG_UPLOADVIDEO_FAILE.
        UiUtils.showProgressDialog(act, R.string.loading_data_up_shipin);
        for (int i = 0; i < videoPath.size(); i++) {
            // fileIndex is a final copy of i, so each callback knows which file it belongs to.
            final int fileIndex = i;
            File file = new File(videoPath.get(i));
            // 创建 RequestBody，用于封装构建RequestBody
            HashMap<String, RequestBody> map = new HashMap<>();
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            map.put("collection\"; filename=\"" + file.getName(), requestFile);
            Call<UploadResultBean> call1 = MyApp.getNetApi().postUpLoad(id + "", "lzz", "1", loginName, map);
            call1.enqueue(new Callback<UploadResultBean>() {
                @Override
                public void onResponse(Call<UploadResultBean> call, Response<UploadResultBean> response) {
                    if (response.body() != null && response.body().getStatus() == 0) {
                        // Completion is judged by the index of the replying file, not by counting
                        // replies. For two videos, the reply for index 1 is the one that reports
                        // success.
                        if (fileIndex == videoPath.size()-1){
                            videoPath.clear();
                            mHandler.sendEmptyMessage(MSG_UPLOADVIDEO_SUCCESS);
                        }
                    } else mHandler.sendEmptyMessage(MSG_UPLOADVIDEO_FAILE);
                }

                @Override
                public void onFailure(Call<UploadResultBean> call, Throwable t) {
                    mHandler.sendEmptyMessage(MSG_UPLOADVIDEO_FAILE);
                }
            });
        }
    }

    /**
     * SendList holds the original photo paths in grid order. SendScaledList holds the compressed
     * files made from them for upload.
     */
    ArrayList<String> SendList;
    ArrayList<File> SendScaledList;

    //压缩图片并上传
    private void compressImageAndUpload() {
        // Old scaled files are dropped first so that a retry does not upload a previous run's
        // copies.
        SendScaledList.clear();
        if (SendList.size() != 0) {

            // This progress dialog stays open through the later upload steps until a success ends
            // the chain or a failure message closes it.
            UiUtils.showProgressDialog(act, R.string.loading_data_up_yasuo);
            // Decoding, rotating and writing run on a worker thread. The finish message then moves
            // control back to the main thread, which starts the upload.
            new Thread(){
                @Override
                public void run() {
                    for (int i = 0; i < SendList.size(); i++) {
                        String namePath = SendList.get(i);
                        Bitmap getimage = getimage(namePath);
                        //**保存图片
                        savePics(getimage, StringUtil.getFileNameFromFilePath(namePath), namePath);
                    }
                    mHandler.sendEmptyMessage(MSG_SCALE_IMAGE_FINISH);
                }
            }.start();
        }else uploadImage(id,loginName);
    }

    //保存
    private void savePics(Bitmap bitmap, String name, String path) {
        // Writes the bitmap, turned upright by ImageUtil.recoverImageAngle using the original
        // file's path, as a JPEG at quality 80 named temp_ plus the original name. A file is added
        // to SendScaledList only when no IOException occurs; on error that photo is left out.
        if (!hasDirectory) {
            getScalePath();
        }
        File imageFile = new File(scaledPicPath, "temp_" + name);
        try {
            if (!imageFile.exists())
                imageFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(imageFile);
            Bitmap recoverImageAngle = ImageUtil.recoverImageAngle(path, bitmap);
            recoverImageAngle.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            SendScaledList.add(imageFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the three-argument version, but keeps the given name and writes the bitmap without
     * rotating it.
     */
    private void savePics(Bitmap bitmap, String name) {
        if (!hasDirectory) {
            getScalePath();
        }
        File imageFile = new File(scaledPicPath, name);
        try {
            if (!imageFile.exists())
                imageFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            SendScaledList.add(imageFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    //获取压缩图片路径
    private void getScalePath() {
        // Uses the shared picture directory when external storage is mounted. Otherwise it uses a
        // folder under the app's cache directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            scaledPicPath = new File(FileSaveUtil.PICTURE_PATH);
        } else {
            scaledPicPath = new File(getCacheDir().toString() + "/Ssl_lhzf/image_data/");
        }
        if (!scaledPicPath.exists()) {
            scaledPicPath.mkdirs();
        }
        // Set once the directory exists, so later saves in this activity reuse scaledPicPath
        // without checking storage again.
        hasDirectory = true;
    }

    //获取压缩图片
    private Bitmap getimage(String srcPath) {
        // Loads a photo scaled down toward an 800×480 target. A first pass with inJustDecodeBounds
        // reads only the size, then a second pass decodes with inSampleSize.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, newOpts);//此时返回bm为空

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        //目标高和宽 800*480
        float hh = 800f;
        float ww = 480f;
        //缩放比
        int be = 1;
        //如果宽度大的话根据宽度固定大小缩放
        if (w > h && w > ww) {
            // For example, a 4000×3000 landscape photo gives be = (int)(4000 / 480) = 8 and
            // decodes to about 500×375. A 1080×1920 portrait photo gives (int)(1920 / 800) = 2. A
            // square photo matches neither branch and keeps be = 1.
            be = (int) (newOpts.outWidth / ww);
            //如果高度高的话根据高度固定大小缩放
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) {
            be = 1;
        }
        // BitmapFactory rounds inSampleSize down to a power of two, so a computed 3 samples like
        // 2.
        newOpts.inSampleSize = be;//设置缩放比例
        //重新读入图片，注意这次options.inJustDecodeBounds 设置为false
        return BitmapFactory.decodeFile(srcPath, newOpts);
    }

    //上传图片
    private void uploadImage(final String id, final String loginName) {
        // Uploads every scaled file in SendScaledList on one worker thread, as synchronous
        // multipart POSTs under the form field collection, one at a time. Each failure sends
        // MSG_UPLOADIMAGE_FAILE and the loop goes on with the next file. Success is reported only
        // for the index equal to SendList's last index, after SendList is cleared.
        if (SendList.size() != 0) {
            new Thread(){
                @Override
                public void run() {
                    int size = SendScaledList.size();
                    if (size != 0) {
                        for (int i = 0; i < SendScaledList.size(); i++) {
                            final int fileIndex = i;
                            File file = new File(SendScaledList.get(i).getPath());
                            int level = 1;
                            // The base address comes from the shisandb.api.url system property
                            // when it is set. The event id forms a path segment, and module, level
                            // and login name are query parameters.
                            String url = System.getProperty("shisandb.api.url", "http://203.0.113.10:8001/") + "api/File/Post/" + id + "?module=" + "lzz" + "&level=" + level + "&loginName=" + loginName;
                            Log.d("wisely", ">------url:" + url);

                            MultipartBuilder builder = new MultipartBuilder();
                            builder.addFormDataPart("collection", file.getName(), com.squareup.okhttp.RequestBody.create(MultipartBuilder.FORM, file));
                            Request request = new Request.Builder()
                                    .url(url)
                                    .post(builder.build())
                                    .build();
                            try {
                                com.squareup.okhttp.Response response = client.newCall(request).execute();
                                if (response.isSuccessful()) {
                                    ResponseBody body = response.body();
                                    String responseResult = body.string();
                                    Log.d("wisely", ">-----url--responses:" + responseResult);
                                    Gson gson = new Gson();
                                    UploadResultBean fromJson = gson.fromJson(responseResult, UploadResultBean.class);
                                    if (fromJson.getStatus() == 0) {
                                        // For example, with three photos, successes at indices 0
                                        // and 1 send nothing, while index 2 clears SendList and
                                        // reports success.
                                        if (fileIndex == SendList.size() - 1) {
                                            SendList.clear();
                                            mHandler.sendEmptyMessage(MSG_UPLOADIMAGE_SUCCESS);
                                        }
                                    } else {
                                        mHandler.sendEmptyMessage(MSG_UPLOADIMAGE_FAILE);
                                    }
                                } else {
                                    mHandler.sendEmptyMessage(MSG_UPLOADIMAGE_FAILE);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                mHandler.sendEmptyMessage(MSG_UPLOADIMAGE_FAILE);
                            }
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * Created on the main thread while the activity is constructed, so it handles messages on the
     * main looper. Worker threads and callbacks post here to touch views. Messages that arrive
     * after the activity is destroyed are dropped.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (!act.isDestroyed()) {
                switch (msg.what) {
                    case MSG_UPLOADIMAGE_SUCCESS: //上传图片
                        // After the photos, the chain continues with the videos if any remain.
                        // With both lists empty, it returns result 123 to the caller and closes.
                        if (videoPath.isEmpty() == false) {
                            uploadVideo();
                        }else if(videoPath.isEmpty()== true&&SendList.size()==0){
                            UiUtils.closeProgressDialog();
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putInt("type",3);
                            bundle.putString("id",id);
                            bundle.putString("manageID",manageID);
                            bundle.putString("myDept",myDept);
                            bundle.putString("loginName",loginName);
                            intent.putExtras(bundle);
                            // Result code 123 with type 3 and the ids is what the caller of toMe
                            // receives in its own onActivityResult.
                            setResult(123,intent);
                            finish();
                        }
                        break;
                    case MSG_UPLOADVIDEO_SUCCESS: //上传视频
                        // Videos are the last step, so success normally arrives with both lists
                        // empty. The intent is only passed to setResult as result data and is
                        // never started.
                        if(videoPath.isEmpty()== true&&SendList.size()==0){
                            UiUtils.closeProgressDialog();
                            Intent intent = new Intent(act,ThreeDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("type",3);
                            bundle.putString("id",id);
                            bundle.putString("manageID",manageID);
                            bundle.putString("myDept",myDept);
                            bundle.putString("loginName",loginName);
                            intent.putExtras(bundle);
                            setResult(123,intent);
                            finish();
                        }
                        break;
                    case MSG_UPLOADIMAGE_FAILE: // 上传图片
                    // Both upload failures are handled the same way: the progress dialog closes
                    // and a toast asks the user to try again later.
                    case MSG_UPLOADVIDEO_FAILE: //上传视频
                        UiUtils.closeProgressDialog();
                        Toast.makeText(FillResultDialogActivity.this, "上传数据失败！, 请稍后再试！", Toast.LENGTH_LONG).show();
                        break;
                    case MSG_UPLOADDATA_SUCCESS: //上传数据
                        // Fixes the order of the chain: photos first, then videos, and a direct
                        // finish when neither was chosen.
                        if(SendList.size() != 0){
                           compressImageAndUpload();
                        }else if (videoPath.isEmpty() == false) {
                            uploadVideo();
                        }else if(videoPath.isEmpty()== true&&SendList.size()==0){
                            UiUtils.closeProgressDialog();
                            Intent intent = new Intent(act,ThreeDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("type",3);
                            bundle.putString("id",id);
                            bundle.putString("manageID",manageID);
                            bundle.putString("myDept",myDept);
                            bundle.putString("loginName",loginName);
                            intent.putExtras(bundle);
                            setResult(123,intent);
                            finish();
                        }
                        break;
                    case MSG_UPLOADDATA_FAILE: //上传数据
                        UiUtils.closeProgressDialog();
                        Toast.makeText(FillResultDialogActivity.this, "上传数据失败！, 请稍后再试！", Toast.LENGTH_LONG).show();
                        break;
                    case MSG_SCALE_IMAGE_FINISH: //压缩图片成功，上传图片
                        // Connectivity is checked before the image upload starts. Without a
                        // connection only a toast is shown.
                        if(Utils.isNetConnection(FillResultDialogActivity.this))
                        uploadImage(id, loginName);
                        else Toast.makeText(FillResultDialogActivity.this, "网络有问题", Toast.LENGTH_SHORT).show();
                        break;
                    case MSG_RECORD_RESULT: //语音录入结果
                        // Dictated text is appended to whatever is already typed, and the cursor
                        // then moves to the end.
                        if(etEventDetailFillResult.getText().toString().isEmpty()){
                            etEventDetailFillResult.setText(resultBuffer.toString());
                        }else {
                            etEventDetailFillResult.setText(etEventDetailFillResult.getText().toString()+resultBuffer.toString());
                        }
                        etEventDetailFillResult.setSelection(etEventDetailFillResult.length());
                        break;
                    // Message 100 deletes the whole scaled-image directory together with its
                    // files.
                    case 100:
                        FileUtil.deleteDirectory(scaledPicPath);
                        break;
                }
            }
        }
    };

    /*
   添加图片GridView
    */
    class AddPicAdapter extends BaseAdapter {
        /**
         * Puts each bitmap delivered through the callback into the ImageView that comes with it.
         */
        ImgCallBack imgCallBack = new ImgCallBack() {
            @Override
            public void resultImgCall(ImageView iv, Bitmap bitmap) {
                iv.setImageBitmap(bitmap);
            }
        };

        public AddPicAdapter() {
        }

        @Override
        public int getCount() {
            // One cell per photo plus a trailing add cell. For example, three photos give four
            // cells: positions 0 to 2 show photos and position 3 shows the add button.
            int count = SendList.size() + 1;
            return count;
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
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(act, R.layout.new_bestie_add_pic_item, null);
                holder.iv_select_pic = (ImageView) convertView.findViewById(R.id.iv_select_pic);
                holder.iv_delete_pic = (ImageView) convertView.findViewById(R.id.iv_cancle);
                holder.iv_add_more = (ImageView) convertView.findViewById(R.id.iv_add_more);
                // The photo image and the add image both get the same wid × wid square.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wid, wid);
                holder.iv_select_pic.setLayoutParams(layoutParams);
                holder.iv_add_more.setLayoutParams(layoutParams);
                holder.iv_select_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //进行设置控件属性（使数据和样式结合）
            if (position == getCount() - 1) {
                holder.iv_select_pic.setVisibility(View.GONE);
                holder.iv_delete_pic.setVisibility(View.GONE);
                holder.iv_add_more.setVisibility(View.VISIBLE);
            } else {
                util.imgExcute(holder.iv_select_pic, imgCallBack, SendList.get(position));
                holder.iv_delete_pic.setVisibility(View.VISIBLE);
                holder.iv_select_pic.setVisibility(View.VISIBLE);
                holder.iv_add_more.setVisibility(View.GONE);
                holder.iv_delete_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bound check skips a stale position if the list shrank before the
                        // tap. Removal shifts later photos down one slot, and notifyDataSetChanged
                        // redraws them.
                        if (position < SendList.size()) SendList.remove(position);
                        picAdapter.notifyDataSetChanged();
                    }
                });
            }
            //第9格不显示添加按钮

            if (position == 8) {
                holder.iv_add_more.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView iv_select_pic;
            ImageView iv_delete_pic;
            ImageView iv_add_more;
        }
    }

    @Override
    protected void onPause() {
        // Hides the soft keyboard before the screen loses focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch first hides the soft keyboard and is then delivered as usual.
        SystemUtil.hideSoftInput(this);
        return super.dispatchTouchEvent(ev);
    }
}
