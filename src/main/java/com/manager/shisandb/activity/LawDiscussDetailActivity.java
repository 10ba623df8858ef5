/*
 * Shows one discussion group's chat. The group's history is fetched from the server one page at a
 * time and stored in a local greenDAO table; the list is then rebuilt from that table, and any
 * video files are downloaded one at a time before it is shown. Sending first posts the message to
 * get a server ID; voice, picture and video files are then uploaded under that ID, and the message
 * is pushed through OpenAPI only after the upload succeeds, or straight away for text. Upload,
 * compression and download results reach mHandler on the main thread, and incoming pushes arrive
 * as EventBus events that trigger the same reload.
 */
package com.manager.shisandb.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.hadcn.keyboard.ChatKeyboardLayout;
import cn.hadcn.keyboard.RecordingLayout;
import cn.hadcn.keyboard.media.MediaBean;

import com.google.gson.Gson;
import com.manager.shisandb.ActivityExe;
import com.manager.shisandb.MyApp;
import com.manager.shisandb.R;
import com.manager.shisandb.adapter.ChatRoomAdapter;
import com.manager.shisandb.bean.ChangeNameResult;
import com.manager.shisandb.bean.ChatMsgBean;
import com.manager.shisandb.bean.EventMessageContent;
import com.manager.shisandb.bean.LawDiscussDeptResult;
import com.manager.shisandb.bean.LawDiscussResult;
import com.manager.shisandb.bean.MemberIdResult;
import com.manager.shisandb.bean.SendMessageResult;
import com.manager.shisandb.bean.UploadResultBean;
import com.manager.shisandb.db.ChatDbManager;
import com.manager.shisandb.db.ChatMsgBeanDao;
import com.manager.shisandb.uploadimage.SelectManyPhotoActivity;
import com.manager.shisandb.utils.ButtonUtil;
import com.manager.shisandb.utils.CacheUtil;
import com.manager.shisandb.utils.Constant;
import com.manager.shisandb.utils.DateUtil;
import com.manager.shisandb.utils.DownPullOnScrollListener;
import com.manager.shisandb.utils.FileSaveUtil;
import com.manager.shisandb.utils.FileUtil;
import com.manager.shisandb.utils.ImageUtil;
import com.manager.shisandb.utils.MediaManager;
import com.manager.shisandb.utils.OpenAPI;
import com.manager.shisandb.utils.PictureUtil;
import com.manager.shisandb.utils.UiUtils;
import com.manager.shisandb.utils.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * PermissionsDispatcher generates LawDiscussDetailActivityPermissionsDispatcher from the
 * annotations below: storage permission gates the first history load, and camera plus record-audio
 * permission gates the media picker.
 */
@RuntimePermissions
public class LawDiscussDetailActivity extends ActivityExe implements MediaBean.MediaListener, ChatKeyboardLayout.OnChatKeyBoardListener {

    @Bind(R.id.iv_return_titleBar)
    ImageView ivReturn;
    @Bind(R.id.tv_title_titleBar)
    TextView tvTitle;
    @Bind(R.id.et_editorTitle)
    EditText etEditorTitle;
    @Bind(R.id.rl_editorTitle)
    RelativeLayout rlEditorTitle;
    @Bind(R.id.iv_editorTitle)
    ImageView ivEditorTitle;
    @Bind(R.id.iv_saveTitle)
    ImageView ivSaveTitle;
    @Bind(R.id.ll_releaseTask_titleBar)
    LinearLayout llReleaseTaskTitleBar;
    @Bind(R.id.rv_lawDiscuss)
    RecyclerView rvLawDiscuss;
    @Bind(R.id.activity_law_discuss_detail)
    RelativeLayout activityLawDiscussDetail;

    private static final int IMAGE_SIZE = 1024 * 100;

    /**
     * 录音权限标识
     */
    public static final int CODE_FOR_RECORD_AUDIO = 1000;
    private int mDataBeanId;
    private String mGalPicPath;
    private String createTime;
    private String loginName;
    /**
     * Compressed copies of picked pictures that are waiting to be uploaded; the handler uploads
     * only index 0 and clears the list once any upload succeeds.
     */
    ArrayList<File> SendScaledList;
    @Bind(R.id.kv_bar)
    ChatKeyboardLayout keyboardLayout;
    @Bind(R.id.recording_area)
    RecordingLayout rlRecordArea;
    @Bind(R.id.srl_law_discuss_detail)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private Time photoTime;
    private String str_datePic;
    private String path;
    private File mPhotoFile;
    /**
     * Output path handed to the camera; compressImageAndUpload compares against it to tell a
     * camera shot, which it deletes, from a picked gallery photo.
     */
    private String mPhotoPath;
    /**
     * Group id used to filter the local table, in every request, and as the cache key written in
     * onPause.
     */
    private int id;
    /**
     * Department name of the signed-in user; it is matched against member names to find memberId
     * and sent as MemberName.
     */
    private String myDept;
    private LawDiscussResult.DataBean dataBean;
    public ChatDbManager mChatDbManager;

    /**
     * loadRecords replaces this reference with a fresh query result, so the adapter only sees new
     * rows through setmDatas.
     */
    private List<ChatMsgBean> dataList = new ArrayList<>();
    private List<ChatMsgBean> tempList = new ArrayList<>();
    private ChatRoomAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    private SimpleDateFormat sdf;
    DownPullOnScrollListener mListener;
    HashMap<String, String> mParam = new HashMap<>();
    /** Each sent message's own fields by its ID, kept for its push, so a later send can't change them. */
    private HashMap<String, HashMap<String, String>> mSentParams = new HashMap<>();
    private ArrayList<Integer> timeIndex = new ArrayList<>();//需要显示时间的index
    public int page = 0;
    public int number = 10;
    /**
     * Local picture paths from the camera or the picker, waiting to be compressed; each send
     * compresses only the first entry.
     */
    ArrayList<String> SendList = new ArrayList<>();

