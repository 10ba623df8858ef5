/*
 * Shows one event's details, with its id, login name, management id, department and a type code
 * taken from the launching intent's extras. It loads the event record, its image attachments and
 * its mp4 attachments through Retrofit calls, and writes them into views bound with @Bind. A video
 * is downloaded with OkHttp the first time it is tapped and saved to disk. The Handler then
 * receives the saved path on the main thread, records it against the grid position and opens the
 * player; later taps on that position reuse the file. The type code picks the title and the action
 * button's text and behaviour. Accepting the event in type 1 switches the page to type 2 and
 * reloads it.
 */
package com.manager.shisandb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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
import com.manager.shisandb.adapter.EventDetailAdapter;
import com.manager.shisandb.adapter.WaitLawingDetail_GAdapter;
import com.manager.shisandb.bean.DownLoadResult;
import com.manager.shisandb.bean.DownResult;
import com.manager.shisandb.bean.LawDiscussResult;
import com.manager.shisandb.bean.NewEventDetail;
import com.manager.shisandb.bean.WithDrawResult;
import com.manager.shisandb.utils.Constant;
import com.manager.shisandb.utils.FileSaveUtil;
import com.manager.shisandb.utils.SystemUtil;
import com.manager.shisandb.utils.UiUtils;
import com.manager.shisandb.view.FullyLinearLayoutManager;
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
import retrofit2.Callback;
import retrofit2.Response;

public class WaitLawingDetailActivity extends ActivityExe {
    @Bind(R.id.tv_dept_waitGetting)
    TextView tvDeptWaitGetting;           //登录人-待接警

    @Bind(R.id.tv_time_waitGetting)
    TextView tvTimeWaitGetting;          //警事当中

    @Bind(R.id.et_event_add_releaseAct)
    EditText etEventAddReleaseAct;            //发布任务状态-警事地址

    @Bind(R.id.et_alarm_man_releaseAct)
    EditText etAlarmManReleaseAct;           //发布任务状态-报警人

    @Bind(R.id.et_release_man_releaseAct)
    EditText etReleaseManReleaseAct;          //发布任务状态-发布人

    @Bind(R.id.rv_waitLaw_detail)
    RecyclerView rvWaitLawDetail;  //类别个数动态添加 发布类容  任务处置单位  抄告单位  协调联络单位

    //标题栏相关
    @Bind(R.id.iv_return_titleBar)
    ImageView ivReturn;   //返回按键

    @Bind(R.id.iv_logo_titleBar)
    ImageView ivLogo;    //logo

    @Bind(R.id.tv_title_titleBar)
    TextView tvTitle;     //title

    @Bind(R.id.ll_releaseTask_titleBar)
    LinearLayout llReleaseTask;  //最右的按键布局

    @Bind(R.id.tv_num_wgdAct)
    TextView tvNum;     //警事编号

    @Bind(R.id.iv_getLocation_rtAct)
    ImageView ivGetLocation;    //获取警事位置按键

    @Bind(R.id.tv_eventNature_wgdAct)
    TextView tvEventNature;     //警事性质

    @Bind(R.id.tv_eventDetail_wgdAct)
    TextView tvEventDetail;       //警事概要

    @Bind(R.id.btn_alarmCallPhone_rtAct)
    Button btnAlarmCallPhone;   //报警人联系电话

    @Bind(R.id.btn_releaseCallPhone_rtAct)
    Button btnReleaseCallPhone;    //要人联系电话

    @Bind(R.id.btn_affirmLaw_wldAct)
    Button btnAffirmLaw;        //确定接警

    @Bind(R.id.ll_im_titleBar)
    LinearLayout llIM;   //IM按键

    @Bind(R.id.iv_redpoint_wgFm)
    ImageView ivRedPoint;       //是否有IM消息的提示  待接警中 没有 小红点提示

    @Bind(R.id.gv_video_wlAct)
    MyGridView gvVideo;

    @Bind(R.id.gv_wait_law_detail)
    GridView gv_wait_law_detail;

    @Bind(R.id.rl_main_title)
    RelativeLayout rlMainTitle;

    @Bind(R.id.iv_text_expend_open)
    ImageView ivTextExpend;

    /**
     * Created only on the first non-empty attachment response in down, and then kept for the grid.
     */
    WaitLawingDetail_GAdapter mWaitLawingDetail_GAdapter;

