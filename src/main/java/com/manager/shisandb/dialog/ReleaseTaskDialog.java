/*
 * Shows one prompt chosen by id and, for the two confirmation prompts, publishes a law-enforcement
 * event and then uploads its videos. initView picks the text and button layout from id, and
 * onClick either closes the dialog or, for ids 5 and 6 on the confirm button, calls releaseTask.
 * releaseTask posts the event; on success it sends a push notice, stores the returned taskId and
 * starts an upload chain. In that chain each uploadVideo callback posts a message to mHandler,
 * which sends the next head of videoPath until the list is empty and then calls
 * listener.onComplete. videoPath and taskId are shared by the release callback, the upload
 * callbacks and the handler.
 */
package com.manager.shisandb.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.manager.shisandb.MyApp;
import com.manager.shisandb.R;
import com.manager.shisandb.activity.ReleaseTaskActivity;
import com.manager.shisandb.bean.LawEnforcementTask;
import com.manager.shisandb.bean.ReleaseTaskResult;
import com.manager.shisandb.bean.TestResult;
import com.manager.shisandb.bean.UploadResultBean;
import com.manager.shisandb.utils.ButtonUtil;
import com.manager.shisandb.utils.UiUtils;
import com.manager.shisandb.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReleaseTaskDialog extends BaseDialog{

    /**
     * Message codes for mHandler. SUCCESS follows a status-0 upload whose path was already
     * removed, FAILE follows any other outcome with the failed path still at the head, and FINISH
     * ends the chain.
     */
    private static final int MSG_UPLOADVIDEO_SUCCESS = 1;
    private static final int MSG_UPLOADVIDEO_FAILE = 2;
    private static final int MSG_UPLOADVIDEO_FINISH = 3;
    @Bind(R.id.iv_contentHint_rtDialog)
    ImageView ivContentHintRtDialog;
    @Bind(R.id.iv_affirmHint_rtDialog)
    ImageView ivAffirmHintRtDialog;
    @Bind(R.id.tv_contentHint_rtDialog)
    TextView tvContentHintRtDialog;
    @Bind(R.id.btn_affirm_rtDialog)
    Button btnAffirmRtDialog;
    @Bind(R.id.btn_cancel_wgDialog)
    Button btnCancelWgDialog;
    @Bind(R.id.btn_reAffirm_wgDialog)
    Button btnReAffirmWgDialog;
    @Bind(R.id.ll_twoBtn_wgDialog)
    LinearLayout llTwoBtnWgDialog;

    /**
     * Selects the prompt in initView, from 1 to 12; only 5 and 6 let the confirm button publish.
     */
    private int id;
    private ReleaseTaskActivity activity;
    private String loginName;
    /**
     * Paths still to upload, consumed from index 0; the constructor replaces this with the
     * caller's list, so removals are seen by the caller.
     */
    private ArrayList<String> videoPath = new ArrayList<>();
    /**
     * Also the caller's list; onClick may remove its only entry, and pushPrompt reads it when
     * pointType is 2.
     */
    private ArrayList<String> deptList = new ArrayList<>();
    private boolean isOk;
    private String deptName;
    private String eventTime;
    private String eventPeople;
    private String eventDellMan;
    private String dellPhone;
    private String townId;
    private String alarmMan;
    private String eventNature;
    private String alarmPhone;
    private String eventAdd;
    private String eventDetail;
    private String releaseMan;
    /**
     * Sent as text in the task; a value of 2 makes pushPrompt address the departments in deptList
     * instead of queryDeptIds.
     */
    private int pointType;
    private String deptIds;
    private String myDept;
    private String releasePhone;
    /**
     * Zero until a release returns status 0; every upload sends it as the task the video belongs
     * to.
     */
    private int taskId;
    /**
     * Runs the upload chain one file at a time on the looper of the thread that built the dialog.
     * Example with two paths: the first upload succeeds and is removed, so SUCCESS uploads the
     * second; that one fails, FAILE removes it, the list is empty, and FINISH closes the progress
     * dialog and calls onComplete.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Once act reports destroyed, every message is dropped, so the chain stops and
            // onComplete is not called.
            if(act.isDestroyed()){
                return;
            }
            switch (msg.what) {
                case MSG_UPLOADVIDEO_SUCCESS:
                    if (videoPath.size() > 0) {
                        uploadVideo(videoPath.get(0));
                    } else {
                        mHandler.sendEmptyMessage(MSG_UPLOADVIDEO_FINISH);
                    }
                    break;
                // A failed file is shown and dropped, so the chain goes on with the next path.
                case MSG_UPLOADVIDEO_FAILE:
                    UiUtils.showToast("视频上传失败");
                    videoPath.remove(0);
                    if (videoPath.size() > 0) {
                        uploadVideo(videoPath.get(0));
                    } else {
                        mHandler.sendEmptyMessage(MSG_UPLOADVIDEO_FINISH);
                    }

                    break;
                case MSG_UPLOADVIDEO_FINISH:
                    UiUtils.closeProgressDialog();
                    Log.d("wisely","-------progress_4");
                    listener.onComplete();
                    break;
            }
        }
    };
    private PriorityListener listener;

    /**
     * onComplete fires only after the upload chain finishes, while refreshPriorityUI receives the
     * new task id as text right after a successful release.
     */
    public interface PriorityListener{
        void onComplete();
        void refreshPriorityUI(String priorityId);
    }

    /**
     * act must be a ReleaseTaskActivity, since any other Activity makes the cast throw
     * ClassCastException. The values are only stored here and are read later by initView,
     * releaseTask and pushPrompt.
     */
    public ReleaseTaskDialog(Activity act, ArrayList<String> deptList, String eventTime, String eventPeople, String eventDellMan, String dellPhone, String townId, int id, String alarmMan, String eventNature, String alarmPhone, String eventAdd, String eventDetail, String releaseMan, int pointType, String releasePhone, String deptIds, String loginName, String myDept, String deptName, ArrayList<String> videoPath, PriorityListener listener) {
        super(act);
        activity = (ReleaseTaskActivity) act;
        this.deptList = deptList;
        this.eventTime = eventTime;
        this.eventPeople = eventPeople;
        this.eventDellMan = eventDellMan;
        this.dellPhone = dellPhone;
        this.townId = townId;
        this.id = id;
        this.alarmMan = alarmMan;
        this.eventNature = eventNature;
        this.alarmPhone = alarmPhone;
        this.eventAdd = eventAdd;
        this.eventDetail = eventDetail;
        this.releaseMan = releaseMan;
        this.pointType = pointType;
        this.deptIds = deptIds;
        this.loginName = loginName;
        this.myDept = myDept;
        this.deptName = deptName;
        this.releasePhone = releasePhone;
        this.videoPath = videoPath;
        this.listener = listener;
    }

    @Override
    protected int getViewId() {
        return R.layout.dialog_release_content_hint;
    }

    @Override
    protected void setLocation() {
        UiUtils.setCentre(this);
    }

    @Override
    protected void initView() {
        // Ids 1 to 4 hide the two-button row, while ids 5 to 12 hide the affirm button instead and
        // relabel the confirm button. An id outside 1 to 12 leaves the layout as inflated.
        switch (id){
            case 1:
                tvContentHintRtDialog.setText(R.string.release_event_no_address);
                llTwoBtnWgDialog.setVisibility(View.GONE);
                break;
            case 2:
                tvContentHintRtDialog.setText(R.string.release_event_no_detail);
                llTwoBtnWgDialog.setVisibility(View.GONE);
                break;
            case 3:
                tvContentHintRtDialog.setText(R.string.release_event_no_people);
                llTwoBtnWgDialog.setVisibility(View.GONE);
                break;
            case 4:
                tvContentHintRtDialog.setText(R.string.release_event_no_phone);
                llTwoBtnWgDialog.setVisibility(View.GONE);
                break;
            case 5:
                // deptName is joined in as is, so a null name shows as the text null.
                tvContentHintRtDialog.setText("确认发布"+ deptName +"负责的执法事件?");
                btnAffirmRtDialog.setVisibility(View.GONE);
                btnReAffirmWgDialog.setText(R.string.release_event_affirm);
                break;
            case 6:
                tvContentHintRtDialog.setText(R.string.release_event_affirm_no_point);
                btnAffirmRtDialog.setVisibility(View.GONE);
                btnReAffirmWgDialog.setText(R.string.release_event_affirm);
                break;
            case 7:
                tvContentHintRtDialog.setText(R.string.release_event_no_time);
                btnAffirmRtDialog.setVisibility(View.GONE);
                btnReAffirmWgDialog.setText(R.string.release_event_affirm);
                break;
            case 8:
                tvContentHintRtDialog.setText(R.string.release_event_no_description);
                btnAffirmRtDialog.setVisibility(View.GONE);
                btnReAffirmWgDialog.setText(R.string.release_event_affirm);
                break;
            case 9:
                tvContentHintRtDialog.setText(R.string.release_event_release_phone_error);
                btnAffirmRtDialog.setVisibility(View.GONE);
                btnReAffirmWgDialog.setText(R.string.release_event_affirm);
                break;
            case 10:
                tvContentHintRtDialog.setText(R.string.release_event_dell_phone_error);
                btnAffirmRtDialog.setVisibility(View.GONE);
                btnReAffirmWgDialog.setText(R.string.release_event_affirm);
                break;
            case 11:
                tvContentHintRtDialog.setText(R.string.release_event_alarm_phone_error);
                btnAffirmRtDialog.setVisibility(View.GONE);
                btnReAffirmWgDialog.setText(R.string.release_event_affirm);
                break;
            case 12:
                tvContentHintRtDialog.setText(R.string.release_event_alarm_village_error);
                btnAffirmRtDialog.setVisibility(View.GONE);
                btnReAffirmWgDialog.setText(R.string.release_event_affirm);
                break;
        }
    }

    @OnClick({R.id.btn_affirm_rtDialog, R.id.btn_cancel_wgDialog, R.id.btn_reAffirm_wgDialog})
    public void onClick(View view) {
        // Clicks that the helper reports as a fast repeat of the same id are ignored.
        if (!ButtonUtil.isFastDoubleClick(view.getId())) {
            switch (view.getId()) {
                case R.id.btn_affirm_rtDialog:
                case R.id.btn_cancel_wgDialog:
                    // Closing without publishing drops the entry when deptList holds exactly one,
                    // and a list with two or more is kept whole. Since it is the caller's list,
                    // the caller sees the removal.
                    if(deptList.size() == 1){
                        deptList.remove(0);
                    }
                    dismiss();
                    break;
                case R.id.btn_reAffirm_wgDialog:
                    // Ids 7 to 12 show the same confirm label but only dismiss.
                    if(id == 5 || id == 6){
                        // 开始发布事件
                        releaseTask();
                    }else{
                        dismiss();
                    }
                    break;
            }
        }
    }

    /**
     * Builds the request from the stored fields, with MyApp resolving myDept to its department id
     * as the last argument.
     */
    private void releaseTask() {
        LawEnforcementTask task = new LawEnforcementTask(alarmMan, eventNature, alarmPhone, eventAdd, eventDetail, releaseMan, String.valueOf(pointType), releasePhone, deptIds, loginName, myDept, eventTime, eventPeople, eventDellMan, dellPhone, townId, MyApp.queryDeptIdByName(myDept));
        Map<String, String> map = task.getMap();
        // The dialog closes before the request is sent, so every outcome is reported through
        // toasts, the progress dialog and the listener, not through this dialog's views.
        dismiss();
        UiUtils.showProgressDialog(act, "开始发布新事件");
        Log.d("wisely", "----map:" + map);
        Call<ReleaseTaskResult> call = MyApp.getNetApi().postReleaseTask(map);
        call.enqueue(new Callback<ReleaseTaskResult>() {
            @Override
            public void onResponse(Call<ReleaseTaskResult> call, Response<ReleaseTaskResult> response) {
                ReleaseTaskResult body = response.body();
                // An HTTP error has no body: shown as a failed call.
                if (body == null) {
                    UiUtils.showToast("联网超时");
                    UiUtils.closeProgressDialog();
                    return;
                }
                Log.d("wisely", ">-----id:" + new Gson().toJson(response.body().getData()));
                // Set whenever a body arrives, whatever its status.
                MyApp.getInstance().setBackToFirstTab(true);
                dismiss();
                // Status 0 marks a successful release. Any other status skips the push notice and
                // the video upload, and shows the failure.
                if (body.getStatus() == 0) {
                    pushPrompt(pointType, deptIds);
                    // For example, data 57 becomes taskId 57 and refreshPriorityUI gets "57". The
                    // id must be stored before uploadVideo runs, since each upload reads it.
                    taskId = body.getData();

                    String priorityId = Integer.toString(taskId);
                    listener.refreshPriorityUI(priorityId);
                    if (videoPath.size() > 0) {
                        UiUtils.showProgressDialog(act, R.string.loading_data_up);
                        uploadVideo(videoPath.get(0));
                    } else {
                        // With no videos, FINISH still runs, so onComplete is called even when
                        // there is nothing to upload.
                        mHandler.sendEmptyMessage(MSG_UPLOADVIDEO_FINISH);
                    }
                } else {
                    // On this path and on network failure the listener is not called.
                    UiUtils.showToast("发布失败");
                    UiUtils.closeProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<ReleaseTaskResult> call, Throwable t) {
                UiUtils.showToast("联网超时");
                UiUtils.closeProgressDialog();
                dismiss();
            }
        });
    }

    private void uploadVideo(final String path) {
        // The thread only builds the request and enqueues it; the call itself runs asynchronously
        // and reports through the callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                HashMap<String, RequestBody> map = new HashMap<>();
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);
                map.put("collection\"; filename=\"" + file.getName(), requestFile);

                // 传值，返回call
                Call<UploadResultBean> call = MyApp.getNetApi().postUpLoad(String.valueOf(taskId), "lz", "1", loginName, map);
                call.enqueue(new Callback<UploadResultBean>() {
                    @Override
                    public void onResponse(Call<UploadResultBean> call, Response<UploadResultBean> response) {
                        // Only status 0 advances the list. A non-zero status, an HTTP error (no
                        // body) and a network failure all post FAILE.
                        if (response.body() != null && response.body().getStatus() == 0) {
                            // The size check keeps an empty list from throwing, and the head
                            // removed is the path just uploaded.
                            if (videoPath.size() > 0) {
                                videoPath.remove(0);
                            }
                            mHandler.sendEmptyMessage(MSG_UPLOADVIDEO_SUCCESS);
                        } else {
                            mHandler.sendEmptyMessage(MSG_UPLOADVIDEO_FAILE);
                        }
                    }

                    @Override
                    public void onFailure(Call<UploadResultBean> call, Throwable t) {
                        mHandler.sendEmptyMessage(MSG_UPLOADVIDEO_FAILE);
                    }
                });
            }
        }).start();
    }

    /**
     * The notice goes to department ids chosen by pointType. Its outcome is only logged and a
     * failure is ignored, so it never changes the release flow.
     */
    private void pushPrompt(int pointType, String deptIds) {
        String ids;
        if (pointType == 2) {
            ids = Utils.getDeptString(deptList);
        } else {
            ids = MyApp.queryDeptIds();
        }

        Log.d("wisely", ">------ids:" + ids);
        Map<String, String> map = new HashMap<>();
        map.put("Msg", "pointTypeMLDSAAWDAADZF");
        map.put("ids", ids);
        Call<TestResult> call = MyApp.getNetApiLawDiscuss().getPushPrompt(map);
        call.enqueue(new Callback<TestResult>() {
            @Override
            public void onResponse(Call<TestResult> call, Response<TestResult> response) {
                Log.d("wisely", ">------prompt_json:" + new Gson().toJson(response.body()));
            }

            @Override
            public void onFailure(Call<TestResult> call, Throwable t) {

            }
        });
    }
}