    public ArrayList<String> imageList = new ArrayList<>();
    /**
     * Built in loadRecords: keys count every row, values count only picture rows.
     */
    public HashMap<Integer, Integer> imagePosition = new HashMap<>();
    private String permissionInfo;

    /**
     * 用于动态申请权限的请求码
     */
    private static final int SDK_PERMISSION_REQUEST = 127;
    /**
     * Handler codes. arg1 carries the server message id and obj carries the upload's returned
     * reference, a local path, or the id for compression.
     */
    private static final int MSG_UPLOADIMAGE_SUCCESS = 1;
    private static final int MSG_UPLOADIMAGE_FAILE = 2;
    private static final int MSG_COMPRESSIMAGE_FINISH = 3;
    private static final int MSG_UPLOADVOICE_SUCCESS = 4;
    private static final int MSG_UPLOADVOICE_FAILE = 5;
    private static final int MSG_UPLOADVEDIO_SUCCESS = 6;
    private static final int MSG_UPLOADVEDIO_FAILE = 7;
    private static final int MSG_DOWNLOAD_VEDIO_SUCCESS = 8;
    private static final int MSG_DOWNLOAD_VEDIO_FINISH = 9;
    private static final int MSG_DOWNLOAD_VEDIO_FAIL = 10;


    private String sTime;
    /**
     * Recording length returned by MediaManager.complete(); sendMessage sends it as TimeLong for
     * voice messages.
     */
    private int mAudioSecond;
    /**
     * Starts at 1 and is sent as PageIndex; it grows after each successful history page.
     */
    int pageIndex = 1;

    @Override
    protected int getContentView() {
        // getContentView is called during layout setup, so registering here subscribes the
        // activity before any push can arrive; onDestroy unregisters.
        EventBus.getDefault().register(this);
        return R.layout.activity_law_discuss_detail;
    }

