/*
 * Presents one event as a list: a header row with the event's details, photos and videos, then one
 * row per department. Binding the header sends the detail request and, after a status-0 reply, the
 * header video and picture requests. Binding a department in state 2 sends its own video and
 * picture requests; their results are kept in mVideoHash and mPicHash under the row index and
 * found again on click through the grid tag and idPositions. A video click either plays a saved
 * file, or goes through the Handler to an OkHttp download that saves the file and then opens
 * VideoPlayerActivity.
 */
package com.manager.shisandb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.manager.shisandb.MyApp;
import com.manager.shisandb.R;
import com.manager.shisandb.activity.ThreeDetailActivity;
import com.manager.shisandb.activity.VideoPlayerActivity;
import com.manager.shisandb.bean.DownLoadResult;
import com.manager.shisandb.bean.DownResult;
import com.manager.shisandb.bean.ListDownResult;
import com.manager.shisandb.bean.NewEventDetail;
import com.manager.shisandb.utils.DeptUtils;
import com.manager.shisandb.utils.FileSaveUtil;
import com.manager.shisandb.utils.UiUtils;
import com.manager.shisandb.view.GalleryViewPager;
import com.manager.shisandb.view.MyGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All mutable state lives on the adapter instance and every holder it binds shares it, so a value
 * set while handling one row (videoPath, path, isExpend, urllist) is what the next row or click
 * sees.
 */
