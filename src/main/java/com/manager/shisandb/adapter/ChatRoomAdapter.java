/*
 * Binds a list of ChatMsgBean rows into item_im_recording views, showing one of two bubbles per
 * row, and runs a tap-to-play flow for voice rows. A tap stops any playing clip, stores the row in
 * lastPosition, starts that row's AnimationDrawable and builds a completion listener.
 * downLoadVoiceURL then asks the API for the clip's web URL, downVoice fetches it with OkHttp,
 * writeResponseBodyToDisk saves it and sets the shared path field, and a message to the handler
 * calls playVoice. Image and video rows open GalleryViewPager or VideoPlayerActivity using the
 * lists the setters supply, and no setter notifies the RecyclerView.
 */
package com.manager.shisandb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.manager.shisandb.MyApp;
import com.manager.shisandb.R;
import com.manager.shisandb.activity.VideoPlayerActivity;
import com.manager.shisandb.bean.ChatMsgBean;
import com.manager.shisandb.bean.DownLoadResult;
import com.manager.shisandb.utils.DeptUtils;
import com.manager.shisandb.utils.FileSaveUtil;
import com.manager.shisandb.utils.MediaManager;
import com.manager.shisandb.utils.UiUtils;
import com.manager.shisandb.view.GalleryViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Chat history list. Each row shows either the "mine" or the "other" bubble, chosen by comparing
 * myDept with the sender's member name. Voice rows download their clip on tap and play it through
 * MediaManager's one player.
 */
public class ChatRoomAdapter extends RecyclerView.Adapter<ChatRoomAdapter.ViewHolder> {
    /**
     * Local file of the clip most recently saved by writeResponseBodyToDisk; playVoice reads it,
     * so a later download replaces what is played next.
     */
    private String path;
    /**
     * Compared with each bean's member name to choose the "mine" bubble; equals is called on it,
     * so it must not be null.
     */
    private String myDept;
    private Activity act;
    /** 当前语音播放完时复位图标; 播放器在 MediaManager 里 */
    private MediaPlayer.OnCompletionListener completion;
    /**
     * Passed whole to GalleryViewPager as "imagelist"; openImage turns a newest-first index into
     * an index into this list.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /** 由 LawDiscussDetailActivity 按倒序 (最新在前) 建: 倒序下标 -> 倒序图片下标 */
    private HashMap<Integer, Integer> imagePosition = new HashMap<>();
    /**
     * Local video file paths; playVideo matches a video message's URL against each path's file
     * name.
     */
    private List<String> vedioPathList = new ArrayList<>();
    /**
     * Position of the row last tapped for voice, starting at 0. Rebinding any other row resets its
     * icon to the static frame.
     */
    private int lastPosition;
    /**
     * Animation on the icon of the row tapped last; kept in a field so the next tap and the
     * completion listener can stop it.
     */
    private AnimationDrawable anim;
    private List<ChatMsgBean> mDatas = new ArrayList<>();
    /**
     * One client reused for every clip download.
     */
    private final OkHttpClient client = new OkHttpClient();
    private ArrayList<Integer> voiceItem = new ArrayList<>();
    /**
     * Positions whose time label is hidden; setmDatas replaces it together with the rows.
     */
    private ArrayList<Integer> timeIndex = new ArrayList<>();

    /**
     * Keeps the given list reference rather than a copy; timeIndex starts empty, so every row
     * shows its time until setmDatas supplies positions.
     */
    public ChatRoomAdapter(Activity act, List<ChatMsgBean> data, String myDept) {
        this.mDatas = data;
        this.act = act;
        this.myDept = myDept;
    }