    /**
     * Opens the screen from a group id string. DataBean is stored as null, so initView parses
     * groupId as an int and leaves the title unset.
     */
    public static void toMe(Context context, String groupId, String myDept, String loginName, String createTime) {
        Intent intent = new Intent(context, LawDiscussDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("DataBean", null);
        intent.putExtras(bundle);
        intent.putExtra("myDept", myDept);
        intent.putExtra("loginName", loginName);
        intent.putExtra("groupId", groupId);
        intent.putExtra("createTime", createTime);

        context.startActivity(intent);
    }

    /**
     * Opens the screen from a list item; initView takes the id, create time and title from the
     * bean.
     */
    public static void toMe(Context context, LawDiscussResult.DataBean dataBean, String myDept, String loginName) {

        Intent intent = new Intent(context, LawDiscussDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("DataBean", dataBean);
        intent.putExtras(bundle);
        intent.putExtra("myDept", myDept);
        intent.putExtra("loginName", loginName);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {

        SendScaledList = new ArrayList<File>();
        mChatDbManager = new ChatDbManager();
        Intent intent = getIntent();
        myDept = getIntent().getStringExtra("myDept");
        loginName = getIntent().getStringExtra("loginName");
        // getExtras is non-null here because both toMe variants always attach a bundle.
        dataBean = (LawDiscussResult.DataBean) getIntent().getExtras().getSerializable("DataBean");
        if (dataBean != null) {
            id = dataBean.getId();
            createTime = dataBean.getCreateTime();
            tvTitle.setText(dataBean.getGroupName());
        } else {
            String groupId = intent.getStringExtra("groupId");
            // Integer.valueOf throws NumberFormatException when groupId is null or not a whole
            // number.
            id = Integer.valueOf(groupId);
            createTime = intent.getStringExtra("createTime");
        }

        Log.d("wisely", ">---asId:" + id);
        // The member-id request is asynchronous; until it answers, memberId keeps its default 0,
        // and any message sent in the meantime carries MemberID 0.
        getMemberID(id);
        adapter = new ChatRoomAdapter(act, dataList, myDept);
        linearLayoutManager = new LinearLayoutManager(act);
        // Stacking from the end keeps the newest rows pinned to the bottom, as in a chat.
        linearLayoutManager.setStackFromEnd(true);
        rvLawDiscuss.setLayoutManager(linearLayoutManager);
        // Any touch on the list closes the emoji and media pop-up. Returning true while a refresh
        // runs consumes the touch, so the list does not scroll during it.
        rvLawDiscuss.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyboardLayout.hideBottomPop();

                boolean isRefreshing = false;
                if (mSwipeRefreshLayout.isRefreshing()) {
                    isRefreshing = true;
                    Log.d("wisely", ">------isRefreshing");
                }
                return isRefreshing;
            }
        });
        //设置格式化的时间格式
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        keyboardLayout.showEmoticons();

        ArrayList<MediaBean> popupModels = new ArrayList<>();
        // The ids 0, 1 and 2 reach onMediaClick and then showCamera, where 0 opens the multi-photo
        // picker, 1 the camera and 2 the video recorder.
        popupModels.add(new MediaBean(0, R.mipmap.icon_photo, "图片", this));
        popupModels.add(new MediaBean(1, R.mipmap.icon_camera, "拍照", this));
        popupModels.add(new MediaBean(2, R.mipmap.icon_audio, "视频", this));
        keyboardLayout.showMedias(popupModels);
        keyboardLayout.setOnKeyBoardBarListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED);
        // The history request is asynchronous, so the measurements below describe the list before
        // the new page arrives. When fewer rows are laid out than exist, stack-from-end is turned
        // off; a successful send turns it back on.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d("wisely", ">----下拉----<");
                //下拉刷新重新获取数据
                getGroupMessageList();
                int Position = linearLayoutManager.findLastVisibleItemPosition();
                int childCount = linearLayoutManager.getItemCount();
                Log.d("wisely", ">------Position:" + Position + "------childCount:" + childCount + "-----size:" + dataList.size());
                int count = linearLayoutManager.getChildCount();
                if (count < dataList.size()) {
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    Log.d("wisely", ">----firstVisibleItemPosition:" + firstVisibleItemPosition + "----firstCompletelyVisibleItemPosition:" + firstCompletelyVisibleItemPosition);
                    Log.d("wisely", ">----lastVisibleItemPosition:" + Position + "----lastCompletelyVisibleItemPosition:" + lastCompletelyVisibleItemPosition);
                    linearLayoutManager.setStackFromEnd(false);
                }
            }
        });
    }

    /**
     * Only calls setRefreshing(false) while the spinner is actually showing.
     */
    private void closeSwipeRefresh() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Rebuilds the whole list from the local table for this group. It also closes the progress
     * dialog opened by initStorage. When the table has no rows it returns before touching the
     * adapter.
     */
    protected void loadRecords() {
        UiUtils.closeProgressDialog();

        if (dataList != null) {
            dataList.clear();
        }
        QueryBuilder<ChatMsgBean> qb = mChatDbManager.getQueryBuilder();
        qb.where(ChatMsgBeanDao.Properties.GroupID.eq(id));
        dataList = qb.list();
        // The query comes back in table order; the list is reversed here for the picture and video
        // scan and reversed back below.
        Collections.reverse(dataList);//倒序
        if (dataList.size() == 0) {
            return;
        }
        //筛选出图片
        if (imageList != null) {
            imageList.clear();
        }
        if (imagePosition != null) {
            imagePosition.clear();
        }
        mVedioLocalPathList.clear();
        // key counts every row and position counts picture rows. For reversed rows [text, picture,
        // picture] this gives imagePosition {1:0, 2:1} and imageList holds the two contents.
        int key = 0;
        int position = 0;
        for (ChatMsgBean bean : dataList) {
            if (bean.getMsgType() == 2) {
                imageList.add(bean.getWordContent());
                imagePosition.put(key, position);
                position++;
            }
            //缓存视频到本地
            else if (bean.getMsgType() == 4) {
                // Video URLs are queued for downloadVedio in the same reversed order as the scan.
                mVedioUrlList.add(bean.getWordContent());
            }
            key++;
        }

        // Reversing imageList and dataList again puts them back in table order before they go to
        // the adapter.
        Collections.reverse(imageList);
        Collections.reverse(dataList);
        Collections.reverse(timeIndex);
        adapter.setImageList(imageList);
        adapter.setImagePosition(imagePosition);
        adapter.setmDatas(dataList, timeIndex);
        //有视频时先缓存视频到本地，再刷新列表
        if (mVedioUrlList.size() == 0) {
            Log.d("wisely", ">----m--1");
            rvLawDiscuss.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            //下载成功的话，見MSG_DOWNLOAD_VEDIO_SUCCESS
            Log.d("wisely", ">----m--2");
            downloadVedio();
        }

    }

    /**
     * Pops the finished URL from the head of the queue and records its local path (null when its
     * download failed). It posts SUCCESS while URLs remain, and FINISH once the queue is empty.
     */
    private void sendMessage2Handler(String path) {
        //下载成功后。从list中删除一个
        if (mVedioUrlList.size() > 0) {
            // The head is the URL that downloadVedio just handled, since it always works on index
            // 0.
            mVedioUrlList.remove(0);
        }
        // A failed download adds null, so mVedioLocalPathList keeps one entry per queued URL, in
        // queue order.
        mVedioLocalPathList.add(path);
        Message msg = new Message();
        if (mVedioUrlList.size() > 0) {
            msg.what = MSG_DOWNLOAD_VEDIO_SUCCESS;
        } else {
            msg.what = MSG_DOWNLOAD_VEDIO_FINISH;
        }
        msg.obj = path;

        // A SUCCESS message makes the handler call downloadVedio again for the new head; FINISH
        // hands the paths to the adapter.
        mHandler.sendMessage(msg);
    }

    /**
     * 做离线缓存用的
     */
    private List<String> mVedioUrlList = new ArrayList<>();
    private List<String> mVedioLocalPathList = new ArrayList<>();

    /**
     * 下载列表中的第一个视频到本地
     */
    private void downloadVedio() {

        if (mVedioUrlList.size() > 0) {
            Log.d("wisely", ">----m-url:" + mVedioUrlList.get(0));
            String url = mVedioUrlList.get(0);

            // A non-empty result means the file was cached before, so it is reported at once
            // without downloading.
            String fileInLocal = Utils.getFileInLocal(url);
            //已经存在了
            if (!TextUtils.isEmpty(fileInLocal)) {
                Log.d("wisely", ">---已经有：" + fileInLocal + "了。");
                sendMessage2Handler(fileInLocal);
            }
            //缓存一个视频到本地
            else {
                // Both callbacks go through sendMessage2Handler, so a failed download still
                // advances the queue rather than stalling it.
                MediaManager.getInstance().downLoadMediaFile(mVedioUrlList.get(0), new MediaManager.OnMediaDownloadComplete() {
                    @Override
                    public void onDownloadComplete(String path) {
                        Log.d("wisely", ">---m-path:" + path);
                        sendMessage2Handler(path);
                    }

                    @Override
                    public void onDownloadFailed(String path) {
                        sendMessage2Handler(null);
                    }
                });
            }
        }

    }

    /**
     * Builds a row from the given fields and writes it with insertOrReplace. Because the row is
     * keyed on id, a repeated push with the same ID overwrites the earlier row rather than adding
     * a second one.
     */
    public ChatMsgBean getChatMsgBean(Long id, int groupID,
                                      int memberID, String memberOriID,
                                      String memberName, int msgType,
                                      String sendTime, String wordContent,
                                      String remark, String extendField1,
                                      String extendField2, String extendField3,
                                      String creater, String createTime,
                                      String modifier, String modifiyTime, int validity) {
        ChatMsgBean bean = new ChatMsgBean();
        bean.setId(id);
        bean.setGroupID(groupID);
        bean.setMemberID(memberID);
        bean.setMemberOriID(memberOriID);
        bean.setMemberName(memberName);
        bean.setMsgType(msgType);
        bean.setSendTime(sendTime);
        bean.setWordContent(wordContent);
        bean.setRemark(remark);
        bean.setExtendField1(extendField1);
        bean.setExtendField2(extendField2);
        bean.setExtendField3(extendField3);
        bean.setCreater(creater);
        bean.setCreateTime(createTime);
        bean.setModifier(modifier);
        bean.setModifiyTime(modifiyTime);
        bean.setValidity(validity);

        mChatDbManager.insertOrReplace(bean);
        return bean;
    }

    private int memberId;

    /**
     * 'GroupID ：群聊的ID  ，为字符串
     */
    private void getMemberID(int id) {


        Call<MemberIdResult> call = MyApp.getNetApiLawDiscuss().postMemberId(String.valueOf(id));

        call.enqueue(new Callback<MemberIdResult>() {
            @Override
            public void onResponse(Call<MemberIdResult> call, Response<MemberIdResult> response) {

                Log.d("wisely", ">------memerId:" + new Gson().toJson(response.body()));

                if (response.isSuccessful()) {

                    List<MemberIdResult.DataBean> data = response.body().getData();
                    for (int i = 0; i < data.size(); i++) {
                        //获取自己的部门名字做匹配，然后赋值给全局memberId
                        if (myDept.equals(data.get(i).getMemberName())) {
                            memberId = data.get(i).getId();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<MemberIdResult> call, Throwable t) {
            }
        });
    }

    /**
     * Parses a pushed message whose fields are separated by ";" and each written as "key:value".
     * They must come in this order: 0 id, 1 group, 2 member id, 3 member ori id, 4 member name, 5
     * msg type, 6 send time, 7 content, 8 creater. Other pushes (task notice, group prompt) are
     * not chat messages and are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(EventMessageContent event) {
        String msg = event.getMsg();
        // Only pushes that begin with "ID:" are parsed as chat messages; any other push returns
        // here.
        if (!msg.startsWith("ID:")) return;
        String[] s = msg.split(";");
        Log.d("heihei", "onUserEvent: url " + s);
        // Most fields keep the text between the first and second colon, so "ID:7" yields "7".
        // SendTime and WordContent keep everything after the first colon instead, because a time
        // or a file reference can contain colons of its own.
        getChatMsgBean(Long.valueOf(s[0].split(":")[1]), Integer.valueOf(s[1].split(":")[1])
                , Integer.valueOf(s[2].split(":")[1]), s[3].split(":")[1], s[4].split(":")[1]
                , Integer.valueOf(s[5].split(":")[1]), s[6].substring(s[6].indexOf(":") + 1, s[6].length()), s[7].substring(s[7].indexOf(":") + 1)
                , null, null, s[8].split(":")[1], null, null
                , null, null, null, 0);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length; i++) {
            sb.append(s[i] + "------");
        }
        Log.d("wisely", ">-----data_json_3:" + sb.toString());
        // The row is stored whatever group it names, but loadRecords then shows only this screen's
        // group.
        loadRecords();
    }


    /**
     * The dispatcher calls initStorage once storage permission is granted, and that first history
     * load is what fills the screen.
     */
    @Override
    protected void initData() {
        //执行权限申请代码  耗时请到请求结果回调执行
        LawDiscussDetailActivityPermissionsDispatcher.initStorageWithCheck(this);
    }

    @OnClick({R.id.iv_return_titleBar, R.id.iv_editorTitle, R.id.iv_saveTitle})
    public void onClick(View view) {
        // Repeated taps on the same view id within the ButtonUtil interval are ignored.
        if (ButtonUtil.isFastDoubleClick(view.getId()))
            return;
        switch (view.getId()) {
            case R.id.iv_return_titleBar:
                finish();
                break;
            // Switches the title bar into edit mode; saveTitle switches it back only when the
            // server accepts the new name.
            case R.id.iv_editorTitle:
                ivEditorTitle.setVisibility(View.GONE);
                ivSaveTitle.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
                rlEditorTitle.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_saveTitle:
                saveTitle();
                break;
        }
    }

    /**
     * A trimmed empty name is refused. A 2xx response leaves edit mode and shows the new name. A
     * failure or a non-2xx response keeps edit mode open.
     */
    private void saveTitle() {
        // final so the callback shows exactly the name that was sent.
        final String name = etEditorTitle.getText().toString().trim();
        if (name.isEmpty()) {
            UiUtils.showToast("不能为空");
        } else {


            Call<ChangeNameResult> call = MyApp.getNetApiLawDiscuss().postChangeName(String.valueOf(id), name);
            call.enqueue(new Callback<ChangeNameResult>() {
                @Override
                public void onResponse(Call<ChangeNameResult> call, Response<ChangeNameResult> response) {
                    if (!response.isSuccessful()) return;
                    rlEditorTitle.setVisibility(View.GONE);
                    ivEditorTitle.setVisibility(View.VISIBLE);
                    ivSaveTitle.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(name);
                }

                @Override
                public void onFailure(Call<ChangeNameResult> call, Throwable t) {
                }
            });
        }
    }


    /*******************************发送消息
     * @param content
     */
    private void sendMessage(final String content) {
        // Empty content sends nothing and shows no message.
        if (!content.isEmpty()) {

            String type = "1";
            // mParam is shared across calls. TimeLong is reset to 0 each time before a voice
            // message overrides it. The push takes this message's own copy (param).
            mParam.put("GroupID", String.valueOf(id));
            mParam.put("MemberID", String.valueOf(memberId));
            mParam.put("MemberOriID", MyApp.queryDeptIdByName(myDept));
            mParam.put("MemberName", myDept);//当前登录人的部门名字
            mParam.put("TimeLong", String.valueOf(0));
            // The bracketed markers choose the type: text 1, picture 2, voice 3, video 4.
            // loadRecords checks 2 and 4 to find pictures and videos.
            if (content.equals("[语音]")) {
                type = "3";
                mParam.put("TimeLong", String.valueOf(mAudioSecond));

            } else if (content.equals("[图片]")) {
                type = "2";
            } else if (content.equals("[视频]")) {
                type = "4";
            }
            mParam.put("MsgType", type);
            mParam.put("SendTime", DateUtil.getCurrentTimeStamp());
            mParam.put("WordContent", content);
            mParam.put("LoginName", loginName);
            final HashMap<String, String> param = new HashMap<>(mParam);

            // The server creates the message and returns its id; for media, the file is uploaded
            // afterwards under that id.
            Call<SendMessageResult> call = MyApp.getNetApiLawDiscuss().postSendMessage(mParam);

            call.enqueue(new Callback<SendMessageResult>() {
                @Override
                public void onResponse(Call<SendMessageResult> call, Response<SendMessageResult> response) {
                    // A missing body or missing data counts as a failed send, so no upload or push
                    // follows.
                    SendMessageResult.DataBean data = response.body() == null ? null : response.body().getData();
                    if (data == null) {
                        UiUtils.showToast("发送失败");
                        return;
                    }
                    // The fields are kept under the server id until SendMessageForGeTui removes
                    // them for the push.
                    mSentParams.put(String.valueOf(data.getId()), param);
                    linearLayoutManager.setStackFromEnd(true);
                    Log.d("wisely", ">-----data_json:" + new Gson().toJson(data) + "-------content:" + content);
                    // Media messages push only after their upload succeeds, through mHandler;
                    // plain text pushes at once with its own content.
                    if (content.equals("[语音]")) {
                        upLoadVoice(data.getId());
                    } else if (content.equals("[图片]")) {
                        SendScaledList.clear();
                        //将图片压缩上传
                        compressImageAndUpload(data.getId());

                    } else if (content.equals("[视频]")) {
                        upLoadVideo(data.getId());
                    } else {
                        SendMessageForGeTui(String.valueOf(data.getId()), content);
                    }

                }

                @Override
                public void onFailure(Call<SendMessageResult> call, Throwable t) {
                    UiUtils.showToast("发送失败");
                }
            });
        }
    }

    /**
     * Pushes through OpenAPI using the message's own fields (from sendMessage) with ID and
     * WordContent set. For media messages the content is the stored file reference from the upload.
     */
    private void SendMessageForGeTui(String resultId, String wordContent) {
        // The entry is removed, so each sent message's stored fields are used for a single push.
        HashMap<String, String> param = mSentParams.remove(resultId);
        param.put("ID", resultId);
        param.put("WordContent", wordContent);
        Log.d("wisely", ">-----ID:" + resultId + "------wprdContent:" + wordContent);
        OpenAPI.sendMessage2GeTui(param);

    }


    /**
     * Uploads the file recorded at mVoicePath. A body with status 0 counts as success, and the
     * first returned string becomes the pushed content; any other result posts the failure code,
     * which the handler drops.
     */
    private void upLoadVoice(int id) {

        HashMap<String, RequestBody> map = new HashMap<>();
        final File file = new File(mVoicePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        map.put("collection\"; filename=\"" + file.getName() + "", requestFile);
        Call<UploadResultBean> call = MyApp.getNetApi().postUpLoad(String.valueOf(id), "im", "1", loginName, map);

        call.enqueue(new Callback<UploadResultBean>() {
            @Override
            public void onResponse(Call<UploadResultBean> call, Response<UploadResultBean> response) {
                if (response.body() != null && response.body().getStatus() == 0) {
                    Message msg = new Message();
                    msg.arg1 = id;
                    msg.obj = response.body().getData().getString().get(0);
                    msg.what = MSG_UPLOADVOICE_SUCCESS;
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.arg1 = id;
                    msg.obj = null;
                    msg.what = MSG_UPLOADVOICE_FAILE;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(Call<UploadResultBean> call, Throwable t) {
                Message msg = new Message();
                msg.arg1 = id;
                msg.obj = null;
                msg.what = MSG_UPLOADVOICE_FAILE;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Uploads one compressed picture. On success the compressed copy is deleted, because its local
     * file is no longer needed once the server has it.
     */
    private void upLoadPhoto(final int messageId, final File file) {
        HashMap<String, RequestBody> map = new HashMap<>();


        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        map.put("collection\"; filename=\"" + file.getName() + "", requestFile);
        Call<UploadResultBean> call = MyApp.getNetApi().postUpLoad(String.valueOf(messageId), "im", "1", loginName, map);

        call.enqueue(new Callback<UploadResultBean>() {
            @Override
            public void onResponse(Call<UploadResultBean> call, Response<UploadResultBean> response) {
                Log.d("wisely", ">-----response_json:" + new Gson().toJson(response.body()));
                if (response.body() != null && response.body().getStatus() == 0) {
                    FileUtil.deleteFile(file);
                    Message msg = new Message();
                    msg.arg1 = messageId;
                    msg.obj = response.body().getData().getString().get(0);
                    msg.what = MSG_UPLOADIMAGE_SUCCESS;
                    mHandler.sendMessage(msg);
                } else {


                    Message msg = new Message();
                    msg.arg1 = messageId;
                    msg.obj = null;
                    msg.what = MSG_UPLOADIMAGE_FAILE;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(Call<UploadResultBean> call, Throwable t) {
                Message msg = new Message();
                msg.arg1 = messageId;
                msg.obj = null;
                msg.what = MSG_UPLOADIMAGE_FAILE;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Uploads the recording whose path came back from RecordVideoActivity; success and failure
     * follow the same status-0 rule as the other uploads.
     */
    private void upLoadVideo(int id) {


        HashMap<String, RequestBody> map = new HashMap<>();
        final File file = new File(mVedioPath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        map.put("collection\"; filename=\"" + file.getName() + "", requestFile);
        Call<UploadResultBean> call = MyApp.getNetApi().postUpLoad(String.valueOf(id), "im", "1", loginName, map);

        call.enqueue(new Callback<UploadResultBean>() {
            @Override
            public void onResponse(Call<UploadResultBean> call, Response<UploadResultBean> response) {
                if (response.body() != null && response.body().getStatus() == 0) {
                    Message msg = new Message();
                    msg.arg1 = id;
                    msg.obj = response.body().getData().getString().get(0);
                    msg.what = MSG_UPLOADVEDIO_SUCCESS;
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.arg1 = id;
                    msg.obj = null;
                    msg.what = MSG_UPLOADVEDIO_FAILE;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(Call<UploadResultBean> call, Throwable t) {
                Message msg = new Message();
                msg.arg1 = id;
                msg.obj = null;
                msg.what = MSG_UPLOADVEDIO_FAILE;
                mHandler.sendMessage(msg);
            }
        });


    }

    /**
     * Runs on the main thread and joins the asynchronous steps. Compression starts the upload,
     * successful uploads lead to the push, and each finished download starts the next one until
     * FINISH attaches the list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A message that arrives after the activity is destroyed is dropped, so no view or
            // adapter is touched.
            if (act.isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case MSG_UPLOADIMAGE_SUCCESS:
                    break;
                // obj carries the server message id. With an empty scaled list nothing is
                // uploaded, and returning here skips the push.
                case MSG_COMPRESSIMAGE_FINISH:
                    if (SendScaledList.size() > 0) {
                        mGalPicPath = SendScaledList.get(0).getPath();
                        //开始上传图片
                        upLoadPhoto((Integer) msg.obj, SendScaledList.get(0));
                    }
                    return;
                // Voice and video successes share this case and go on to the push below.
                case MSG_UPLOADVOICE_SUCCESS:
                case MSG_UPLOADVEDIO_SUCCESS:
                    //删除mVedioPath
                    FileUtil.deleteFile(mVedioPath);
                    break;
                case MSG_DOWNLOAD_VEDIO_SUCCESS:
                    //继续下载下一个视频
                    downloadVedio();
                    return;
                // Reversing the local paths, which were queued from the reversed rows, puts them
                // in the same order as the restored dataList.
                case MSG_DOWNLOAD_VEDIO_FINISH:
                    Log.d("wisely", ">----m--finish");
                    Collections.reverse(mVedioLocalPathList);//倒序
                    adapter.setVedioPathList(mVedioLocalPathList);
                    rvLawDiscuss.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    return;
                // Upload failures, MSG_DOWNLOAD_VEDIO_FAIL and unknown codes end here with no push
                // and no retry.
                default:
                    //上传失败不做任何操作
                    return;
            }
            //上传成功后清空待发送列表并推送消息
            if (SendScaledList.size() > 0) {
                SendScaledList.clear();
                SendList.clear();
            }
            Log.d("xixi", "上传完成：" + SendScaledList.size());
            Log.d("wisely", ">-----data_json_2:" + msg.obj);
            SendMessageForGeTui(String.valueOf(msg.arg1), String.valueOf(msg.obj));
        }
    };

    @Override
    public void onSendBtnClick(String text) {
        // UTF-8 URL encoding also turns the brackets of typed text into escapes, so typed text can
        // never equal the media markers that sendMessage checks.
        String tmp = null;
        try {
            tmp = URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(tmp)) {
            // The limit applies to the encoded length. A CJK character encodes to 9 characters, so
            // 55 of them (495) pass and 56 (504) are refused.
            if (tmp.length() > 500) {
                UiUtils.showToast("一次最多只能发送500字符");
                return;
            }
        }

        sendMessage(tmp);
        keyboardLayout.clearInputArea();
    }

    @Override
    public void onRecordingAction(ChatKeyboardLayout.RecordingAction action) {

        //通过ContextCompat这个类的checkSelfPermission方法判断是否有某一个权限
        boolean hasPermission = ContextCompat.checkSelfPermission(LawDiscussDetailActivity.this,
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        // With permission granted, every recording action is passed on to showRecord.
        if (hasPermission == true) {
            showRecord(action);
        } else {
            // Without permission only START asks for it; the other actions of that gesture are
            // dropped.
            if (hasPermission == false && action == ChatKeyboardLayout.RecordingAction.START) {
                //参数分别是   上下文，权限名称，权限码
                ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.RECORD_AUDIO}, CODE_FOR_RECORD_AUDIO);
            }
        }

    }

    @Override
    public void onUserDefEmoticonClicked(String tag, String uri) {
        Log.d("test", "settag result tag = " + tag + ", uri = " + uri);
    }

    @Override
    public void onMediaClick(int i) {
        // The dispatcher checks camera and record-audio permission, then calls showCamera with the
        // tapped media id.
        LawDiscussDetailActivityPermissionsDispatcher.showCameraWithCheck(this, i);
    }

    private static final int INTENT_START_RECORD_VIDEO = 200;
    private String mVedioPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        keyboardLayout.hideBottomPop();
        switch (requestCode) {
            // Request 3 is the camera. The shot was written to mPhotoPath, so that path is queued
            // and sent as a picture.
            case 3:
                if (resultCode == act.RESULT_OK) {
                    SendList.add(mPhotoPath);
                    sendMessage("[图片]");
                }
                break;
            case 4:
                if (resultCode == act.RESULT_OK) {
                    if (data != null) {
                        // Request 4 is the picker, which returns its chosen paths under "files";
                        // each one is queued, and a single picture message is sent.
                        ArrayList<String> strings = data.getExtras().getStringArrayList("files");

                        if (strings.size() > 0) {
                            for (int i = 0; i < strings.size(); i++) {
                                SendList.add(strings.get(i));//多张本地地址数组

                            }
                            sendMessage("[图片]");
                        } else {
                            UiUtils.showToast("没有选择图片");
                        }
                    }
                }
                break;
            case INTENT_START_RECORD_VIDEO:
                if (resultCode == RESULT_CANCELED) {
                    //录制取消，不处理
                } else if (resultCode == act.RESULT_OK) {
                    // The recorder returns the video's file path under "path", and upLoadVideo
                    // reads it after the message is created.
                    mVedioPath = data.getStringExtra("path");
                    sendMessage("[视频]");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 压缩图片并且上传图片
     *
     * @param id
     */
    private void compressImageAndUpload(final int id) {
        // Compresses only the first queued path on a background thread, then posts
        // MSG_COMPRESSIMAGE_FINISH with the server id so that the upload starts on the main
        // thread.
        mDataBeanId = id;
        if (SendList.size() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String namePath = SendList.get(0);
                        // The image is reduced, its rotation corrected from the source file, and
                        // saved as a new file, so the original stays untouched.
                        Bitmap bmp = PictureUtil.compressSizeImage(namePath);
                        bmp = ImageUtil.recoverImageAngle(namePath, bmp);
                        File file = FileSaveUtil.saveBitmap(bmp, FileSaveUtil.getSavePicPath(act));
                        SendScaledList.add(file);
                        // only the camera's own shot is removed, never a picked gallery photo
                        if (namePath.equals(mPhotoPath)) FileUtil.deleteFile(namePath);
                        Message msg = new Message();
                        msg.what = MSG_COMPRESSIMAGE_FINISH;
                        msg.obj = id;
                        mHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }else {


        // With nothing queued, the finish message is still posted, and the handler's empty-list
        // check ends the flow there.
        Message msg = new Message();
        msg.what = MSG_COMPRESSIMAGE_FINISH;
        msg.obj = id;
        mHandler.sendMessage(msg);
    }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stores the current timestamp under the group id, then asks Utils to update the unread
        // count for this group.
        CacheUtil.putString(act, String.valueOf(id), DateUtil.getCurrentTimeStamp());
        Utils.updateUnReadMessageNumber(act, String.valueOf(id));
        Log.d("wisely", ">---------------------id:"+id);
    }

    @Override
    protected void onDestroy() {
        // Playback stops before teardown, and EventBus is unregistered to match the registration
        // in getContentView.
        MediaManager.getInstance().stopPlay();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 录音权限未获得时提示去设置
        if (requestCode == CODE_FOR_RECORD_AUDIO && (!permissions[0].equals(Manifest.permission.RECORD_AUDIO)
                || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            AskForPermission(R.string.permission_recode_audio_never_askagain);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将请求结果传递PermissionsDispatcher处理
        LawDiscussDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})  //选择多图“0”，拍照“1”，视频“2”
    void showCamera(int id) {

        // The request codes chosen here, 4, 3 and INTENT_START_RECORD_VIDEO, are the ones
        // onActivityResult switches on.
        if (id == 0) {
            Intent intent1 = new Intent(this, SelectManyPhotoActivity.class);
            intent1.putExtra("itmenebb", 1);
            startActivityForResult(intent1, 4);
            overridePendingTransition(R.anim.right_in, 0);
        } else if (id == 1) {
            // 通过Environment.getExternalStorageState()方法来获取外部存储器的状态
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) { // 判断外部存储空间是否可用
                // 获取系统时间类对象
                photoTime = new Time("GMT+8");
                // 设置时间为当前系统时间
                photoTime.setToNow();
                // 用系统时间定义图片文件名称，jpg为扩展名
                str_datePic = "" + photoTime.year + photoTime.month
                        + photoTime.monthDay + photoTime.hour + photoTime.minute
                        + photoTime.second + ".jpg";

                // The picture folder is created on first use so the camera has somewhere to write.
                File f2 = new File(FileSaveUtil.PICTURE_PATH);
                if (!f2.exists()) {
                    f2.mkdirs();
                }

                // mPhotoPath names the same file passed as EXTRA_OUTPUT, so request 3 can queue it
                // without reading the result intent.
                mPhotoPath = FileSaveUtil.PICTURE_PATH + str_datePic;
                // 调用android的相机

                Intent intent;
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 设置图片的保存路径
                intent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(FileSaveUtil.PICTURE_PATH,
                                            str_datePic))
                );
                startActivityForResult(intent, 3);
            } else {
                UiUtils.showToast("请检查内存卡");
            }

        } else if (id == 2) {
            Intent intent = new Intent(act, RecordVideoActivity.class);
            startActivityForResult(intent, INTENT_START_RECORD_VIDEO);

        }
    }

    //    第一次拒绝之后调用： 该方法，可以列出为什么申请该权限
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void showRationaleForCamera(PermissionRequest request) {

        // Proceeds without an explanation, so the system prompt simply appears again.
        request.proceed();

    }

    //    当他第二次被拒绝，之后。
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onCameraDenied() {
        Toast.makeText(this, R.string.permission_camera_denied, Toast.LENGTH_SHORT).show();
    }

    //    他选择不在提示的时候
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onCameraNeverAskAgain() {
        // After the user picks "never ask again", only the system settings can grant the
        // permission, so the dialog links there.
        AskForPermission(R.string.permission_camera_never_askagain);
    }


    private String mVoicePath;

    /**
     * 显示录音 recording
     */
    void showRecord(ChatKeyboardLayout.RecordingAction action) {
        // Maps the keyboard's press-and-hold recording gesture onto MediaManager and the recording
        // overlay.
        switch (action) {
            case START:
                // Each START gets a new file path, and upLoadVoice later reads this path.
                mVoicePath = MediaManager.getInstance().generatePath(this);
                MediaManager.getInstance().start(mVoicePath, new AudioListener());

                rlRecordArea.show(1);
                break;
            case RESTORE:
                rlRecordArea.show(1);
                break;
            case WILLCANCEL:
                rlRecordArea.show(0);
                break;
            case CANCELED:
                MediaManager.getInstance().cancel();
                rlRecordArea.hide();
                break;
            case COMPLETE:
                rlRecordArea.hide();
                // complete() returns the length in seconds. A negative value means too short,
                // above 59 is refused, and 0 to 59 is sent as a voice message.
                mAudioSecond = MediaManager.getInstance().complete();
                if (mAudioSecond < 0) {
                    Toast.makeText(this, "录音时间太短", Toast.LENGTH_SHORT).show();
                } else if (mAudioSecond > 59) {
                    UiUtils.showToast("录音时间最长60秒");
                } else {

                    // 完成录音,发送语音
                    sendMessage("[语音]");

                }
                break;
            default:
                break;
        }
    }

    private class AudioListener implements MediaManager.OnAudioListener {
        @Override
        public void onDbChange(double db) {
            // Below 41 dB the meter shows level 0; above that, each 7 dB adds a level. For 75.5
            // dB, the int cast gives 75, and (75 - 40) / 7 = 5.
            int level = 0;
            Log.e("AudioListener", "onDbChange db = " + db);
            if (db > 40) {
                level = ((int) db - 40) / 7;
            }
            Log.e("AudioListener", "onDbChange level = " + level);
            rlRecordArea.setVoiceLevel(level);
        }
    }

    /**
     * Installs a scroll listener that asks for another history page while hasMore is true, and
     * otherwise only shows a toast.
     */
    private void loadMore(RecyclerView recyclerView) {
        recyclerView.setOnScrollListener(new DownPullOnScrollListener(new DownPullOnScrollListener.OnDownPullCallback() {
            @Override
            public void onDownPull(DownPullOnScrollListener listener) {
                mListener = listener;
                Log.d("wisely", ">----loadmore");
                if (hasMore) {
                    getGroupMessageList();
                } else {
                    UiUtils.showToast("没有更多执法了");
                }
            }
        }));
    }

    /**
     * Once false, loadMore stops asking the server for older pages.
     */
    boolean hasMore = true;

    /**
     * A page with fewer than 15 rows, the page size sent in getGroupMessageList, means there is no
     * older history, so hasMore turns false. A null list leaves hasMore unchanged.
     */
    private void loadSucess(List<ChatMsgBean> list) {
        UiUtils.closeProgressDialog();
        if (list != null && list.size() < Integer.valueOf(Constant.PAGE_SIZE)) {
            // 表示数据已经全部加载完毕。  没有更多的数据了  ，那么就不需要去请求服务器了。
            hasMore = false;
        }

        pageIndex++;
    }

    private void loadFail() {
        UiUtils.closeProgressDialog();
        UiUtils.showToast("获取待执法任务列表时 网络超时");
    }

    /**
     * 获取某一时间点之前历史消息列表
     * 'GroupID ：群聊的ID  ，为字符串
     * 'CreateTime ：消息发送时间
     * 'PageIndex ：页号
     * 'Ratio：每页行数
     */
    private void getGroupMessageList() {
        // Each request uses the current time as its reference point, together with the growing
        // pageIndex.
        String timeStamp = DateUtil.getCurrentTimeStamp();
        Call<LawDiscussDeptResult> call = MyApp.getNetApiLawDiscuss().getGroupMessageList(String.valueOf(id), timeStamp, "" + pageIndex, Constant.PAGE_SIZE);

        Log.d("wisely", ">----id:" + id + "----createTime:" + createTime);
        call.enqueue(new Callback<LawDiscussDeptResult>() {

            @Override
            public void onResponse(Call<LawDiscussDeptResult> call, Response<LawDiscussDeptResult> response) {
                Log.d("wisely", ">-----response_detail:" + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    // Rows are merged by id, so a page that overlaps stored rows does not
                    // duplicate them before loadRecords reads the table.
                    mChatDbManager.insertOrReplaceList(response.body().getData().getData0());
                    //获取最新的消息列表
                    Log.d("wisely", ">---size:" + response.body().getData().getData0().size());
                    loadRecords();

                    // The page index advances only after a successful response, so a failure
                    // retries the same page next time.
                    pageIndex++;
                    closeSwipeRefresh();
                } else {
                    // A non-2xx reply takes the same path as a network failure, with a null
                    // Throwable.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<LawDiscussDeptResult> call, Throwable t) {
                // On a network failure or a non-2xx response the list is still rebuilt from
                // whatever the table already holds.
                loadRecords();
                closeSwipeRefresh();
            }
        });
    }

    /**
     * 。动态申请6.0以及上权限的
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void initStorage() {
        // The progress dialog opened here is closed by loadRecords once the first page has been
        // handled.
        UiUtils.showProgressDialog(act, R.string.loading_data);
        getGroupMessageList();
    }

    //    第一次拒绝之后调用： 该方法，可以列出为什么申请该权限
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleForStorage(PermissionRequest request) {
        // Proceeds straight away, showing no explanation before the storage prompt.
        request.proceed();
    }

    //    当他第二次被拒绝，之后。
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageDenied() {
        Toast.makeText(this, R.string.permission_white_external_denied, Toast.LENGTH_SHORT).show();
    }

    //    他选择不在提示的时候
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageNeverAskAgain() {
        AskForPermission(R.string.permission_white_external_never_askagain);
    }


    /**
     * 显示申请权限的说明对话框
     */
    private void showRationaleDialog(@StringRes int messageResId, final PermissionRequest request) {
        // A non-cancelable explanation dialog: confirming continues the permission request and
        // cancelling aborts it, so the user must choose one.
        new android.support.v7.app.AlertDialog.Builder(this)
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
     * Dialog titled with the given message; "设置" opens this app's system settings page, and "取消"
     * only closes the dialog.
     */
    private void AskForPermission(@StringRes int messageResId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(messageResId);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: URI selects this app's own details page in system settings.
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.create().show();

    }
}
