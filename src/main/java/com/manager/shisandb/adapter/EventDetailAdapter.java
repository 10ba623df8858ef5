/*
 * Shows how far each department has handled an event, one row per department bean, and for handled
 * rows loads that department's videos and pictures from the network into two grids. setmDatas
 * stores the list and maps each bean id to its index, and onBindViewHolder fills a row according
 * to its response state. For state 2 it starts getVideo and listdown, whose callbacks fill the
 * grids, cache per-position lists in mVideoHash and mPicHash, and install click listeners. A video
 * click either plays a file already downloaded, found through the parallel filePath and
 * playVideoPath lists, or posts to the handler, which runs downVideo. The download writes through
 * writeResponseBodyToDisk and posts back, so the handler records and plays the file.
 */
package com.manager.shisandb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.manager.shisandb.MyApp;
import com.manager.shisandb.R;
import com.manager.shisandb.activity.VideoPlayerActivity;
import com.manager.shisandb.bean.DownLoadResult;
import com.manager.shisandb.bean.ListDownResult;
import com.manager.shisandb.bean.NewEventDetail;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class EventDetailAdapter extends RecyclerView.Adapter<EventDetailAdapter.ViewHolder> {

    /**
     * Replaced on every picture response, so it holds only the adapter given to the last row that
     * received pictures.
     */
    ClassificationListAdapter mClassificationListAdapter;
    /**
     * Replaced wholesale by setmDatas, which also fills idPositions from it. The two must stay in
     * step for clicks to resolve.
     */
    private ArrayList<NewEventDetail.DataBean.DeptsBean> mDataList = new ArrayList<NewEventDetail.DataBean.DeptsBean>();
    private ArrayList<Integer> positionList = new ArrayList<>();
    /**
     * Local paths of downloaded videos, index-aligned with filePath. Only the handler's case 111
     * appends to either list.
     */
    private ArrayList<String> playVideoPath = new ArrayList<String>();
    /**
     * File names, taken as the last URL segment, of videos already downloaded. A click checks this
     * list first, and a name found here is played from disk instead of being fetched again.
     */
    private ArrayList<String> filePath = new ArrayList<String>();
    /**
     * One client serves every video download, so the downloads share its connection pool and
     * threads.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Rebuilt on each picture click from the clicked row's cached picture beans.
     */
    private List<String> urllist;
    /**
     * Holds either the list built by the last video response or the list of the last clicked row.
     * It is reassigned, never cleared.
     */
    private ArrayList<String> videoPath = new ArrayList<>();
    /**
     * Keyed by the adapter position at response time. A click maps the grid's tagged bean id back
     * to a position through idPositions to pick its list.
     */
    private HashMap<Integer, ArrayList> mVideoHash = new HashMap<>();
    /**
     * Picture beans, meaning entries whose URL extension is not mp4, per adapter position.
     * listdown fills it and the picture click reads it.
     */
    private HashMap<Integer, ArrayList> mPicHash = new HashMap<>();
    /**
     * Maps each bean id to its index in mDataList, as filled by setmDatas. Click handlers use it
     * to find a row from the id stored in the grid's tag.
     */
    private HashMap<Integer, Integer> idPositions = new HashMap<>();
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the adapter. OkHttp callbacks post here to reach that thread before starting an activity.
     * Messages arriving after the activity is destroyed are dropped. 111 records a downloaded file
     * (obj: its name and local path) in filePath and playVideoPath and plays it; 112 downloads the
     * Bundle's "s" URL for row id "ids".
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (!act.isDestroyed()){
                switch (msg.what) {
                    case 111:
                        String[] saved = (String[]) msg.obj;
                        filePath.add(saved[0]);
                        playVideoPath.add(saved[1]);
                        playVideo(saved[1]);
                        break;
                    case 112:
                        Bundle bundle = (Bundle) msg.obj;
                        String s = bundle.getString("s");
                        int position = bundle.getInt("position");
                        int ids = bundle.getInt("ids");
                        downVideo(s, position,ids);
                        break;
                    default:
                        break;
                }
            }
        }
    };
    /**
     * Replaced on each video response, in the same way as mClassificationListAdapter.
     */
    private DownVedioAdapter videoAdapter;
    private Activity act;
    /**
     * Set by every onBindViewHolder call, so it holds the action number of whichever row was bound
     * last. writeResponseBodyToDisk uses it as a folder name.
     */
    private String eventActionNo;
    /**
     * Local file of the download being written. It is set inside writeResponseBodyToDisk and read
     * right after, under the same lock, in downVideo.
     */
    private String path;

    /**
     * The activity supplies colors, starts the player and the gallery, and gates the handler
     * through isDestroyed.
     */
    public EventDetailAdapter(Activity act) {
        this.act = act;
    }

    /**
     * Keeps the given list itself, does not notify the RecyclerView, and does not clear
     * idPositions. Example: ids [7, 3, 9] give {7→0, 3→1, 9→2}. An id from an earlier list that is
     * absent now keeps its old index. If two beans share an id, the later index wins.
     */
    public void setmDatas(ArrayList<NewEventDetail.DataBean.DeptsBean> mDatas) {
        this.mDataList = mDatas;
        int i = 0;
        for (NewEventDetail.DataBean.DeptsBean bean : mDatas){
            idPositions.put(bean.getId(),i);
            i++;
        }
    }
    /**
     * get returns null for an id never passed through setmDatas, and unboxing that null throws
     * NullPointerException. Both click handlers catch it and ignore the click.
     */
    public int getBeanPotision(int id){
        int index = idPositions.get(id);
        return index;
    }
    @Override
    public EventDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item itself; parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_event_detail, parent, false);
        // All view fields are bound inside the ViewHolder constructor.
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override

    public void onBindViewHolder(ViewHolder holder, int position) {
        // A recycled holder keeps whatever its previous row set. Every handled state therefore
        // sets the visibility of all three sections it controls.
        NewEventDetail.DataBean.DeptsBean deptsBean = mDataList.get(position);
        eventActionNo = deptsBean.getActionNo();
        holder.tvEventDeptEventDetail.setText(deptsBean.getActionDepName());
        // A state of 0 hides all result sections, 1 shows only the affirm time, and 2 shows every
        // section and loads the media. Any other value leaves the holder as the previous row left
        // it.
        switch (deptsBean.getIsResponse()) {
            case 0:
                //待响应
                holder.tvLawStateEventDetail.setText(R.string.event_detail_result_unlaw);
                holder.tvLawStateEventDetail.setTextColor(ContextCompat.getColor(act, R.color.title_bg_00aaff));
                holder.llAllResultEventDetail.setVisibility(View.GONE);
                holder.llAffirmTime.setVisibility(View.GONE);
                holder.llEndTime.setVisibility(View.GONE);
                break;
            case 1:
                //正在处理
                holder.tvLawStateEventDetail.setText(R.string.event_detail_result_lawing);
                holder.tvLawStateEventDetail.setTextColor(ContextCompat.getColor(act, R.color.color_orange));
                holder.llEndTime.setVisibility(View.GONE);
                holder.llAllResultEventDetail.setVisibility(View.GONE);
                holder.llAffirmTime.setVisibility(View.VISIBLE);
                holder.tvAffirmTimeEventDetail.setText(deptsBean.getResponseTime());
                break;
            case 2:
                //已处理
                holder.llAllResultEventDetail.setVisibility(View.VISIBLE);
                holder.llAffirmTime.setVisibility(View.VISIBLE);
                holder.llEndTime.setVisibility(View.VISIBLE);
                holder.tvLawStateEventDetail.setText(R.string.event_detail_result_lawed);
                holder.tvLawStateEventDetail.setTextColor(ContextCompat.getColor(act, R.color.title_bg_00aaff));
                holder.etLawManFillResult.setText(deptsBean.getPerformPeople());
                // The performer's name sits in an EditText, but it is disabled so a handled row
                // cannot be edited.
                holder.etLawManFillResult.setEnabled(false);
                holder.tvTextResultEventDetail.setText(deptsBean.getTextDetails());
                holder.tvAffirmTimeEventDetail.setText(deptsBean.getResponseTime());
                holder.tvEndTimeEventDetail.setText(deptsBean.getPerformOverTime());
                // Both requests are asynchronous; an answer that comes after the holder has been
                // rebound to another row is dropped.
                getVideo(holder, deptsBean.getId(), position);
                listdown(holder,deptsBean.getId(), position);

                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.gv_wait_law_detail)
        MyGridView mMyGridView;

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
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Requests the media list for bean id ids and fills the row's video grid with the entries
     * whose extension is mp4. index is the adapter position at bind time, and the response is
     * applied only if the holder still shows that position.
     */
    private void getVideo(final ViewHolder holder, final int ids, final int index) {
        Call<DownLoadResult> call = MyApp.getNetApi().getDownLoad(String.valueOf(ids), "lzz");
        call.enqueue(new retrofit2.Callback<DownLoadResult>() {
            @Override
            public void onResponse(Call<DownLoadResult> call, Response<DownLoadResult> response) {
                // Retrofit gives a null body both for a non-2xx response and for an empty one, so
                // both cases end here with a toast.
                DownLoadResult body = response.body();
                if (body == null) {
                    UiUtils.showToast("加载图片失败");
                    return;
                }
                // The holder shows another row now; that row's own bind asks for its videos.
                if (holder.getAdapterPosition() != index) return;
                //取得data中的数据
                List<DownLoadResult.DataBean> data = body.getData();
                //判断数据是否为空
                if (data != null && !data.isEmpty()) {
                    // Copy of the URLs kept for mVideoHash, separate from the list handed to the
                    // grid adapter.
                    ArrayList<String> itemVideoPath = new ArrayList<>();
                    // A new list for each response, so the grid given it and a list a click
                    // pointed videoPath at are never cleared by another row's response.
                    videoPath = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        DownLoadResult.DataBean dataBean = data.get(i);
                        String webUrl = dataBean.getWebUrl();
                        // The extension is everything after the last dot, and the match is
                        // case-sensitive. Example: …/a/b.mp4 gives mp4, and …/a/b.MP4 is skipped.
                        String substring = webUrl.substring(webUrl.lastIndexOf(".") + 1, webUrl.length());
                        if (substring.equals("mp4")) {
                            videoPath.add(webUrl);
                        }
                    }
                    // Each response gets a fresh grid adapter, so each row's grid owns its own
                    // adapter and list.
                    videoAdapter = new DownVedioAdapter(act);
                    holder.gvVideoDeptDetail.setAdapter(videoAdapter);

                    // The bean id goes in the tag, not the position, so the click handler resolves
                    // the position through idPositions.
                    holder.gvVideoDeptDetail.setTag(ids);
                    videoAdapter.setDataList(videoPath);
                    videoAdapter.notifyDataSetChanged();
                    itemVideoPath.addAll(videoPath);
                    // The list is keyed by position so that a click can reach it from the grid's
                    // tagged id through getBeanPotision.
                    mVideoHash.put(index, itemVideoPath);
                    holder.gvVideoDeptDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // -1 means the tag could not be read or resolved, in which case the
                            // click is ignored.
                            int MyPosition = -1;
                            try {
                                int index = (int) parent.getTag();
                                MyPosition = getBeanPotision(index);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (MyPosition != -1) {
                                ArrayList<String> arrayList = mVideoHash.get(MyPosition);
                                // Repoints videoPath at this row's list; downVideo takes the file
                                // name from the URL it is given.
                                videoPath = arrayList;
                                // position is the clicked cell's index. The cached list holds the
                                // same URLs in the same order as the grid's list, so that index
                                // selects the clicked video.
                                String s = videoPath.get(position);
                                String s1 = s.substring(26, s.length());
                                // The file name is the last path segment, e.g. …/v/clip.mp4 gives
                                // clip.mp4. downVideo records names in this same form.
                                String fileName = s.substring(s.lastIndexOf("/") + 1, s.length());
                                if (filePath.contains(fileName)) {
                                    // filePath and playVideoPath are filled in parallel
                                    playVideo(playVideoPath.get(filePath.indexOf(fileName)));
                                } else {
                                    // The request goes through the handler rather than calling
                                    // downVideo directly, so it is dropped if the activity is
                                    // already gone.
                                    android.os.Message message = new android.os.Message();
                                    message.what = 112;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("s", s);
                                    bundle.putInt("position", position);
                                    bundle.putInt("ids", ids);
                                    message.obj = bundle;
                                    handler.sendMessage(message);
                                }
                            }


                        }
                    });
                }
            }
            // On a network or conversion failure the row's video grid keeps whatever it showed
            // before.
            @Override
            public void onFailure(Call<DownLoadResult> call, Throwable t) {
                UiUtils.showToast("加载图片失败");
            }
        });
    }

    /**
     * Passes the local file path to VideoPlayerActivity under the extra key "path".
     */
    private void playVideo(String path) {
        Intent intent = new Intent(act, VideoPlayerActivity.class);
        intent.putExtra("path", path);
        act.startActivity(intent);
    }

    /**
     * The response callback runs on an OkHttp thread. After a successful write it hands the file
     * name and local path to the handler, which records and plays them on its own thread.
     */
    private void downVideo(String url, final int position, final int id) {

        Request request = new Request.Builder()
                .url(url)
                .build();
        okhttp3.Call newCall = client.newCall(request);
        newCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // Nothing is recorded on failure, so the next click on the same video tries the
                // download again.
                UiUtils.showToast("联网失败");
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // A non-2xx response writes nothing and posts nothing.
                if (response.isSuccessful()) {
                    // One download writes at a time, so path is still this download's file below.
                    synchronized (EventDetailAdapter.this) {
                        // id, the bean id, names the subfolder the file goes into.
                        boolean written = writeResponseBodyToDisk(response.body(),id);
                        if (written) {
                            // This uses the same last-segment rule as the click handler, so the
                            // name recorded in filePath matches the name a later click looks up.
                            String filename = url.substring(url.lastIndexOf("/") + 1, url.length());
                            android.os.Message message = new android.os.Message();
                            message.what = 111;
                            // path is read inside the lock, before another download can overwrite
                            // it.
                            message.obj = new String[]{filename, path};
                            handler.sendMessage(message);
                        }
                    }
                }
            }

        });
    }

    /**
     * Streams the body to MEDIA_PATH/eventActionNo/id/<millis>.mp4 and stores that path in the
     * path field before writing. It returns true once all bytes are written and flushed, and false
     * on any IOException while opening, reading, writing or closing.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, int id) {
        try {
            File sampleDir = new File(FileSaveUtil.MEDIA_PATH +eventActionNo + "/" + id + "/");
            // mkdirs creates every missing parent folder. If it cannot, the FileOutputStream below
            // throws and the method returns false.
            if (!sampleDir.exists()) {
                //递归创建文件夹
                sampleDir.mkdirs();
            }
            // The name is the current time in milliseconds, so repeated downloads of one URL land
            // in distinct files. Example: eventActionNo A12 and id 7 give MEDIA_PATH +
            // "A12/7/<millis>.mp4".
            path = FileSaveUtil.MEDIA_PATH + eventActionNo + "/" + id + "/" + System.currentTimeMillis() + ".mp4";
            File file = new File(path);
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // 4 KB buffer. The loop copies chunks until read returns -1 at the end of the
                // stream.
                byte[] fileReader = new byte[4096];
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) break;
                    outputStream.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                }
                outputStream.flush();
                return true;
            } catch (IOException e) {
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
     * Requests the same bean id's media list through a second net API call and fills the picture
     * grid with the entries whose extension is not mp4. The same holder-position check as in
     * getVideo guards the response.
     */
    private void listdown(final ViewHolder holder, final int ids, final int index) {
        String id = String.valueOf(ids);
        Call<ListDownResult> call = MyApp.getNetApi().listgetFillimage(id, "lzz");
        call.enqueue(new retrofit2.Callback<ListDownResult>() {
            @Override
            public void onResponse(Call<ListDownResult> call,  Response<ListDownResult> response) {
                //取得result对象
                ListDownResult result = response.body();
                if (result == null) {
                    UiUtils.showToast("请求失败");
                    return;
                }
                // The holder shows another row now; that row's own bind asks for its pictures.
                if (holder.getAdapterPosition() != index) return;
                //取得data中的数据
                List<ListDownResult.DataBean> data = result.getData();
                //判断数据是否为空
                if (data != null && data.size()> 0) {
                    //进行数据的填充
                    ArrayList<ListDownResult.DataBean> picData = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        ListDownResult.DataBean dataBean = data.get(i);
                        String webUrl = dataBean.getWebUrl();
                        String substring = webUrl.substring(webUrl.lastIndexOf(".") + 1, webUrl.length());
                        // Any extension other than exactly mp4 counts as a picture, including one
                        // in a different letter case.
                        if (!substring.equals("mp4")) {
                            picData.add(dataBean);
                        }
                    }
                    mClassificationListAdapter= new ClassificationListAdapter(act, picData);
                    holder.mMyGridView.setAdapter(mClassificationListAdapter);
                    // The tag and the cached list are set only when the response carried data.
                    holder.mMyGridView.setTag(ids);
                    mPicHash.put(index,picData);

                }
                // Unlike the video grid's listener, this one is installed even when the response
                // carried no data. The grid then keeps whatever tag and adapter it already had.
                holder.mMyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        int MyPosition = -1;
                        try {
                        // A null tag makes this cast throw; the catch below leaves MyPosition at
                        // -1.
                        int index = (int) parent.getTag();
                        MyPosition = getBeanPotision(index);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (MyPosition != -1) {
                            ArrayList<ListDownResult.DataBean> arrayList = mPicHash.get(MyPosition);
                            //发送图片
                            urllist = new ArrayList<String>();

                            // URLs are rebuilt in the cached order, the same picData list the grid
                            // adapter was given, so position picks the clicked picture's URL.
                            for (int i = 0; i < arrayList.size(); i++) {
                                urllist.add(arrayList.get(i).getWebUrl());
                            }
                            // The gallery receives only the clicked URL, as the one-entry list it
                            // reads under "imagelist", not the whole list.
                            String s = urllist.get(position);
                            Intent intent = new Intent(act, GalleryViewPager.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("imagelist", new ArrayList<>(Collections.singletonList(s)));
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
}