public class HeaderBottomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    /**
     * View type codes: getItemViewType returns them and onCreateViewHolder picks a layout from
     * them.
     */
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;

    /**
     * Number of header rows. With 1, isHeaderView(0) is true and content starts at position 1,
     * which is why onBindViewHolder subtracts 1.
     */
    private int mHeaderCount = 1;
    /**
     * Read only by isBottomView and getItemViewType.
     */
    private int mBottomCount = 1;

    /**
     * Replaced wholesale by setDatas. Indices into this list are the keys of mVideoHash, mPicHash
     * and the values stored in idPositions.
     */
    private ArrayList<NewEventDetail.DataBean.DeptsBean> mDatas = new ArrayList<>();

    /**
     * Event id sent with the header's detail, video and picture requests.
     */
    private String manageID;
    /**
     * Hosting activity: it inflates rows, resolves colors and starts the player and gallery.
     * callPhone casts it to ThreeDetailActivity, so it must be an instance of that class.
     */
    private Activity act;

    private int type;
    /**
     * mClassificationListAdapter is replaced by each department picture response in listdown, and
     * mWaitLawingDetail_GAdapter by each header picture response in down; the fields hold only the
     * latest instances.
     */
    ClassificationListAdapter mClassificationListAdapter;
    WaitLawingDetail_GAdapter mWaitLawingDetail_GAdapter;
    /**
     * urllist holds the header picture URLs built in down; urllist2 is rebuilt on each department
     * picture click and handed to GalleryViewPager.
     */
    private ArrayList<String> urllist, urllist2;


    /**
     * Header video cache filled by downVideo. positionList.get(i) is a grid position whose
     * download finished and playVideoPath.get(i) is its saved file, so a later click on that
     * position plays the file instead of downloading again.
     */
    private ArrayList<Integer> positionList = new ArrayList<>();
    private ArrayList<String> playVideoPath = new ArrayList<>();

    //部门详情的视频--位置List和链接List
    private ArrayList<Integer> positionList2 = new ArrayList<>();
    /**
     * Filled together with positionList2 by downVideo2 after a department video is saved; the
     * click handler in getVideo reads it by grid position.
     */
    private ArrayList<String> playVideoPath2 = new ArrayList<>();
    private String eventActionNo;//添加到path url上
    /**
     * Set by writeResponseBodyToDisk to the file being written; the download callbacks read it
     * straight after to record and play that file.
     */
    private String path;
    /**
     * A new list for every getVideo response, and reassigned when a department video is clicked.
     * selectList returns this list itself for indices above 7.
     */
    private ArrayList<String> videoPath = new ArrayList<>();
    //HashMap 存放对应的数据集合以 item 在集合中的位置为键，以其数据集合为值
    private HashMap<Integer, ArrayList> mVideoHash = new HashMap<>();
    /**
     * Department pictures keyed the same way, by mDatas index; listdown fills it and a picture
     * click in that row reads it.
     */
    private HashMap<Integer, ArrayList> mPicHash = new HashMap<>();
    //HashMap 以 item 的 id 为键，以其在集合中的位置为值
    private HashMap<Integer, Integer> idPositions = new HashMap<>();
    //已经下载的视频链接
    private ArrayList<String> filePath = new ArrayList<>();

    /**
     * Lists kept across binds for row indices 0 to 7. selectList returns the one for an index, and
     * getVideo fills each from the first response that reaches it.
     */
    private ArrayList<String> videoPathPosition0 = new ArrayList<>();
    private ArrayList<String> videoPathPosition1 = new ArrayList<>();
    private ArrayList<String> videoPathPosition2 = new ArrayList<>();
    private ArrayList<String> videoPathPosition3 = new ArrayList<>();
    private ArrayList<String> videoPathPosition4 = new ArrayList<>();
    private ArrayList<String> videoPathPosition5 = new ArrayList<>();
    private ArrayList<String> videoPathPosition6 = new ArrayList<>();
    private ArrayList<String> videoPathPosition7 = new ArrayList<>();
    private ArrayList<String> videoPathPosition8 = new ArrayList<>();



    /**
     * Replaces the data and maps each bean id to its index. With duplicate ids the later index
     * wins. Old idPositions entries are not removed, and the adapter is not notified here.
     */
    public void setDatas(ArrayList<NewEventDetail.DataBean.DeptsBean> datas) {
        // datas must not be null: both the loop below and getContentItemCount call methods on it.
        mDatas = datas;
        int position = 0;
        // Example: ids [15, 9, 15] give idPositions {15 → 2, 9 → 1}, because the second 15
        // overwrites the first.
        for (NewEventDetail.DataBean.DeptsBean bean : mDatas) {
            //初始化 Key 值
            idPositions.put(bean.getId(), position);
            position++;
        }
    }

    /**
     * Number of department rows; it sets the item count and where the bottom range begins.
     */
    public int getContentItemCount() {
        return mDatas.size();
    }


    /**
     * The inflater is taken from the activity once and reused for every holder created later.
     */
    public HeaderBottomAdapter(Activity context, String id, int type) {
        this.act = context;
        this.manageID = id;
        this.type = type;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public boolean isHeaderView(int position) {
        // Example: with one header, only position 0 returns true.
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    public boolean isBottomView(int position) {
        // Example: with one header and three departments, positions 4 and above count as bottom.
        return mBottomCount != 0 && position >= (mHeaderCount + getContentItemCount()) ;
    }

    @Override
    public int getItemViewType(int position) {
        // Runs the same tests as isHeaderView and isBottomView inline. With one header and two
        // departments, position 0 is the header and positions 1 and 2 are content.
        int dataItemCount = getContentItemCount();
        if (mHeaderCount != 0 && position < mHeaderCount) {
            //头部View
            return ITEM_TYPE_HEADER;
        } else if (mBottomCount != 0 && position >= (mHeaderCount + dataItemCount) ) {
            //底部View
            return ITEM_TYPE_BOTTOM;
        } else {
            //内容View
            return ITEM_TYPE_CONTENT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder's constructor binds its fields right away, so the returned holder is ready
        // for onBindViewHolder.
        if (viewType == ITEM_TYPE_HEADER) {
            return new HeaderViewHolder(mLayoutInflater.inflate(R.layout.rv_header, parent, false));
        } else if (viewType == ITEM_TYPE_CONTENT) {
            return new ContentViewHolder(mLayoutInflater.inflate(R.layout.item_event_detail, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            // Each bind of the header starts a new detail request, so rebinding it, for example
            // when it scrolls back into view, reloads everything from the server.
            headerDetail((HeaderViewHolder)holder);
        } else if (holder instanceof ContentViewHolder) {
            // position - 1 turns the adapter position into the mDatas index: position 1 shows
            // mDatas.get(0).
            contentDetail((ContentViewHolder) holder, position - 1);
        } else if (holder instanceof BottomViewHolder) {

        }
    }


    //========================================================
    //===================  ItemHolder  以下部分是 内容 部分  =============
    //========================================================

    private void contentDetail(ContentViewHolder holder, int position) {

        // Sets the department name, then picks the visible sections from getIsResponse. State 1
        // shows only the affirm time with line4, and state 2 shows every section and loads the
        // row's media.
        NewEventDetail.DataBean.DeptsBean dept = mDatas.get(position);
        holder.tvEventDeptEventDetail.setText(dept.getActionDepName());

        // A value outside 0 to 3 matches no case, so these views keep whatever the previous bind
        // of this recycled holder left.
        switch (dept.getIsResponse()) {
            case 0://未处置
                holder.llAllResultEventDetail.setVisibility(View.GONE);
                holder.llAffirmTime.setVisibility(View.GONE);
                holder.llEndTime.setVisibility(View.GONE);
                holder.tvLawStateEventDetail.setText(R.string.event_detail_result_unlaw);
                holder.tvLawStateEventDetail.setTextColor(ContextCompat.getColor(act, R.color.title_bg_00aaff));
                holder.line4.setVisibility(View.GONE);
                holder.line1.setVisibility(View.GONE);
                holder.line2.setVisibility(View.GONE);
                holder.line3.setVisibility(View.GONE);
                break;
            case 1://处置中
                holder.llEndTime.setVisibility(View.GONE);
                holder.llAllResultEventDetail.setVisibility(View.GONE);
                holder.llAffirmTime.setVisibility(View.VISIBLE);
                holder.tvLawStateEventDetail.setText(R.string.event_detail_result_lawing);
                holder.tvLawStateEventDetail.setTextColor(ContextCompat.getColor(act, R.color.color_orange));
                holder.tvAffirmTimeEventDetail.setText(dept.getResponseTime());
                holder.line4.setVisibility(View.VISIBLE);
                holder.line1.setVisibility(View.GONE);
                holder.line2.setVisibility(View.GONE);
                holder.line3.setVisibility(View.GONE);
                break;
            case 2://已处置
                holder.llAllResultEventDetail.setVisibility(View.VISIBLE);
                holder.llAffirmTime.setVisibility(View.VISIBLE);
                holder.llEndTime.setVisibility(View.VISIBLE);
                holder.tvLawStateEventDetail.setText(R.string.event_detail_result_lawed);
                holder.tvLawStateEventDetail.setTextColor(ContextCompat.getColor(act, R.color.title_bg_00aaff));
                holder.etLawManFillResult.setText(dept.getPerformPeople());
                // The result field is an EditText; disabling it keeps the shown performer name
                // from being edited.
                holder.etLawManFillResult.setEnabled(false);
                holder.tvTextResultEventDetail.setText(dept.getTextDetails());
                holder.tvAffirmTimeEventDetail.setText(dept.getResponseTime());
                holder.tvEndTimeEventDetail.setText(dept.getPerformOverTime());
                holder.line4.setVisibility(View.VISIBLE);
                holder.line1.setVisibility(View.VISIBLE);
                holder.line2.setVisibility(View.VISIBLE);
                holder.line3.setVisibility(View.VISIBLE);
                // Only state 2 loads media. The two requests run independently, and on return each
                // one checks that the holder still shows this index before touching it.
                getVideo(holder, dept.getId(), position);
                listdown(holder, dept.getId(), position);
                break;
            case 3://待接收
                holder.llAllResultEventDetail.setVisibility(View.GONE);
                holder.llAffirmTime.setVisibility(View.GONE);
                holder.llEndTime.setVisibility(View.GONE);
                // State 3 hides the same sections as state 0 and differs only in the status text.
                holder.tvLawStateEventDetail.setText(R.string.waitGetting_get_event_c);
                holder.tvLawStateEventDetail.setTextColor(ContextCompat.getColor(act, R.color.title_bg_00aaff));
                holder.line4.setVisibility(View.GONE);
                holder.line1.setVisibility(View.GONE);
                holder.line2.setVisibility(View.GONE);
                holder.line3.setVisibility(View.GONE);
                break;
        }

    }


    //========================================================
    //===================  Header  以下部分是 头部 部分  =============
    //========================================================

    private void headerDetail(HeaderViewHolder holder) {
        // Asks for the event with manageID. On Android, Retrofit delivers enqueue callbacks on the
        // main thread, so the callbacks below may touch the holder's views directly.
        Call<NewEventDetail> call = MyApp.getNetApi().getEventDetail(manageID);
        call.enqueue(new Callback<NewEventDetail>() {
            @Override
            public void onResponse(Call<NewEventDetail> call, Response<NewEventDetail> response) {
                NewEventDetail eventDetail = response.body();
                // body() is null for an unsuccessful HTTP status; the header then stays as the
                // layout drew it and no toast is shown.
                if (eventDetail != null) {
                    switchOfHeaderResult(eventDetail, holder);
                }
            }

            @Override
            public void onFailure(Call<NewEventDetail> call, Throwable t) {
                // A failed detail request only shows a toast; none of the header's fields or grids
                // are filled.
                UiUtils.showToast("网络错误");
            }
        });
    }


    private void switchOfHeaderResult(NewEventDetail event, HeaderViewHolder holder) {
        // Status -1 shows the server message, 0 fills the header and starts its media requests,
        // and any other status changes nothing.
        switch (event.getStatus()) {
            case -1:
                //Error
                UiUtils.showToast(event.getMsg());
                break;
            case 0:
                //Detail - 事件详情
                setHeaderDatas(event.getData().getModel(), holder);
                // setHeaderDatas runs first because it stores eventActionNo, the folder name used
                // later when a header video is saved.
                downHeardVedio(holder);
                down(manageID, holder);
                break;
        }
    }


    /**
     * 加载事件视频
     * @param holder
     */
    private void downHeardVedio(HeaderViewHolder holder) {
        // Asks for the event's files and keeps those whose URL has the extension mp4. The grid's
        // click handler then either plays a saved copy or starts a download.
        Call<DownLoadResult> downloadCall = MyApp.getNetApi().getDownLoad(String.valueOf(manageID), "lz");
        downloadCall.enqueue(new Callback<DownLoadResult>() {
            @Override
            public void onResponse(Call<DownLoadResult> call, Response<DownLoadResult> response) {
                DownLoadResult result = response.body();
                if (result != null) {
                    List<DownLoadResult.DataBean> down = result.getData();
                    // A missing or empty list leaves the video grid with whatever adapter it had
                    // before.
                    if (down != null && !down.isEmpty()) {
                        DownVedioAdapter videoAdapter = new DownVedioAdapter(act);
                        ArrayList<String> videoPath = new ArrayList<>();
                        for (int i=0 ; i<down.size(); ++i) {
                            DownLoadResult.DataBean b = down.get(i);
                            String webURL = b.getWebUrl();
                            // Example: for ".../clip.mp4" the text after the last dot is "mp4". A
                            // URL with no dot gives index -1, so name becomes the whole URL and
                            // the entry is skipped.
                            int index = webURL.lastIndexOf(".");
                            String name = webURL.substring(index+1,webURL.length());
                            if(name.equals("mp4")){
                                videoPath.add(webURL);
                            }
                        }
                        videoAdapter.setDataList(videoPath);
                        holder.gvVideo.setAdapter(videoAdapter);
                        videoAdapter.notifyDataSetChanged();
                        holder.gvVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // videoPath here is the list built for this response, captured by
                                // the listener, not the field of the same name.
                                String s = videoPath.get(position);
                                s.substring(26, s.length());
                                // The progress dialog opened here is closed by playVideo, or by
                                // the download's failure paths.
                                UiUtils.showProgressDialog(act, R.string.vedio_login);
                                // A position already downloaded is played from the path saved for
                                // it; positionList and playVideoPath share indices.
                                if (positionList.contains(position)) {
                                    int indexOf = positionList.indexOf(position);
                                    playVideo(playVideoPath.get(indexOf));
                                }else{
                                    // Message 112 carries the URL and grid position in a Bundle;
                                    // the handler passes them to downVideo.
                                    Message msg = new Message();
                                    msg.what = 112;
                                    Bundle b = new Bundle();
                                    b.putString("s",s);
                                    b.putInt("position",position);
                                    msg.obj = b;
                                    handler.sendMessage(msg);
                                }
                            }
                        });

                    }
                }
            }

            @Override
            public void onFailure(Call<DownLoadResult> call, Throwable t) {
                UiUtils.showToast("加载视频失败");
            }
        });
    }




    /**
     * Turns the reusable form layout into a read-only view: captions are replaced, required
     * markers and the location icon are hidden, and inputs are disabled. Values from model are
     * then filled in when model is non-null. The deal and alarm phone buttons appear only when
     * their number is non-empty.
     */
    private void setHeaderDatas(NewEventDetail.DataBean.ModelBean model, HeaderViewHolder holder) {
        holder.tvEventAtt.setText("事件性质:");
        holder.tvEventTime.setText("事件时间:");
        holder.tvRed1.setVisibility(View.GONE);
        holder.etEvntTime.setEnabled(false);
        holder.tvEventAdd.setText("事件地点:");
        holder.tvRed2.setVisibility(View.GONE);
        holder.tvEventPeople.setText("事件人数:");
        holder.etEventPeople.setEnabled(false);
        holder.tvDellMan.setText("现场处理人:");
        // The empty hint replaces any placeholder text the layout gives this field.
        holder.etDellMan.setHint("");
        holder.etDellMan.setEnabled(false);



        if (model != null) {
            // eventActionNo is kept for writeResponseBodyToDisk, which saves downloaded videos in
            // a folder named after it.
            eventActionNo = model.getActionNo();
            holder.tvDeptWaitGetting.setText(model.getExtendField2());
            DeptUtils.setDeptImage(holder.ivHeader, model.getExtendField2());
            holder.etEvntTime.setText(model.getEventTime());
            // The count is shown with the suffix 人 appended, so a count of 3 shows as "3人".
            holder.etEventPeople.setText(model.getEventPersonNum() + "人");
            holder.etDellMan.setText(model.getDealMan());
        }
        //处置电话
        if (model == null || model.getDealPhone().isEmpty()) {
            holder.btnDellPhone.setVisibility(View.GONE);
        }else{
            holder.btnDellPhone.setVisibility(View.VISIBLE);
            if (model != null) {
                holder.btnDellPhone.setText(model.getDealPhone());
            }
            holder.btnDellPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number dialed is read from the button text at click time, so whatever
                    // text was set on the button is what callPhone receives.
                    String dellPhone = holder.btnDellPhone.getText().toString().trim();
                    callPhone(dellPhone);
                }
            });
        }
        holder.tvAlarmMan.setText("举报人:");
        holder.tvReleaseMan.setText("发布人:");
        holder.etAlarmManReleaseAct.setHint("");
        holder.tvRed3.setVisibility(View.GONE);
        holder.etEventAddReleaseAct.setEnabled(false);
        holder.ivGetLocation.setVisibility(View.GONE);
        holder.ivRedPoint.setVisibility(View.GONE);
        if (model != null) {
            holder.tvTimeWaitGetting.setText(model.getReleaseTime());
            holder.tvNum.setText(model.getActionNo());
            holder.etEventAddReleaseAct.setText(model.getEventAdd());
            holder.tvEventNature.setText(model.getEventNature());
            holder.tvEventDetail.setText(model.getTextDetails());

            holder.etAlarmManReleaseAct.setText(model.getAlarmPeople());
        }
        holder.etAlarmManReleaseAct.setEnabled(false);

        // model == null is tested first, so getAlarmPhone is called only on a non-null model; the
        // same holds for getDealPhone above.
        if (model == null || model.getAlarmPhone().isEmpty()) {
            holder.btnAlarmCallPhone.setVisibility(View.GONE);
        }else{
            holder.btnAlarmCallPhone.setVisibility(View.VISIBLE);
            if (model != null) {
                holder.btnAlarmCallPhone.setText(model.getAlarmPhone());
            }
            holder.btnAlarmCallPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String rPhone = holder.btnAlarmCallPhone.getText().toString().trim();
                    callPhone(rPhone);
                }
            });
        }

        holder.etReleaseManReleaseAct.setEnabled(false);
        //发布人信息
        if (model != null) {
            holder.etReleaseManReleaseAct.setText(model.getReleasePeople());
            holder.btnReleaseCallPhone.setText(model.getReleasePhone());
        }
        // This listener is set even without a model; it then dials whatever text the button
        // already has.
        holder.btnReleaseCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String rPhone = holder.btnReleaseCallPhone.getText().toString().trim();
                callPhone(rPhone);
            }
        });

        // Each header bind adds a fresh listener; the expanded state lives in the adapter's
        // isExpend rather than in the holder.
        holder.ivTextExpend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               textExpend(holder);
            }
        });

    }

    /**
     * Starts false, so the first click expands the detail text and the next click collapses it
     * again.
     */
    private boolean isExpend = false;
    private void textExpend(HeaderViewHolder holder) {
        if(isExpend){
            // Collapsing limits the text to 5 lines with a trailing ellipsis and swaps the icon
            // back to icon_detail_open.
            holder.tvEventDetail.setMaxLines(5);
            holder.tvEventDetail.setEllipsize(TextUtils.TruncateAt.END);
            holder.ivTextExpend.setImageResource(R.mipmap.icon_detail_open);
        }else{
            // Expanding raises the limit to 1000 lines. The ellipsis set when collapsing stays in
            // place, but it only applies once the text exceeds the limit.
            holder.tvEventDetail.setMaxLines(1000);
            holder.ivTextExpend.setImageResource(R.mipmap.icon_detail_close);
        }
        isExpend = !isExpend;
    }


    @Override
    public int getItemCount() {
        // Example: three departments give 4 rows, the header plus one per department.
        return mHeaderCount + getContentItemCount();
    }


    /**
     * One OkHttp client serves both download paths, so they share its connection pool and
     * dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient();
    //111/211：播放已下载的视频；112/212：下载头部/部门详情的视频
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity is destroyed are dropped, so no player
            // starts on a finished activity.
            if (!act.isDestroyed()) {
                switch (msg.what) {
                    case 111:
                        playVideo((String)msg.obj);
                        break;
                    case 112:
                        // For 112 and 212 the Bundle holds the URL under "s" and the grid position
                        // under "position".
                        Bundle bundle = (Bundle) msg.obj;
                        String url = bundle.getString("s");
                        int position = bundle.getInt("position");
                        downVideo(url,position);
                        break;
                    case 211:
                        playVideo((String)msg.obj);
                        break;
                    case 212:
                        Bundle deptBundle = (Bundle) msg.obj;
                        String deptUrl = deptBundle.getString("s");
                        int deptPosition = deptBundle.getInt("position");
                        downVideo2(deptUrl,deptPosition);
                        break;
                }
            }
        }
    };

    /**
     * Closes the progress dialog opened by the click that led here, both when a saved file is
     * played and after a fresh download, then opens the player with the file path.
     */
    private void playVideo(String videoPath) {
        UiUtils.closeProgressDialog();
        Intent intent = new Intent(act, VideoPlayerActivity.class);
        intent.putExtra("path", videoPath);
        act.startActivity(intent);
    }

    /**
     * OkHttp runs these callbacks off the main thread. On success the body is written to disk, the
     * grid position and saved path are recorded for later clicks, and message 111 is posted so
     * playback goes through the handler. Each failure path closes the progress dialog.
     */
    private void downVideo(final String s, final int position) {

        Request request = new Request.Builder()
                .url(s)
                .build();
        okhttp3.Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                UiUtils.closeProgressDialog();
                // The toast is posted to the UI thread because this callback runs on an OkHttp
                // worker thread.
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UiUtils.showToast("联网失败");
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                if (response.isSuccessful()) {
                    boolean written = writeResponseBodyToDisk(response.body());
                    if (written) {
                        // path is the field that writeResponseBodyToDisk just set to the saved
                        // file; it is recorded and sent in the same step.
                        positionList.add(position);
                        playVideoPath.add(path);
                        Message msg = new Message();
                        msg.what = 111;
                        msg.arg1 = position;
                        msg.obj = path;
                        handler.sendMessage(msg);
                    } else {
                        UiUtils.closeProgressDialog();
                    }
                } else {
                    UiUtils.closeProgressDialog();
                }
            }

        });
    }


    /**
     * Same steps as downVideo, but the saved path goes into positionList2 and playVideoPath2 and
     * the message is 211.
     */
    private void downVideo2(final String s, final int position) {

        Request request = new Request.Builder()
                .url(s)
                .build();
        okhttp3.Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                UiUtils.closeProgressDialog();
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UiUtils.showToast("联网失败");
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                if (response.isSuccessful()) {
                    boolean written = writeResponseBodyToDisk(response.body());
                    if (written) {
                        positionList2.add(position);
                        playVideoPath2.add(path);
                        Message msg = new Message();
                        msg.what = 211;
                        msg.arg1 = position;
                        msg.obj = path;
                        handler.sendMessage(msg);
                    } else {
                        UiUtils.closeProgressDialog();
                    }
                } else {
                    UiUtils.closeProgressDialog();
                }
            }

        });
    }


    /**
     * Streams the body in 4096-byte chunks to MEDIA_PATH + eventActionNo + "/" + current
     * milliseconds + ".mp4", setting path before writing. Returns true after a flush, and false
     * for an IOException while opening, reading, writing or closing. An error while closing in the
     * finally block replaces an earlier true with false.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body) {
        try {
            File p = new File(FileSaveUtil.MEDIA_PATH  + eventActionNo  + "/");
            // Creates the event folder and any missing parents the first time a video of this
            // event is saved.
            if (!p.exists()) p.mkdirs();
            path = FileSaveUtil.MEDIA_PATH + eventActionNo + "/" + System.currentTimeMillis() + ".mp4";
            File file = new File(path);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                while (true) {
                    int read = inputStream.read(fileReader);

                    // read returns -1 only at end of stream; any other count, up to 4096, is
                    // written as is.
                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                // A failed read or write returns false, and the finally block still closes both
                // streams.
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }



    /**
     * Loads the event's files and keeps every URL whose extension is not mp4, showing those in the
     * header picture grid. A click opens GalleryViewPager with all of them and the clicked index.
     */
    private void down(String id, HeaderViewHolder holder) {
        Call<DownResult> call = MyApp.getNetApi().getFillimage(id, "lz");
        call.enqueue(new Callback<DownResult>() {
            @Override
            public void onResponse(Call<DownResult> call, Response<DownResult> response) {
                DownResult result = response.body();
                if (result == null) {
                    UiUtils.showToast("请求失败");
                    return;
                }
                List<DownResult.DataBean> data = result.getData();
                ArrayList<DownResult.DataBean> datapic = new ArrayList<>();
                // When data is missing or empty, the grid keeps any earlier adapter and urllist
                // below ends up empty.
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        DownResult.DataBean dataBean = data.get(i);
                        String url = dataBean.getWebUrl();
                        int index = url.lastIndexOf(".");
                        // This local type holds the file extension and hides the field of the same
                        // name.
                        String type = url.substring(index + 1, url.length());
                        if (!type.equals("mp4")) {
                            datapic.add(dataBean);
                        }

                    }
                    mWaitLawingDetail_GAdapter = new WaitLawingDetail_GAdapter(act, datapic);
                    holder.gv_wait_law_detail.setAdapter(mWaitLawingDetail_GAdapter);
                }

                // urllist is rebuilt on each response, and the click listener reads the field at
                // click time, so it sees the latest list.
                urllist = new ArrayList<String>();
                for(int i=0;i<datapic.size();i++){
                    urllist.add(datapic.get(i).getWebUrl());
                }
                holder.gv_wait_law_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String k = urllist.get(position);
                        Intent intent = new Intent(act, GalleryViewPager.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("imagelist", urllist);
                        bundle.putInt("position", position);
                        intent.putExtras(bundle);
                        act.startActivity(intent);
                    }
                });

            }

            @Override
            public void onFailure(Call<DownResult> call, Throwable t) {
                UiUtils.showToast("请求失败");

            }
        });
    };


    /**
     * act must be a ThreeDetailActivity; any other activity makes this cast throw
     * ClassCastException.
     */
    private void callPhone(String phone) {
        ((ThreeDetailActivity)act).callPhone(phone);
    }

    /**
     * Loads one department's files and keeps the mp4 URLs in a fresh videoPath, which the row's
     * video grid shows. A copy is stored in mVideoHash under index, and clicks either play a saved
     * file or download it.
     */
    private void getVideo(ContentViewHolder holder, final int ids, final int index) {
        Call<DownLoadResult> downloadCall = MyApp.getNetApi().getDownLoad(String.valueOf(ids), "lzz");
        downloadCall.enqueue(new Callback<DownLoadResult>() {
            @Override
            public void onResponse(Call<DownLoadResult> call, Response<DownLoadResult> response) {
                DownLoadResult result = response.body();
                // A null body shows a toast and leaves the row's video grid untouched.
                if (result == null) {
                    UiUtils.showToast("加载图片失败");
                    return;
                }
                // The holder shows another row now; that row's own bind asks for its videos.
                if (holder.getAdapterPosition() - 1 != index) return;
                List<DownLoadResult.DataBean> data = result.getData();
                // A missing or empty list leaves the grid's earlier adapter, tag and listener in
                // place.
                if (data != null && !data.isEmpty()) {
                    ArrayList<String> listItemVideo = new ArrayList<>();
                    // Each response fills a new list, so a list handed to an earlier grid or
                    // pointed to by a click is never cleared by a later row's response.
                    videoPath = new ArrayList<>();
                    for (int i=0; i<data.size(); ++i) {
                        DownLoadResult.DataBean b = data.get(i);
                        String webURL = b.getWebUrl();
                        int dot = webURL.lastIndexOf(".");
                        String type = webURL.substring(dot + 1, webURL.length());
                        if (type.equals("mp4")) {
                            videoPath.add(webURL);
                        }
                    }
                    //设置 Adapter 并且将视频集合放进去
                    DownVedioAdapter mDownAdapter = new DownVedioAdapter(act);
                    // The grid's tag is the bean id. On click it is mapped back through idPositions, so
                    // a recycled holder resolves to its current department.
                    holder.gvVideoDeptDetail.setAdapter(mDownAdapter);
                    //设置 AdapterView 的 tag , 方便在下面得到
                    holder.gvVideoDeptDetail.setTag(ids);

                    // For indices 0 to 7 the per-index list is filled only from the first response
                    // and reused afterwards. Other indices get this response's videoPath directly.
                    ArrayList<String> list = selectList(index);
                    // When the kept list is empty it takes this response's URLs; otherwise the
                    // list from the first response for that index is shown again.
                    if (list.isEmpty()) {
                        list.addAll(videoPath);
                        mDownAdapter.setDataList(list);
                    } else {
                        mDownAdapter.setDataList(list);
                    }
                    mDownAdapter.notifyDataSetChanged();

                    //HashMap 存放对应的视频集合以 item 在集合中的位置为键，以其数据集合为值
                    listItemVideo.addAll(videoPath);
                    // listItemVideo is a separate copy, so reassigning videoPath later does not
                    // change the stored row list.
                    mVideoHash.put(index, listItemVideo);
                    //为现实的视频点击设置监听事件
                    holder.gvVideoDeptDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The dialog shown here is closed by playVideo, by the download's
                            // failure paths, or below when the row cannot be resolved.
                            UiUtils.showProgressDialog(act, R.string.vedio_login);
                            int MyPosition = -1;
                            try {
                                // A missing tag, or an id not in idPositions, throws while unboxing. It
                                // is caught here, MyPosition stays -1, and the dialog is closed.
                                int index = (int) parent.getTag(); //获取tag
                                // Example: a grid tagged with id 9, where idPositions maps 9 to 1,
                                // resolves to row index 1, whose URLs are mVideoHash.get(1).
                                MyPosition = getBeanPotision(index); //获取视频所在Item
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (MyPosition != -1) {
                                ArrayList<String> rowVideos = mVideoHash.get(MyPosition); //获取视频所在item 的 视频集合
                                // videoPath is pointed at the clicked row's stored list, so the
                                // URL taken next belongs to this row even if another row's
                                // response arrived later.
                                videoPath = rowVideos;
                                String s = videoPath.get(position);//根据 点击位置 初始化 视频 URL
                                s.substring(26, s.length());
                                // fileName is the text after the last "/". For example,
                                // ".../v/abc.mp4" gives "abc.mp4".
                                int index2 = s.lastIndexOf("/");
                                String fileName = s.substring(index2 + 1, s.length());//视频 name

                                if (filePath.contains(fileName)) {
                                    playVideo(playVideoPath2.get(position));
                                } else {
                                    // Message 212 carries the URL and grid position in a Bundle;
                                    // the handler passes them to downVideo2.
                                    Message msg = new Message();
                                    msg.what = 212;
                                    Bundle b = new Bundle();
                                    b.putString("s", s);
                                    b.putInt("position", position);
                                    b.putInt("ids", ids);
                                    msg.obj = b;
                                    handler.sendMessage(msg);
                                }
                            }else{
                                UiUtils.closeProgressDialog();
                            }
                        }
                    });
                }

            }

            @Override
            public void onFailure(Call<DownLoadResult> call, Throwable t) {
                UiUtils.showToast("加载图片失败");
            }
        });
    }


    // 获取 ID 在集合中的位置
    public int getBeanPotision(int key) {
        // Returns the mDatas index for a bean id. An id missing from idPositions throws
        // NullPointerException on unboxing, so both callers wrap this call in try/catch.
        int position = -1;
        position = idPositions.get(key);
        return position;
    }


    // ================holder 中 图片list 下载===================
    private void listdown(ContentViewHolder holder, int ids, final int index) {
        // Loads one department's files and keeps the URLs whose extension is not mp4. The row's
        // picture grid shows them, tagged with the bean id, and they are stored in mPicHash under
        // index for clicks.
        String id = String.valueOf(ids);
        Call<ListDownResult> call = MyApp.getNetApi().listgetFillimage(id, "lzz");
        call.enqueue(new Callback<ListDownResult>() {
            @Override
            public void onResponse(Call<ListDownResult> call, Response<ListDownResult> response) {
                ListDownResult result = response.body();
                // A null body shows a toast and returns before the holder is touched, so the grid
                // keeps its earlier listener.
                if (result == null) {
                    UiUtils.showToast("请求失败");
                    return;
                }
                // The holder shows another row now; that row's own bind asks for its pictures.
                if (holder.getAdapterPosition() - 1 != index) return;
                List<ListDownResult.DataBean> data = result.getData();
                if (data != null && data.size() > 0) {
                    ArrayList<ListDownResult.DataBean> datapic = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        ListDownResult.DataBean dataBean = data.get(i);
                        String url = dataBean.getWebUrl();
                        // This index is the dot position and exists only inside the loop; the
                        // mPicHash key below is the row index parameter.
                        int index = url.lastIndexOf(".");
                        String type = url.substring(index + 1, url.length());
                        if (!type.equals("mp4")) {
                            datapic.add(dataBean);
                        }
                    }
                    mClassificationListAdapter = new ClassificationListAdapter(act,datapic);
                    holder.mMyGridView.setAdapter(mClassificationListAdapter);
                    // The tag is the bean id rather than the row index, so a click maps it through
                    // idPositions to the row that the data currently belongs to.
                    holder.mMyGridView.setTag(ids);
                    //对已经获取列表的处理
                    mPicHash.put(index, datapic);
                }

                // The listener is set whenever the holder still shows this row, even when no
                // pictures came back.
                holder.mMyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        int index2 = -1;
                        try {
                            int tag = (int) parent.getTag();
                            index2 = getBeanPotision(tag);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (index2 != -1){
                            // The row's stored beans are turned into a fresh URL list, so the
                            // gallery receives only this row's pictures, in the order they were
                            // stored.
                            ArrayList<ListDownResult.DataBean> dataBeen = mPicHash.get(index2);
                            //添加数据
                            urllist2 = new ArrayList<>();
                            for(int i=0 ; i<dataBeen.size(); ++i)
                                urllist2.add(dataBeen.get(i).getWebUrl());
                            Intent intent = new Intent(act, GalleryViewPager.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("imagelist", urllist2);
                            bundle.putInt("position", position);
                            intent.putExtras(bundle);
                            act.startActivity(intent);
                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<ListDownResult> call, Throwable t) {
                UiUtils.showToast("请求失败");
            }
        });
    }

    /**
     * Indices 0 to 7 return lists kept across binds. Any other index returns videoPath, the list of
     * the response being handled.
     */
    private ArrayList<String> selectList(int index) {
        ArrayList<String> list;
        switch (index){
            case 0:
                list = videoPathPosition0;
                break;
            case 1:
                list = videoPathPosition1;
                break;
            case 2:
                list = videoPathPosition2;
                break;
            case 3:
                list = videoPathPosition3;
                break;
            case 4:
                list = videoPathPosition4;
                break;
            case 5:
                list = videoPathPosition5;
                break;
            case 6:
                list = videoPathPosition6;
                break;
            case 7:
                list = videoPathPosition7;
                break;
            // Example: index 9 returns videoPath, the list getVideo has just filled from the
            // response, so getVideo takes its non-empty branch whenever that response had videos.
            default:
                list = videoPath;
        }
        return list;
    }


    /**
     * Holder for rv_header. ButterKnife.bind in the constructor fills the fields through the
     * header binder, which can assign them because they are package-level.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_dept_waitGetting)
        TextView tvDeptWaitGetting;
        @Bind(R.id.iv_redpoint_wgFm)
        ImageView ivRedPoint;
        @Bind(R.id.tv_time_waitGetting)
        TextView tvTimeWaitGetting;
        @Bind(R.id.tv_num_wgdAct)
        TextView tvNum;
        @Bind(R.id.et_event_add_releaseAct)
        EditText etEventAddReleaseAct;
        @Bind(R.id.iv_getLocation_rtAct)
        ImageView ivGetLocation;
        @Bind(R.id.tv_eventNature_wgdAct)
        TextView tvEventNature;
        @Bind(R.id.tv_eventDetail_wgdAct)
        TextView tvEventDetail;
        @Bind(R.id.iv_text_expend_open)
        ImageView ivTextExpend;
        @Bind(R.id.et_alarm_man_releaseAct)
        EditText etAlarmManReleaseAct;
        @Bind(R.id.btn_alarmCallPhone_rtAct)
        Button btnAlarmCallPhone;
        @Bind(R.id.et_release_man_releaseAct)
        EditText etReleaseManReleaseAct;
        @Bind(R.id.btn_releaseCallPhone_rtAct)
        Button btnReleaseCallPhone;
        @Bind(R.id.gv_video_wlAct)
        MyGridView gvVideo;
        @Bind(R.id.gv_wait_law_detail)
        MyGridView gv_wait_law_detail;
        @Bind(R.id.iv_head_waitGetting)
        ImageView ivHeader;
        @Bind(R.id.tv_eventAtt)
        TextView tvEventAtt;
        @Bind(R.id.tv_eventTime_rtAct)
        TextView tvEventTime;
        @Bind(R.id.tv_must_red1)
        TextView tvRed1;
        @Bind(R.id.et_event_time_releaseAct)
        EditText etEvntTime;
        @Bind(R.id.tv_eventAdd_rtAct)
        TextView tvEventAdd;
        @Bind(R.id.tv_red2)
        TextView tvRed2;
        @Bind(R.id.tv_eventpeople_rtAct)
        TextView tvEventPeople;
        @Bind(R.id.et_event_people_releaseAct)
        EditText etEventPeople;
        @Bind(R.id.tv_dell_man_rtAct)
        TextView tvDellMan;
        @Bind(R.id.et_dell_man_releaseAct)
        EditText etDellMan;
        @Bind(R.id.btn_dellCallPhone_rtAct)
        Button btnDellPhone;
        @Bind(R.id.tv_alarm_man_rtAct)
        TextView tvAlarmMan;
        @Bind(R.id.tv_release_man_rtAct)
        TextView tvReleaseMan;
        @Bind(R.id.tv_red3)
        TextView tvRed3;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for item_event_detail rows, bound the same way. A recycled holder keeps the grids,
     * tags and listeners set by an earlier row's callbacks until a new response replaces them.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_eventDept_eventDetail)
        TextView tvEventDeptEventDetail;
        @Bind(R.id.tv_lawState_eventDetail)
        TextView tvLawStateEventDetail;
        @Bind(R.id.et_law_man_fillResult)
        EditText etLawManFillResult;
        @Bind(R.id.tv_textResult_eventDetail)
        TextView tvTextResultEventDetail;
        @Bind(R.id.tv_photo_rtAct)
        TextView tvPhotoRtAct;
        @Bind(R.id.tv_video_rtAct)
        TextView tvVideoRtAct;
        @Bind(R.id.ll_allResult_eventDetail)
        LinearLayout llAllResultEventDetail;
        @Bind(R.id.tv_affirmTime_eventDetail)
        TextView tvAffirmTimeEventDetail;
        @Bind(R.id.tv_endTime_eventDetail)
        TextView tvEndTimeEventDetail;
        @Bind(R.id.ll_endTime_evenDetail)
        LinearLayout llEndTime;
        @Bind(R.id.ll_affirmTime_eventDetail)
        LinearLayout llAffirmTime;
        @Bind(R.id.gv_video_deptDetail_wlAct)
        MyGridView gvVideoDeptDetail;
        @Bind(R.id.gv_wait_law_detail)
        MyGridView mMyGridView;
        @Bind(R.id.v_line1)
        View line1;
        @Bind(R.id.v_line2)
        View line2;
        @Bind(R.id.v_line3)
        View line3;
        @Bind(R.id.v_line4)
        View line4;
        @Bind(R.id.v_line5)
        View line5;
        @Bind(R.id.v_line6)
        View line6;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds no views; onBindViewHolder has an empty branch for it.
     */
    public static class BottomViewHolder extends RecyclerView.ViewHolder {

        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }


}