    /**
     * Holds both bubbles of a row; holders are reused, so each bind must set every visibility
     * again for the side and type it chooses.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_im_record_time)
        TextView tvIMTime;

        @Bind(R.id.ll_im_record_mine)
        LinearLayout llIMMine;
        @Bind(R.id.tv_im_mine_content)
        TextView tvIMMineContent;

        @Bind(R.id.ll_im_record_other)
        LinearLayout llIMOther;
        @Bind(R.id.tv_im_other_content)
        TextView tvIMOtherContent;

        @Bind(R.id.tv_im_mine_dept)
        TextView tvMineDept;
        @Bind(R.id.tv_im_other_dept)
        TextView tvOtherDept;
        @Bind(R.id.iv_im_mine_voice)
        ImageView ivMineVoice;
        @Bind(R.id.iv_im_other_voice)
        ImageView ivOtherVoice;
        @Bind(R.id.ll_mine_voice)
        LinearLayout llMineVoice;
        @Bind(R.id.ll_other_voice)
        LinearLayout llOtherVoice;
        @Bind(R.id.iv_im_mine_header)
        ImageView ivMyHeader;
        @Bind(R.id.iv_im_other_header)
        ImageView ivOtherHeader;
        ImageView ivMineMedia;
        ImageView ivOtherMedia;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Found by id rather than by @Bind; these are the image/video thumbnails that
            // showContent fills.
            ivMineMedia = (ImageView) itemView.findViewById(R.id.chat_iv_mine_media);
            ivOtherMedia = (ImageView) itemView.findViewById(R.id.chat_iv_other_media);
        }
    }

    /**
     * Moves work from OkHttp's background callback thread onto this Handler's thread, and drops
     * messages once the activity is destroyed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!act.isDestroyed()) {
                switch (msg.what) {
                    // Sent by downVoice once the clip is saved; obj is the tapped row view.
                    case 111:
                        View v = (View) msg.obj;
                        playVoice(v);
                        break;
                    // For this case obj must be a ViewHolder, and only its mine icon is changed.
                    case 3:
                        ViewHolder holder = (ViewHolder) msg.obj;
                        holder.ivMineVoice.setBackgroundResource(R.mipmap.icon_voice_right_3);
                        break;
                }
            }
        }
    };

    /**
     * Acts as a toggle: when nothing plays it starts path with the listener built by the last tap;
     * when a clip plays it stops it and restores the static icon chosen by v's "my"/"other" tag.
     */
    private void playVoice(View v) {
        if (!MediaManager.getInstance().isPlaying()) {
            Log.v("test", "开始");
            MediaManager.getInstance().playSound(path, completion);
        } else {
            Log.v("test", "停止");
            MediaManager.getInstance().stopPlay();
            if (((String) v.getTag()).equals("my")) {
                v.findViewById(R.id.iv_im_mine_voice).setBackgroundResource(R.drawable.bitmap_right3);
            } else {
                v.findViewById(R.id.iv_im_other_voice).setBackgroundResource(R.drawable.bitmap_left3);
            }
        }
    }