    /**
     * Backing list for the department adapter. It is cleared and refilled on every detail load, so
     * reloading after accept does not duplicate rows.
     */
    private ArrayList<NewEventDetail.DataBean.DeptsBean> mDatalist = new ArrayList<NewEventDetail.DataBean.DeptsBean>();
    private EventDetailAdapter adapter;
    /**
     * Event number from the loaded detail. It names the folder that downloaded videos are written
     * into.
     */
    private String eventActionNo;
    /**
     * 1 waiting, 2 handling, 3 finished, as read by switchType. Only a successful accept changes
     * it, to 2.
     */
    private int type;
    private DownVedioAdapter videoAdapter;
    /**
     * One client reused for every video download.
     */
    private final OkHttpClient client = new OkHttpClient();
    private String loginName,id;
    private String myDept;                  //IM部门参数
    /**
     * Last file written by writeResponseBodyToDisk. downVideo reads it under the handler lock
     * right after a successful write.
     */
    private String path;
    /**
     * Grid positions whose video is already on disk, in the order their downloads finished.
     */
    private ArrayList<Integer> positionList = new ArrayList<>();
    private String manageID;
    private ArrayList<String> playVideoPath = new ArrayList<>();

    /**
     * False while the event summary is clamped to five lines; textExpend flips it.
     */
    private boolean isExpend = false;

    /**
     * Built on the main thread during construction, so its messages run there. It also serves as
     * the lock for download writes. Code 111 means a download finished and 112 means start a
     * download.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops messages that arrive after the activity is destroyed, so no player is started
            // from a dead page.
            if (!act.isDestroyed()){
                switch (msg.what){
                    case 111 :
                        // positionList and playVideoPath are parallel lists, both grown here on the
                        // main thread with the position arg1 and the file obj. The grid position's
                        // index in positionList gives the saved file. Example: positions 2 then 0
                        // finish downloading, so the lists are [2,0] and [fileA,fileB]. arg1 = 0
                        // gives index 1, which is fileB.
                        positionList.add(msg.arg1);
                        playVideoPath.add((String) msg.obj);
                        playVideo(playVideoPath.get(positionList.indexOf(msg.arg1)));
                        break;
                    // Posted by a grid tap on a video not yet downloaded. The Bundle carries the
                    // URL under "s" and the grid position.
                    case 112 :
                        Bundle bundle = (Bundle) msg.obj;
                        String s = bundle.getString("s");
                        int position = bundle.getInt("position");
                        downVideo(s,position);
                        break;
                }
            }
        }
    };

    /**
     * Opens the player for a local file, passed under the extra "path".
     */
    private void playVideo(String playVideoPath) {
        Intent intent = new Intent(act, VideoPlayerActivity.class);
        intent.putExtra("path",playVideoPath);
        act.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_wait_law_detail;
    }

