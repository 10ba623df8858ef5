/*
 * Shows one event, fetched by the id passed in the intent, together with its pictures and mp4
 * videos, and lets the user confirm the event or dial the numbers it lists. initView reads the
 * extras and starts the picture request. initData loads the details, fills the form through
 * setDataFromResult (which sets eventActionNo), and only then requests the video list. Tapping a
 * video posts message 112. downVideo then saves the file into a folder named after eventActionNo.
 * Message 111 returns the path to the main thread, where positionList and playVideoPath record it
 * so a later tap on the same cell replays the saved file.
 */
package com.manager.shisandb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.manager.shisandb.ActivityExe;
import com.manager.shisandb.MyApp;
import com.manager.shisandb.R;
import com.manager.shisandb.adapter.DownVedioAdapter;
import com.manager.shisandb.adapter.WaitLawingDetail_GAdapter;
import com.manager.shisandb.bean.AffairEvent;
import com.manager.shisandb.bean.DownLoadResult;
import com.manager.shisandb.bean.DownResult;
import com.manager.shisandb.bean.NewEventDetail;
import com.manager.shisandb.dialog.WGFirstGettingDialog;
import com.manager.shisandb.utils.DeptUtils;
import com.manager.shisandb.utils.FileSaveUtil;
import com.manager.shisandb.utils.SystemUtil;
import com.manager.shisandb.utils.UiUtils;
import com.manager.shisandb.view.GalleryViewPager;
import com.manager.shisandb.view.MyGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class WaitGettingDetailActivity extends ActivityExe{
    @Bind(R.id.iv_return_titleBar)
    ImageView ivReturn;
    @Bind(R.id.iv_logo_titleBar)
    ImageView ivLogo;
    @Bind(R.id.tv_title_titleBar)
    TextView tvTitle;
    @Bind(R.id.ll_releaseTask_titleBar)
    LinearLayout llReleaseTask;
    @Bind(R.id.tv_dept_waitGetting)
    TextView tvDeptWaitGetting;
    @Bind(R.id.tv_time_waitGetting)
    TextView tvTimeWaitGetting;
    @Bind(R.id.et_event_add_releaseAct)
    EditText etEventAddReleaseAct;//事件地点
    @Bind(R.id.et_alarm_man_releaseAct)
    EditText etAlarmManReleaseAct;
    @Bind(R.id.et_release_man_releaseAct)
    EditText etReleaseManReleaseAct;
    @Bind(R.id.btn_getting_wgAct)
            Button btnGetting;
    @Bind(R.id.tv_num_wgdAct)//事件编号
            TextView tvNum;
    @Bind(R.id.iv_getLocation_rtAct)
    ImageView ivGetLocation;
    @Bind(R.id.tv_eventNature_wgdAct)
    TextView tvEventNature;//事件性质
    @Bind(R.id.tv_eventDetail_wgdAct)
    TextView tvEventDetail;//事件内容
    @Bind(R.id.iv_redpoint_wgFm)
    ImageView ivRedPoint;
    @Bind(R.id.gv_wait_law_detail)
    MyGridView gv_wait_law_detail;//多张图片，九宫格形式
    WaitLawingDetail_GAdapter mWaitLawingDetail_GAdapter;

    @Bind(R.id.btn_releaseCallPhone_rtAct)
    Button btnReleaseCallPhone;
    @Bind(R.id.btn_alarmCallPhone_rtAct)
    Button btnAlarmCallPhone;
    @Bind(R.id.iv_text_expend_open)//展开事件内容
            ImageView ivTextExpend;
    @Bind(R.id.iv_head_waitGetting)
    ImageView ivHead;//部门icon
    @Bind(R.id.tv_must_red1)
    TextView tvRed1;//必填
    @Bind(R.id.tv_eventAdd_rtAct)
    TextView tvEventAdd;//事件地址
    @Bind(R.id.tv_alarm_man_rtAct)
    TextView tvAlarmMan;//举报人
    @Bind(R.id.gv_video_wgAct)
    MyGridView gvVideo;//视频列表

    @Bind(R.id.rl_main_title)
    RelativeLayout rlMainTitle;

    @Bind(R.id.tv_eventAtt)
    TextView tvEventAtt;//事件性质
    @Bind(R.id.tv_eventTime_rtAct)
    TextView tvEventTime;//事件时间
    @Bind(R.id.tv_red2)
    TextView tvRed2;//必填
    @Bind(R.id.et_event_time_releaseAct)
    EditText etEventTime;//事件时间编辑框
    @Bind(R.id.tv_eventpeople_rtAct)
    TextView tvEventPeople;//事件人数
    @Bind(R.id.et_event_people_releaseAct)
    EditText etEventPeople;//事件人数编辑框
    @Bind(R.id.tv_dell_man_rtAct)
    TextView tvDellMan;//现场处理人
    @Bind(R.id.et_dell_man_releaseAct)
    EditText etDellMan;//现场处理人编辑框
    @Bind(R.id.btn_dellCallPhone_rtAct)
    Button btnDellPhone;//现场处理人联系电话
    @Bind(R.id.tv_release_man_rtAct)
    TextView tvReleaseMan;//发布人
    @Bind(R.id.tv_red3)
    TextView tvRed3;//必填，不显示

    private boolean isExpend = false;//是否展开事件内容
    /**
     * 视频列表
     */
    private DownVedioAdapter videoAdapter;

    /**
     * The event id taken from the intent extras. Every request on this screen sends it.
     */
    private int id;
    private String loginName;
    private String myDept;
    private List<String> urllist;
    /**
     * Set from the event detail model and used as the folder name for downloaded videos. It stays
     * null until setDataFromResult handles a status-0 response that has a model.
     */
    private String eventActionNo;
    /**
     * Set by writeResponseBodyToDisk to the file it is writing. downVideo reads it right after a
     * successful write, in the same synchronized block, to pair it with the grid position.
     */
    private String path;
    /**
     * A single client is shared by every video download started from this screen.
     */
    private final OkHttpClient client = new OkHttpClient();
    // positionList and playVideoPath are filled in parallel: same index, same video
    private ArrayList<Integer> positionList = new ArrayList<>();
    private ArrayList<String> playVideoPath = new ArrayList<>();
    private int type;

    /**
     * Created with the no-argument constructor while the activity is being instantiated, so
     * messages run on the main thread. This is why both lists are only touched here and in the
     * grid click handler.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity is destroyed are dropped, so no player is
            // launched for a screen that is already gone.
            if (!act.isDestroyed())
            switch (msg.what) {
                // 111 means the video at grid position arg1 is on disk, in the file obj. The index of
                // that position in positionList gives its file in playVideoPath.
                case 111:
                    int position = msg.arg1;
                    // Both lists are appended together, here on the UI thread, so an index found in
                    // positionList is valid in playVideoPath.
                    positionList.add(position);
                    playVideoPath.add((String) msg.obj);
                    // indexOf returns the first match, so the path just added is found as long as
                    // this position had not been recorded before.
                    playVideo(playVideoPath.get(positionList.indexOf(position)));
                    break;
                // Carries the URL and grid position from the click handler. The download itself
                // runs asynchronously, so this case returns at once.
                case 112:
                    Bundle bundle = (Bundle) msg.obj;
                    String s = bundle.getString("s");
                    int position1 = bundle.getInt("position");
                    downVideo(s,position1);
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_wait_getting_detail;
    }

    @Override
    protected void initView() {
        // The dialog stays open until the detail request answers; initData's callbacks close it on
        // both success and failure.
        UiUtils.showProgressDialog(act,R.string.loading_data);
        // The starting intent must carry extras. getInt returns 0 for a missing id or type, and
        // getString returns null for a missing myDept or loginName.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getInt("id");
        myDept = bundle.getString("myDept");
        loginName = bundle.getString("loginName");
        type = bundle.getInt("type");
        ivReturn.setVisibility(View.VISIBLE);
        ivLogo.setVisibility(View.GONE);
        llReleaseTask.setVisibility(View.GONE);
        ivRedPoint.setVisibility(View.GONE);
        tvTitle.setText(R.string.waitGetting_getEvent_detail);

        btnGetting.setText("确认协同执法");
        // Starts the picture request before initData's detail request, so the two requests run
        // independently.
        down(Integer.toString(id));

        videoAdapter = new DownVedioAdapter(act);
        gvVideo.setAdapter(videoAdapter);
    }

    @Override
    protected void initData() {
        // Both the detail request and the video-list request are asynchronous, and their callbacks
        // run on the main thread, which lets them touch views directly.
        Call<NewEventDetail> call = MyApp.getNetApi().getEventDetail(String.valueOf(id));
        call.enqueue(new retrofit2.Callback<NewEventDetail>() {
            @Override
            public void onResponse(Call<NewEventDetail> call, Response<NewEventDetail> response) {
                UiUtils.closeProgressDialog();
                // A response without a body still closes the dialog, but the form stays empty and
                // no video list is requested.
                if (response.body() != null) {
                    final NewEventDetail body = response.body();
                    setDataFromResult(body);

                    // The video list is only requested after setDataFromResult has run, so
                    // eventActionNo is already set by the time a video can be tapped.
                    Call<DownLoadResult> call2 = MyApp.getNetApi().getDownLoad(String.valueOf(id),"lz");
                    call2.enqueue(new retrofit2.Callback<DownLoadResult>() {
                        @Override
                        public void onResponse(Call<DownLoadResult> call, Response<DownLoadResult> response) {
                            DownLoadResult body = response.body();
                            if (body == null) {
                                UiUtils.showToast("加载视频失败");
                                return;
                            }
                            List<DownLoadResult.DataBean> data = body.getData();
                            if (!data.isEmpty()) {
                                ArrayList<String> videoPath = new ArrayList<>();
                                for (int i = 0; i < data.size(); i++) {
                                  DownLoadResult.DataBean bean = data.get(i);
                                    String url = bean.getWebUrl();
                                    // Takes the text after the last dot, so ".../clip.mp4" gives
                                    // "mp4". A URL with no dot yields the whole URL, and the
                                    // comparison is case-sensitive, so only the exact lowercase
                                    // extension counts as a video.
                                    String substring = url.substring(url.lastIndexOf(".") + 1, url.length());
                                    if (substring.equals("mp4")) {
                                        videoPath.add(url);
                                    }
                                }
                                // The adapter shows videoPath in the same order, so a grid
                                // position is also an index into videoPath.
                                videoAdapter.setDataList(videoPath);
                                videoAdapter.notifyDataSetChanged();
                                gvVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // This loading dialog is closed by playVideo on success,
                                        // or by downVideo's failure paths.
                                        UiUtils.showProgressDialog(act,R.string.vedio_login);
                                        String s = videoPath.get(position);
                                        int i = s.length();
                                        String substring = s.substring(26, i);
                                        // A cell that has already been downloaded plays its saved
                                        // file without going to the network again.
                                        if (positionList.contains(position)) {
                                            playVideo(playVideoPath.get(positionList.indexOf(position)));
                                        } else {
                                            // The download is started through message 112 rather
                                            // than called directly, so it always begins from the
                                            // handler on the main thread.
                                            Message message = new Message();
                                            message.what = 112;
                                            Bundle bundle = new Bundle();
                                            bundle.putString("s",s);
                                            bundle.putInt("position",position);
                                            message.obj = bundle;
                                            handler.sendMessage(message);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(Call<DownLoadResult> call, Throwable t) {
                            UiUtils.showToast("加载视频失败");
                        }
                    });
                }
            }
            @Override
            public void onFailure(Call<NewEventDetail> call, Throwable t) {
                UiUtils.closeProgressDialog();
                UiUtils.showToast("查看详情时，网络超时");
            }
        });

    }

    /**
     * Fetches the video asynchronously with the shared client. Only when the HTTP status is
     * successful and the file is fully written does it post 111 with the position and path to
     * record and play it. In every other case the loading dialog closes with a failure message.
     */
    private void downVideo(final String url, final int position) {
        Request request = new Request.Builder().url(url).build();
        // enqueue runs the request on OkHttp's own threads, so both callbacks below run off the
        // main thread. That is why the result is posted to the handler instead of touching the
        // lists here.
        okhttp3.Call newCall = client.newCall(request);
        newCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                UiUtils.closeProgressDialog();
                UiUtils.showToast("联网失败");
            }
            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                if (response.isSuccessful()) {
                    // One download at a time writes the shared path field and reads it back.
                    synchronized (handler) {
                        if (writeResponseBodyToDisk(response.body())) {
                            Message message = new Message();
                            message.what = 111;
                            message.arg1 = position;
                            // path is read inside the same lock that covered the write, so a
                            // download finishing at the same moment cannot replace it in between.
                            message.obj = path;
                            handler.sendMessage(message);
                            return;
                        }
                    }
                }
                // Reached for a non-2xx status, and also when writing the file fails.
                UiUtils.closeProgressDialog();
                UiUtils.showToast("联网失败");
            }
        });

    }
    private void playVideo(String path) {
        // Closes the dialog opened when the video cell was tapped. The player receives the local
        // file path under the "path" key.
        UiUtils.closeProgressDialog();
        Intent intent = new Intent(act, VideoPlayerActivity.class);
        intent.putExtra("path",path);
        startActivity(intent);
    }

    private boolean writeResponseBodyToDisk(ResponseBody body) {
        try {
            // The folder is MEDIA_PATH followed by eventActionNo. If eventActionNo is still null,
            // string concatenation inserts the text "null" as the folder name.
            File file = new File(FileSaveUtil.MEDIA_PATH + eventActionNo +"/");
            if (!file.exists()) {
                // The result of mkdirs is not checked. If the folder cannot be created, the
                // FileOutputStream below throws, the inner catch handles it, and the method
                // returns false.
                file.mkdirs();
            }
            // Naming the file after currentTimeMillis gives each download a new file. path is
            // assigned before the write starts and keeps that value even when the write fails.
            path = FileSaveUtil.MEDIA_PATH + eventActionNo +"/"+ System.currentTimeMillis() + ".mp4";
           File outputFile = new File(path);

            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] fileReader = new byte[4096];
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(outputFile);

                // Copies up to 4096 bytes per read until read returns -1 at end of stream. Only
                // the count actually read is written, so a short last chunk adds no padding.
                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                }
                outputStream.flush();
                return true;
            } catch (IOException e1) {
                Log.e("test","e1="+e1.toString());
                return false;
            } finally {
                // If a close throws, that IOException replaces the pending return, even a return
                // of true, and the outer catch turns it into false.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e2) {
            Log.e("test","e2="+e2.toString());
            return false;
        }
    }

    private void setDataFromResult(NewEventDetail body) {
        // Status -1 shows the server's message, and status 0 fills the form. Any other status
        // leaves the screen unchanged apart from the closed dialog.
        switch (body.getStatus()) {
            case -1:
                UiUtils.showToast(body.getMsg());
                break;
            case 0:
                // When the model is missing, nothing is filled and eventActionNo stays null.
                if (body.getData().getModel()!=null) {
                    NewEventDetail.DataBean.ModelBean model = body.getData().getModel();
                    eventActionNo=model.getActionNo();
                    tvEventAtt.setText("事件性质:");
                    tvEventTime.setText("事件时间:");
                    // Disabling the edit fields turns the release form's layout into a read-only
                    // view of the event.
                    etEventTime.setEnabled(false);
                    etEventTime.setText(model.getEventTime());
                    tvRed1.setVisibility(View.GONE);
                    tvEventAdd.setText("事件地点:");
                    tvRed2.setVisibility(View.GONE);
                    tvEventPeople.setText("事件人数:");
                    etEventPeople.setText(model.getEventPersonNum() + "人");
                    tvDellMan.setText("现场处理人:");
                    etDellMan.setEnabled(false);
                    etDellMan.setText(model.getDealMan());
                    // An empty deal phone hides its button. Otherwise the button shows the number,
                    // and onClick dials that same text.
                    if (model.getDealPhone().isEmpty()) {
                        btnDellPhone.setVisibility(View.GONE);
                    } else {
                        btnDellPhone.setVisibility(View.VISIBLE);
                        btnDellPhone.setText(model.getDealPhone());
                    }
                    tvAlarmMan.setText("举报人:");
                    tvReleaseMan.setText("发布人:");
                    tvRed3.setVisibility(View.GONE);

                    tvDeptWaitGetting.setText(model.getExtendField2());
                    DeptUtils.setDeptImage(ivHead, model.getExtendField2());
                    tvTimeWaitGetting.setText(model.getReleaseTime());

                    tvNum.setText(model.getActionNo());//事件编号
                    etEventAddReleaseAct.setText(model.getEventAdd());//事件地址
                    etEventAddReleaseAct.setEnabled(false);
                    ivGetLocation.setVisibility(View.GONE);
                    tvEventNature.setText(model.getEventNature());//事件性质-------没有最多5行

                    tvEventDetail.setText(model.getTextDetails());
                    // getLineCount reflects the text's current layout. Text longer than five lines
                    // is cut to five with an ellipsis, and the expand icon is shown so textExpend
                    // can toggle it.
                    if (tvEventDetail.getLineCount() > 5) {
                        tvEventDetail.setMaxLines(5);
                        // valueOf("END") resolves to TruncateAt.END, which puts the ellipsis at
                        // the end of the last visible line.
                        tvEventDetail.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                        ivTextExpend.setVisibility(View.VISIBLE);
                    }
                    // An empty alarm phone hides its button. Otherwise only the text is set, so
                    // the button keeps the visibility the layout gave it.
                    if (model.getAlarmPhone().isEmpty()) {
                        btnAlarmCallPhone.setVisibility(View.GONE);
                    } else {
                        btnAlarmCallPhone.setText(model.getAlarmPhone());
                    }
                    // The release phone is set without an empty check, so that button always keeps
                    // its layout visibility.
                    btnReleaseCallPhone.setText(model.getReleasePhone());
                    etAlarmManReleaseAct.setText(model.getAlarmPeople());
                    etAlarmManReleaseAct.setEnabled(false);
                    etReleaseManReleaseAct.setText(model.getReleasePeople());
                    etReleaseManReleaseAct.setEnabled(false);
                }
                break;
        }
    }


    @OnClick({R.id.btn_getting_wgAct, R.id.iv_return_titleBar, R.id.btn_alarmCallPhone_rtAct,
            R.id.btn_dellCallPhone_rtAct, R.id.iv_text_expend_open, R.id.btn_releaseCallPhone_rtAct})
    public void onClick(View view) {
        String phone;
        // The three call buttons each dial their own displayed text after trimming, so the number
        // on screen is the number called.
        switch (view.getId()) {
            case R.id.btn_getting_wgAct:
                affirm();
                break;
            case R.id.iv_return_titleBar:
                finish();
                break;
            case R.id.btn_alarmCallPhone_rtAct:
                phone = btnAlarmCallPhone.getText().toString().trim();
                callPhone(phone);
                break;
            case R.id.btn_dellCallPhone_rtAct:
                phone = btnDellPhone.getText().toString().trim();
                callPhone(phone);
                break;
            case R.id.iv_text_expend_open:
                textExpend();
                break;
            case R.id.btn_releaseCallPhone_rtAct:
                phone = btnReleaseCallPhone.getText().toString().trim();
                callPhone(phone);
                break;
        }
    }
    private void affirm() {
        // Sends the event id, the department id looked up from the myDept name, and the login
        // name.
        Call<AffairEvent> call = MyApp.getNetApi().postAffirmEvent(String.valueOf(id),MyApp.queryDeptIdByName(myDept),loginName);
        call.enqueue(new retrofit2.Callback<AffairEvent>() {
            @Override
            public void onResponse(Call<AffairEvent> call, Response<AffairEvent> response) {
                // Only an HTTP success that has a body with status 0 counts as confirmed. In that
                // case the screen closes; otherwise it stays open with a failure toast.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus() == 0) {
                    UiUtils.showToast("确认事件成功");
                    finish();
                } else {
                    UiUtils.showToast("确认事件失败");
                }
            }

            @Override
            public void onFailure(Call<AffairEvent> call, Throwable t) {
                UiUtils.showToast("联网失败");
            }
        });
    }

    /**
     * 展开或收回事件详情
     */
    private void textExpend() {
        // Collapsed (isExpend false) expands the text to up to 1000 lines. Expanded goes back to
        // five lines with an end ellipsis. The icon swaps to match, and the flag flips afterward.
        if (isExpend) {
            tvEventDetail.setMaxLines(5);
            tvEventDetail.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            ivTextExpend.setImageResource(R.mipmap.icon_detail_open);
        } else {
            tvEventDetail.setMaxLines(1000);
            ivTextExpend.setImageResource(R.mipmap.icon_detail_close);
        }
        isExpend = !isExpend;
    }

    /**
     *  拨打电话
     * @param phone 电话号码
     */
    private void callPhone(String phone) {
        SystemUtil.phoneTo(WaitGettingDetailActivity.this,phone);
    }

    /**
     * 下载图片
     * @param id 事件id
     */
    private void down(String id) {
        // The picture request and the video request both read the same kind of list; here, every
        // entry whose extension is not exactly mp4 counts as a picture.
        Call<DownResult> call = MyApp.getNetApi().getFillimage(id,"lz");
        call.enqueue(new retrofit2.Callback<DownResult>() {
            @Override
            public void onResponse(Call<DownResult> call, Response<DownResult> response) {
                DownResult result = response.body();
                if (result == null) {
                    UiUtils.showToast("请求失败");
                    return;
                }
                List<DownResult.DataBean> data = result.getData();
                ArrayList<DownResult.DataBean> picData = new ArrayList<>();
                if (data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        DownResult.DataBean dataBean = data.get(i);
                        String webUrl = dataBean.getWebUrl();
                        String substring = webUrl.substring(webUrl.lastIndexOf(".") + 1, webUrl.length());
                        if (!substring.equals("mp4")) {
                            picData.add(dataBean);
                        }
                    }
                    // The adapter is created only on the first response that has data. It receives
                    // the filtered picData list, and a later response would not replace it.
                    if(mWaitLawingDetail_GAdapter==null){
                        mWaitLawingDetail_GAdapter = new WaitLawingDetail_GAdapter(act,picData);
                        gv_wait_law_detail.setAdapter(mWaitLawingDetail_GAdapter);
                    }

                }

                // 将图片绑定到urllist
                urllist = new ArrayList<>();
                for (int i = 0; i < picData.size(); i++) {
                    urllist.add(picData.get(i).getWebUrl());
                }

                // 点击查看大图
                gv_wait_law_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only the tapped picture's URL is passed to the gallery, as a single
                        // string under the "imagelist" key.
                        String imageList = urllist.get(position);
                        Intent intent = new Intent(WaitGettingDetailActivity.this, GalleryViewPager.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("imagelist", imageList);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFailure(Call<DownResult> call, Throwable t) {
                UiUtils.showToast("请求失败");
            }
        });
    }

    private void showMyDialog() {
        WGFirstGettingDialog dialog = new WGFirstGettingDialog(act,id,loginName,myDept,type);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