    /**
     * Rows and hidden-time positions are swapped together because timeIndex entries are positions
     * into mDatas.
     */
    public void setmDatas(List<ChatMsgBean> mDatas, ArrayList<Integer> tList) {
        this.mDatas = mDatas;
        this.timeIndex = tList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_recording, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ChatMsgBean bean = mDatas.get(position);
        // For example, timeIndex [1, 2] with four rows shows the time on rows 0 and 3 only.
        if (timeIndex.contains(position)) {
            holder.tvIMTime.setVisibility(View.GONE);
        } else {
            holder.tvIMTime.setVisibility(View.VISIBLE);
            holder.tvIMTime.setText(bean.getSendTime());
        }
        // The tag records which bubble was chosen; playVoice, the click handler and the completion
        // listener read it back to pick the icon view.
        if (myDept.equals(bean.getMemberName())) {
            holder.itemView.setTag("my");
            holder.llIMOther.setVisibility(View.GONE);
            holder.llIMMine.setVisibility(View.VISIBLE);
            // msgType 3 marks a voice message, which shows the voice icon instead of text.
            if (bean.getMsgType() == 3) {
                holder.llMineVoice.setVisibility(View.VISIBLE);
                holder.ivMineVoice.setVisibility(View.VISIBLE);
                holder.tvIMMineContent.setVisibility(View.GONE);
                holder.ivMineMedia.setVisibility(View.GONE);
            } else {
                holder.ivMineVoice.setVisibility(View.GONE);
                holder.llMineVoice.setVisibility(View.GONE);
                holder.tvIMMineContent.setVisibility(View.VISIBLE);
                showContent(holder.tvIMMineContent, holder.ivMineMedia, bean, position);
            }
            holder.tvMineDept.setText(bean.getMemberName());
            DeptUtils.setDeptImage(holder.ivMyHeader, bean.getMemberName());
        } else {
            holder.itemView.setTag("other");
            holder.llIMMine.setVisibility(View.GONE);
            holder.llIMOther.setVisibility(View.VISIBLE);
            if (bean.getMsgType() == 3) {
                holder.llOtherVoice.setVisibility(View.VISIBLE);
                holder.ivOtherVoice.setVisibility(View.VISIBLE);
                holder.tvIMOtherContent.setVisibility(View.GONE);
                holder.ivOtherMedia.setVisibility(View.GONE);
            } else {
                holder.tvIMOtherContent.setVisibility(View.VISIBLE);
                showContent(holder.tvIMOtherContent, holder.ivOtherMedia, bean, position);
                holder.llOtherVoice.setVisibility(View.GONE);
                holder.ivOtherVoice.setVisibility(View.GONE);
            }
            holder.tvOtherDept.setText(bean.getMemberName());
            DeptUtils.setDeptImage(holder.ivOtherHeader, bean.getMemberName());
        }
        // Rebinding restores the static icon of every row but the last tapped one, so after
        // notifyDataSetChanged the earlier row no longer shows a stale animation frame and the
        // row whose clip is starting keeps its animation.
        if (lastPosition != position) {
            if (((String) holder.itemView.getTag()).equals("my")) {
                holder.ivMineVoice.setBackgroundResource(R.drawable.bitmap_right3);
            } else {
                holder.ivOtherVoice.setBackgroundResource(R.drawable.bitmap_left3);
            }
        }
        // The listener captures the bound position and holder and re-reads the bean from mDatas
        // when clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mDatas.get(position).getMsgType() == 3) {
                    // notifyDataSetChanged rebinds on a later layout pass, after lastPosition is
                    // updated below, so the old row gets its static icon back while the new row
                    // keeps its animation.
                    if (MediaManager.getInstance().isPlaying()) {
                        MediaManager.getInstance().stopPlay();
                        anim.stop();
                        notifyDataSetChanged();
                    }
                    lastPosition = position;
                    // The download finishes in the background; anim and completion are set below
                    // on this thread before the handler can run playVoice.
                    downLoadVoiceURL(mDatas.get(position).getId(), v);
                    if (((String) v.getTag()).equals("my")) {
                        holder.ivMineVoice.setBackgroundResource(R.drawable.anima_right);
                        anim = (AnimationDrawable) holder.ivMineVoice.getBackground();
                    } else {
                        holder.ivOtherVoice.setBackgroundResource(R.drawable.anima_left);
                        anim = (AnimationDrawable) holder.ivOtherVoice.getBackground();
                    }
                    anim.start();
                    // Rebuilt on each tap so that completion stops this row's animation and resets
                    // this row's icon through the tapped view v.
                    completion = new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            anim.stop();
                            if (((String) v.getTag()).equals("my")) {
                                v.findViewById(R.id.iv_im_mine_voice).setBackgroundResource(R.drawable.bitmap_right3);
                            } else {
                                v.findViewById(R.id.iv_im_other_voice).setBackgroundResource(R.drawable.bitmap_left3);
                            }
                        }
                    };
                }
            }
        });
    }

    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }

    public void setImagePosition(HashMap<Integer, Integer> imagePosition) {
        this.imagePosition = imagePosition;
    }

    public void setVedioPathList(List<String> vedioPathList) {
        this.vedioPathList = vedioPathList;
    }

    /** 1 文字 (URL 编码, 含表情), 2 图片 (网址), 4 视频 (网址, 本地副本在 vedioPathList) */
    private void showContent(TextView tv, ImageView iv, final ChatMsgBean bean, final int position) {
        // Types 2 and 4 show the thumbnail and hide the text; every other type shows decoded text.
        final int type = bean.getMsgType();
        boolean media = type == 2 || type == 4;
        tv.setVisibility(media ? View.GONE : View.VISIBLE);
        iv.setVisibility(media ? View.VISIBLE : View.GONE);
        // Cleared for text rows so a reused holder does not keep an earlier media row's click
        // action.
        iv.setOnClickListener(!media ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 2) openImage(position);
                else playVideo(bean.getWordContent());
            }
        });
        if (type == 2) {
            ImageLoader.getInstance().displayImage(bean.getWordContent(), iv);
        } else if (type == 4) {
            iv.setImageResource(R.drawable.chat_video);
        } else {
            // If decoding throws, for example on a '%' not followed by two hex digits, the raw
            // content is shown instead.
            try {
                tv.setText(URLDecoder.decode(bean.getWordContent(), "UTF-8"));
            } catch (Exception e) {
                tv.setText(bean.getWordContent());
            }
        }
    }

    private void openImage(int position) {
        // imagePosition 的键和值都按最新在前数, imageList 是最早在前
        Integer imageIndex = imagePosition.get(getItemCount() - 1 - position);
        Intent intent = new Intent(act, GalleryViewPager.class);
        intent.putStringArrayListExtra("imagelist", imageList);
        // Converts back to an index into imageList; with 5 rows, tapping position 1 looks up key
        // 3, and if that maps to 0 with 4 images, the gallery opens at 4 - 1 - 0 = 3. A missing
        // key opens it at 0.
        intent.putExtra("position", imageIndex == null ? 0 : imageList.size() - 1 - imageIndex);
        act.startActivity(intent);
    }

    /**
     * Matches by file name only: ".../a/clip.mp4" gives "clip.mp4", which is compared with each
     * local path's name; the first match opens, and with no match nothing happens.
     */
    private void playVideo(String url) {
        String name = url.substring(url.lastIndexOf("/") + 1);
        for (String p : vedioPathList) {
            if (p != null && new File(p).getName().equals(name)) {
                Intent intent = new Intent(act, VideoPlayerActivity.class);
                intent.putExtra("path", p);
                act.startActivity(intent);
                return;
            }
        }
    }

    /**
     * Requests download entries for the message id under type "im" and passes the first entry's
     * web URL on; a null body, an empty list or a failed call ends the chain without playing.
     */
    private void downLoadVoiceURL(Long id, final View v) {
        Call<DownLoadResult> call = MyApp.getNetApi().getDownLoad(String.valueOf(id), "im");
        call.enqueue(new retrofit2.Callback<DownLoadResult>() {

            @Override
            public void onResponse(Call<DownLoadResult> call, Response<DownLoadResult> response) {
                if (response.body() == null) return;
                List<DownLoadResult.DataBean> data = response.body().getData();
                if (!data.isEmpty()) {
                    String webUrl = data.get(0).getWebUrl();
                    downVoice(webUrl, v);
                }
            }

            @Override
            public void onFailure(Call<DownLoadResult> call, Throwable t) {

            }
        });
    }

    /**
     * A response that succeeds and is fully written posts message 111 with the tapped view; a
     * network failure shows a toast instead.
     */
    private void downVoice(final String webUrl, final View v) {
        Request request = new Request.Builder()
                .url(webUrl)
                .build();
        final okhttp3.Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                UiUtils.showToast("联网失败");
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The file name is the URL's last segment, so ".../voice/123.amr" becomes
                    // "123.amr" and downloading the same URL again overwrites that file.
                    String voiceName = webUrl.substring(webUrl.lastIndexOf("/") + 1, webUrl.length());
                    boolean success = writeResponseBodyToDisk(response.body(), voiceName);
                    if (success) {
                        Message message = new Message();
                        message.what = 111;
                        message.obj = v;
                        handler.sendMessage(message);
                    }
                }
            }
        });
    }

    /**
     * Copies the body to MEDIA_PATH + name in 4096-byte chunks and sets path before copying; any
     * IOException, including one thrown while closing the streams, makes it return false.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, String name) {
        try {
            File sampleDir = new File(FileSaveUtil.MEDIA_PATH);
            if (!sampleDir.exists()) {
                sampleDir.mkdirs();
            }
            path = FileSaveUtil.MEDIA_PATH + name;
            File file = new File(path);

            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] fileReader = new byte[4096];
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);
                // read returns -1 at end of stream, and each write covers only the bytes actually
                // read.
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) break;
                    outputStream.write(fileReader, 0, read);
                    fileSizeDownloaded += read;

                }
                outputStream.flush();
                return true;
            } catch (IOException e) {
                Log.e("test", "e1=" + e.toString());
                return false;
            } finally {
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
            }
        } catch (IOException e) {
            Log.e("test", "e2=" + e.toString());
            return false;
        }
    }

    /**
     * openImage also uses this count to turn a position into a newest-first index.
     */
    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