    /**
     * The launching intent must carry extras; getExtras returns null otherwise and the first
     * getString fails. initData depends on manageID and the adapters set here.
     */
    @Override
    protected void initView() {
        //接收的参数部门和警事ID
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        loginName = bundle.getString("loginName");
        manageID = bundle.getString("manageID");
        myDept = bundle.getString("myDept");
        type = bundle.getInt("type");
        // The image request starts here and runs independently of the detail request in initData.
        down(manageID);
        //发布信息  单位列表布局
        adapter = new EventDetailAdapter(act);
        videoAdapter = new DownVedioAdapter(act);
        gvVideo.setAdapter(videoAdapter);
        // Vertical scrolling is switched off on the department list, so it does not scroll on its
        // own.
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(act, FullyLinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvWaitLawDetail.setLayoutManager(linearLayoutManager);
        rvWaitLawDetail.setAdapter(adapter);
        //logo
        ivReturn.setVisibility(View.VISIBLE);
        ivLogo.setVisibility(View.GONE);
        //任务下发按键
        llReleaseTask.setVisibility(View.GONE);
        //恢复状态
        ivRedPoint.setVisibility(View.GONE);
        //IM
        llIM.setVisibility(View.VISIBLE);
        switchType(type);
    }

    /**
     * Any type other than 1 to 3 leaves the layout's default title and button text.
     */
    private void switchType(int type) {
        switch (type) {
            //待接警
            case 1:
                tvTitle.setText(R.string.waitLawing_event_detail);
                btnAffirmLaw.setText(R.string.waitLawing_btn_affire);
                break;
            //警务处置中
            case 2:
                tvTitle.setText(R.string.lawing_event_detail);
                btnAffirmLaw.setText(R.string.lawing_event_fill_result);
                break;
            //已完成
            case 3:
                tvTitle.setText(R.string.recording_law_finish_detail);
                btnAffirmLaw.setText(R.string.recording_law_return);
                llReleaseTask.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Two chained calls. The attachment list is requested only after the detail has arrived and
     * filled the page, so eventActionNo is set before any video can be downloaded into its folder.
     */
    @Override
    protected void initData() {
        Call<NewEventDetail> call = MyApp.getNetApi().getEventDetail(manageID);
        call.enqueue(new Callback<NewEventDetail>() {
            @Override
            public void onResponse(Call<NewEventDetail> call, Response<NewEventDetail> response) {
                NewEventDetail body = response.body();
                if (body == null) {
                    UiUtils.showToast("获取详情超时");
                    return;
                }
                setDataFromResult(body);
                Call<DownLoadResult> call1 = MyApp.getNetApi().getDownLoad(String.valueOf(manageID),"lz");
                call1.enqueue(new Callback<DownLoadResult>() {
                    @Override
                    public void onResponse(Call<DownLoadResult> call, Response<DownLoadResult> response) {
                        DownLoadResult body = response.body();
                        if (body == null) {
                            UiUtils.showToast("加载视频失败");
                            return;
                        }
                        List<DownLoadResult.DataBean> data = body.getData();
                        // An empty list leaves the video grid as it was, with no click listener
                        // set.
                        if (!data.isEmpty()){
                            final ArrayList<String> videoPath = new ArrayList<>();
                            for (int i = 0; i < data.size(); i++) {
                                DownLoadResult.DataBean dataBean = data.get(i);
                                String webUrl = dataBean.getWebUrl();
                                // Takes the text after the last dot; "x/clip.mp4" gives "mp4". The
                                // match is case-sensitive, so "MP4" is not treated as video.
                                String substring = webUrl.substring(webUrl.lastIndexOf(".") + 1, webUrl.length());
                                if(substring.equals("mp4")){
                                    videoPath.add(webUrl);
                                }
                            }
                            // videoPath keeps the grid's order, so a tapped position indexes
                            // straight into it.
                            videoAdapter.setDataList(videoPath);
                            videoAdapter.notifyDataSetChanged();
                            // initData runs again after accept, so this listener is replaced with
                            // one bound to the new videoPath.
                            gvVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    String s = videoPath.get(position);
                                    String substring = s.substring(26, s.length());
                                    // An already downloaded position plays its saved file.
                                    // Otherwise message 112 is posted, so the download starts from
                                    // the main thread.
                                    if (positionList.contains(position)){
                                        playVideo(playVideoPath.get(positionList.indexOf(position)));
                                    } else {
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

            @Override
            public void onFailure(Call<NewEventDetail> call, Throwable t) {
                UiUtils.showToast("获取详情超时");
            }
        });
    }

    /**
     * Fetches one video URL and stores it on disk. On success, the position and file path are
     * posted to the main thread, which records them together and plays the file.
     */
    private void downVideo(String url, final int position) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        okhttp3.Call newCall = client.newCall(request);
        // OkHttp calls these callbacks on its own worker thread, so UI work is handed to the
        // handler instead of done here.
        newCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                UiUtils.showToast("联网失败");
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // A non-2xx response posts nothing, so the tap has no visible effect.
                if (response.isSuccessful()) {
                    // One download at a time writes the shared path field and reads it back, so
                    // path is the file written just above.
                    synchronized (handler) {
                        if (writeResponseBodyToDisk(response.body())) {
                            Message message1 = new Message();
                            message1.what = 111;
                            message1.arg1 = position;
                            message1.obj = path;
                            handler.sendMessage(message1);
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies the response stream into a new file named by the current time in milliseconds, for
     * example MEDIA_PATH + event number + "/1700000000000.mp4". It returns true only when the copy
     * and the flush complete. path is set before the copy, but callers read it only after a true
     * result.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body) {
        boolean result = false;
        try {
            File sampleDir = new File(FileSaveUtil.MEDIA_PATH + eventActionNo + "/");
            if (!sampleDir.exists()) {
                // If the folder cannot be created, opening the output stream throws and the method
                // returns false.
                sampleDir.mkdirs();
            }
                path = FileSaveUtil.MEDIA_PATH + eventActionNo + "/" + System.currentTimeMillis() + ".mp4";
            File outputFile = new File(path);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // Copies in 4096-byte chunks; the last read may fill less of the buffer.
                byte[] fileReader = new byte[4096];

                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(outputFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    // read returns -1 only at end of stream, and 0 to 4096 bytes otherwise.
                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                }

                outputStream.flush();

                // Reached only if every read, write and the flush succeeded. An IOException in the
                // loop skips this line and result stays false.
                result = true;
            } catch (IOException e) {
            } finally {
                // Both streams are closed even after a failure. An IOException from close goes to
                // the outer catch and forces false.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            result =  false;
        }
        return result;
    }

    /**
     * Runs in the Retrofit callback, which Retrofit on Android delivers on the main thread, so
     * views can be set directly.
     */
    private void setDataFromResult(NewEventDetail body) {
        NewEventDetail.DataBean data = body.getData();
        //警事基本信息
        NewEventDetail.DataBean.ModelBean model = data.getModel();
        //更改eventActionNo
        eventActionNo = model.getActionNo();
        tvDeptWaitGetting.setText(model.getExtendField2());
        tvTimeWaitGetting.setText(model.getReleaseTime());
        tvNum.setText(model.getActionNo());
        etEventAddReleaseAct.setText(model.getEventAdd());
        ivGetLocation.setVisibility(View.GONE);
        tvEventNature.setText(model.getEventNature());
        tvEventDetail.setText(model.getTextDetails());
        // When the summary exceeds five lines it is cut to five with a trailing ellipsis, and the
        // expand icon appears.
        if (tvEventDetail.getLineCount() > 5) {
            tvEventDetail.setMaxLines(5);
            tvEventDetail.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            ivTextExpend.setVisibility(View.VISIBLE);
        }
        etAlarmManReleaseAct.setText(model.getAlarmPeople());
        // The people fields show values only and are disabled so they cannot be edited.
        etAlarmManReleaseAct.setEnabled(false);
        //判断报警电话是否为空
        if (model.getAlarmPhone().isEmpty()) {
            btnAlarmCallPhone.setVisibility(View.GONE);
        }else {
            btnAlarmCallPhone.setText(model.getAlarmPhone());
        }
        etReleaseManReleaseAct.setText(model.getReleasePeople());
        etReleaseManReleaseAct.setEnabled(false);
        btnReleaseCallPhone.setText(model.getReleasePhone());

        //任务处置单位列表
        List<NewEventDetail.DataBean.DeptsBean> depts = data.getDepts();
        mDatalist.clear();
        mDatalist.addAll(depts);
        adapter.setmDatas(mDatalist);
        // The adapter is set again after new data so the list is laid out fresh.
        rvWaitLawDetail.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.btn_affirmLaw_wldAct, R.id.iv_return_titleBar,
            R.id.ll_im_titleBar, R.id.btn_alarmCallPhone_rtAct,
            R.id.iv_text_expend_open, R.id.btn_releaseCallPhone_rtAct})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return_titleBar:
                //返回按键
               finish();
                break;
                //类型的改变：1.接警 2.填写详情 3.回退
            case R.id.btn_affirmLaw_wldAct:
                // These are separate ifs, but affirmLaw changes type only later in its callback,
                // so each tap runs one branch.
                if (type == 1) {
                    affirmLaw();
                }
                if (type == 2) {
                    FillResultDialogActivity.toMe(this, id, loginName, manageID, myDept);
                }
                if (type == 3) {
                    finish();
                }
                break;
                //Im通讯
            case R.id.ll_im_titleBar:
                startImAct();
                break;
                //报警人
            case R.id.btn_alarmCallPhone_rtAct:
                // The number is read back from the button text that setDataFromResult filled.
                String aPhone = btnAlarmCallPhone.getText().toString().trim();
                callPhone(aPhone);
                break;
                //展开详情
            case R.id.iv_text_expend_open :
                textExpend();
                break;
               //要人电话
            case R.id.btn_releaseCallPhone_rtAct:
                String rPhone = btnReleaseCallPhone.getText().toString().trim();
                callPhone(rPhone);
                break;
        }
    }

    //展开详细信息
    private void textExpend() {
        if (isExpend){
           tvEventDetail.setMaxLines(5);
            tvEventDetail.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            ivTextExpend.setImageResource(R.mipmap.icon_detail_open);
        }else {
            tvEventDetail.setMaxLines(1000);
            ivTextExpend.setImageResource(R.mipmap.icon_detail_close);
        }
        isExpend = !isExpend;
    }

    //Im通讯
    private void startImAct() {
        //先判断登录是否过期
        if(MyApp.getInstance().getLoginDate()==null){
            UiUtils.showToast("登录超时,请重新登录！");
            startActivity(new Intent().setClass(act, LoginActivity.class));
            finish();
        }else{
            Call<LawDiscussResult> call = MyApp.getNetApiLawDiscuss().postLawDiscuss(MyApp.queryDeptIdByName(myDept), pageIndex + "", Constant.PAGE_SIZE);
            call.enqueue(new Callback<LawDiscussResult>() {
                @Override
                public void onResponse(Call<LawDiscussResult> call, Response<LawDiscussResult> response) {
                    if (response.isSuccessful()){
                        LawDiscussResult body = response.body();
                        List<LawDiscussResult.DataBean> data = body.getData();
                        for (int i = 0; i < data.size(); i++) {
                            LawDiscussResult.DataBean dataBean = data.get(i);
                            if (dataBean.getAssociationID().equals(manageID)){
                                LawDiscussDetailActivity.toMe(act, dataBean, myDept, loginName);
                                return;
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<LawDiscussResult> call, Throwable t) {
                    UiUtils.showToast("访问失败");
                }
            });
        }

    }

    //拨打电话
    private void callPhone(String phone) {
        // Dialing is delegated to SystemUtil with the trimmed number.
        SystemUtil.phoneTo(this, phone);
    }

    /**
     * First page of discussions requested by startImAct.
     */
    int pageIndex = 1;


    /**
     * Any other request and result pair leaves the page open.
     */
    @ Override

    //onActivityResult()方法里的三个参数，requestCode、resultCode和data 由调用方返回

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);



    //requestCode和resultCode与约定的值吻合时关闭本页

    if (requestCode == 101 && resultCode == 123) {
            finish();
    }

}

    //图片地址列表
    final ArrayList<String> urllist = new ArrayList<>();

    /**
     * Requests the event's attachments, tagged "lz", and keeps those whose extension is not mp4 as
     * pictures for the image grid. A tap opens GalleryViewPager with that single picture's URL
     * under "imagelist".
     */
    private void down(String manageID) {
        Call<DownResult> call = MyApp.getNetApi().getFillimage(manageID, "lz");
        call.enqueue(new Callback<DownResult>() {
            @Override
            public void onResponse(Call<DownResult> call, Response<DownResult> response) {
                DownResult result = response.body();
                if (result == null) {
                    UiUtils.showToast("请求失败");
                    return;
                }
                List<DownResult.DataBean> data = result.getData();
                final ArrayList<DownResult.DataBean> picData = new ArrayList<>();
                if (data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        DownResult.DataBean dataBean = data.get(i);
                        String webUrl = dataBean.getWebUrl();
                        String substring = webUrl.substring(webUrl.lastIndexOf(".") + 1, webUrl.length());
                        if(!substring.equals("mp4")){
                            picData.add(dataBean);
                        }
                    }

                    // The adapter is built only on the first non-empty response. down runs once
                    // from initView.
                    if (mWaitLawingDetail_GAdapter == null) {
                        mWaitLawingDetail_GAdapter = new WaitLawingDetail_GAdapter(WaitLawingDetailActivity.this, picData);
                        gv_wait_law_detail.setAdapter(mWaitLawingDetail_GAdapter);
                    }
                }
                // Rebuilt from picData in the same order given to the adapter, so a grid position
                // maps to its URL.
                urllist.clear();
                for (int i = 0; i < picData.size(); i++) {
                    String webUrl = picData.get(i).getWebUrl();
                    urllist.add(webUrl);
                }
                gv_wait_law_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String s = urllist.get(position);
                        Intent intent = new Intent(WaitLawingDetailActivity.this, GalleryViewPager.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("imagelist", s);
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


    /**
     * Reports that this login name takes event id. The reply code is handled by switchOfResult.
     */
    private void affirmLaw() {
        Call<WithDrawResult> call = MyApp.getNetApi().postRespondEvent(id, loginName);
        call.enqueue(new Callback<WithDrawResult>() {
            @Override
            public void onResponse(Call<WithDrawResult> call, Response<WithDrawResult> response) {
                WithDrawResult body = response.body();
                if (body == null) {
                    UiUtils.showToast("响应事件超时");
                    return;
                }
                switchOfResult(body);
            }

            @Override
            public void onFailure(Call<WithDrawResult> call, Throwable t) {
                UiUtils.showToast("响应事件超时");
            }
        });
    }

    /**
     * The reply code -2 shows the server's message. Code 1 moves the page to type 2 and reloads
     * the detail and video list. Any other code does nothing.
     */
    private void switchOfResult(WithDrawResult body) {
        switch (body.getData()) {
            case -2:
                UiUtils.showToast(body.getMsg());
                break;
            case 1:
                UiUtils.showToast("确认事件成功");
                type = 2;
                switchType(type);
                // Reloads so the page reflects the accepted event, which also replaces the video
                // click listener.
                initData();
                break;
        }
    }
}
