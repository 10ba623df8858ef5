/*
 * Shows a confirmation or warning dialog whose text and buttons depend on a numeric id, and for
 * ids 5 and 6 publishes an enforcement task when the re-affirm button is clicked. Publishing
 * builds a LawEnforcementTask from the constructor values and posts it; on status 0 the server's
 * task id is stored and passed to the listener. Any video paths are then uploaded one at a time
 * against that id: each upload callback posts a message to mHandler, which starts the next upload
 * from the head of videoPath. When the list runs out, the progress dialog closes and
 * listener.onComplete is called. The shared state is videoPath, consumed from the head, and
 * taskId, which must be set before the first upload.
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

import com.manager.shisandb.MyApp;
import com.manager.shisandb.R;
import com.manager.shisandb.activity.ReleaseTaskActivity;
import com.manager.shisandb.bean.LawEnforcementTask;
import com.manager.shisandb.bean.ReleaseTaskResult;
import com.manager.shisandb.bean.UploadResultBean;
import com.manager.shisandb.utils.ButtonUtil;
import com.manager.shisandb.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发布任务对话框
 */

public class ReleaseTaskDialog_2 extends BaseDialog
{
  /**
   * These fields are written directly by the ViewBinder in the same package, so they cannot be
   * private; they are null until bind runs.
   */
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
   * The cast means the dialog can only be built from a ReleaseTaskActivity; any other Activity
   * throws ClassCastException in the constructor.
   */
  private ReleaseTaskActivity activity;
  /**
   * Selects which message initView shows and whether the re-affirm button publishes (5 or 6) or
   * only closes.
   */
  private int id;
  private String alarmMan;
  private String eventNature;
  private String alarmPhone;
  private String eventAdd;
  private String eventDetail;
  private String releasePhone, eventDellMan, dellPhone, townId;
  private String eventPeople;
  private String eventTime;
  private String releaseMan;
  private int pointType;
  private String deptIds;
  private String loginName;
  private String myDept;
  private String deptName;
  /**
   * The constructor replaces this with the caller's list object itself, not a copy, so the
   * removals made during uploads shrink that same list.
   */
  private ArrayList<String> videoPath = new ArrayList<>();//视频文件路径
  private ArrayList<String> deptList = new ArrayList<>();//多个指派单位的部门列表
  private final static int MSG_UPLOADVIDEO_SUCCESS = 1;
  private final static int MSG_UPLOADVIDEO_FAILE = 2;
  private final static int MSG_UPLOADVIDEO_FINISH = 3;

  /**
   * A Handler built with no Looper binds to the thread that creates the dialog, so the upload
   * callbacks' UI work (toasts, closing progress, listener calls) runs there.
   */
  private Handler mHandler = new Handler()
  {
    @Override
    public void handleMessage(Message msg)
    {
      // Once the host is destroyed, messages are ignored, so the chain stops and onComplete is not
      // called.
      if (!act.isDestroyed())
      {
        switch (msg.what)
        {
          // The head of the list is always the next file. A success has already removed the
          // uploaded path, while a failure is shown and drops it here, so the chain goes on.
          case MSG_UPLOADVIDEO_SUCCESS:
            if (videoPath.size() > 0)
            {
              uploadVideo(videoPath.get(0));
            }
            else
            {
              mHandler.sendEmptyMessage(MSG_UPLOADVIDEO_FINISH);
            }
            break;

          case MSG_UPLOADVIDEO_FAILE:
            UiUtils.showToast("视频上传失败");
            videoPath.remove(0);
            if (videoPath.size() > 0)
            {
              uploadVideo(videoPath.get(0));
            }
            else
            {
              mHandler.sendEmptyMessage(MSG_UPLOADVIDEO_FINISH);
            }
            break;

          case MSG_UPLOADVIDEO_FINISH:
            UiUtils.closeProgressDialog();
            // Reached once per successful release: either right away when there were no videos, or
            // after the last path leaves the list.
            listener.onComplete();
            break;
        }
      }
    }
  };

  /**
   * Server-assigned id from the release response; each upload sends it as a string.
   */
  private int taskId;
  private boolean isOk;

  /**
   * Only stores the values; nothing is sent until the re-affirm button is clicked.
   */
  public ReleaseTaskDialog_2(Activity act, ArrayList<String> deptList, String eventTime, String eventPeople, String eventDellMan, String dellPhone,
                             String townId, int id, String alarmMan, String eventNature, String alarmPhone, String eventAdd, String eventDetail, String releaseMan,
                             int pointType, String releasePhone, String deptIds, String loginName, String myDept, String deptName, ArrayList<String> videoPaths,
                             PriorityListener listener)
  {
    super(act);
    this.activity = (ReleaseTaskActivity) act;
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
    this.videoPath = videoPaths;
    this.listener = listener;
  }

  @Override
  protected int getViewId()
  {
    return R.layout.dialog_release_content_hint;
  }

  @Override
  protected void setLocation()
  {
    UiUtils.setCentre(this);
  }

  @Override
  protected void initView()
  {
    // Ids 1 to 4 hide the two-button row, leaving only the affirm button, which just dismisses.
    // Ids 5 to 12 hide the affirm button and show cancel and re-affirm. Any other id keeps the
    // layout as inflated.
    switch (id)
    {
      //非常规情况提示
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

      // 常规情况提示
      case 5:
        tvContentHintRtDialog.setText("确认发布" + deptName + "负责的执法事件?");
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
  public void onClick(View view)
  {
    // Clicks that ButtonUtil.isFastDoubleClick reports for this view id are dropped, on top of the
    // binder's debouncing.
    if (!ButtonUtil.isFastDoubleClick(view.getId()))
    {
      switch (view.getId())
      {

        case R.id.btn_affirm_rtDialog:
        case R.id.btn_cancel_wgDialog:
          dismiss();
          break;

        //再次确认按钮
        case R.id.btn_reAffirm_wgDialog:
          // Example: with id 7 the re-affirm button only closes the dialog; only ids 5 and 6
          // publish.
          if (id == 5 || id == 6)
          {
            releaseTask();
          }
          else
          {
            dismiss();
          }
          break;
      }
    }
  }

  /**
   * 发布新事件给执法中队
   */
  private void releaseTask()
  {

    // The arguments are positional, so their order must match the LawEnforcementTask constructor;
    // pointType is sent as text, and the last value is the dept id looked up from myDept's name.
    LawEnforcementTask task = new LawEnforcementTask(
        alarmMan,
        eventNature,
        alarmPhone,
        eventAdd,
        eventDetail,
        releaseMan,
        String.valueOf(pointType),
        releasePhone,
        deptIds, loginName, myDept,
        eventTime,
        eventPeople,
        eventDellMan,
        dellPhone,
        townId,
        MyApp.queryDeptIdByName(myDept)
    );

    Map<String, String> map = task.getMap();
    // This progress dialog stays open through the release and all uploads; the failure paths or
    // the FINISH message close it.
    UiUtils.showProgressDialog(act, "开始发布新事件");
    Log.d("wisely", "----map:" + map);
    Call<ReleaseTaskResult> call = MyApp.getNetApi().postReleaseTask(map);
    call.enqueue(new Callback<ReleaseTaskResult>()
    {

      @Override
      public void onResponse(Call<ReleaseTaskResult> call, Response<ReleaseTaskResult> response)
      {
        ReleaseTaskResult body = response.body();
        // An HTTP error has no body: shown as a failed call.
        if (body == null)
        {
          // onFailure does not read the throwable, so passing null is enough to show the timeout
          // toast and dismiss.
          onFailure(call, null);
          return;
        }
        MyApp.getInstance().setBackToFirstTab(true);
        // The dialog is dismissed and setBackToFirstTab(true) is called before the status is checked, so both
        // happen whatever status the server answers.
        dismiss();
        if (body.getStatus() == 0)
        {

          pushPrompt(pointType, deptIds);
          // The server-assigned task id has to be stored before the first upload starts, because
          // every upload request sends taskId as the task it belongs to.
          taskId = body.getData();
          String priorityId = Integer.toString(taskId);
          // The listener gets the new id as a decimal string before any upload starts.
          listener.refreshPriorityUI(priorityId);

          // 发布成功后再上传视频
          if (videoPath.size() > 0)
          {
            //有视频需要上传，执行上传操作
            UiUtils.showToast("开始上传视频文件");
            UiUtils.showProgressDialog(act, R.string.loading_data_up);
            // Only the first upload starts here; each later one is started by mHandler after the
            // previous one reports back.
            uploadVideo(videoPath.get(0));
          }
          else
          {
            // Sending FINISH even with no videos makes onComplete fire the same way as after
            // uploads.
            mHandler.sendEmptyMessage(MSG_UPLOADVIDEO_FINISH);
          }
        }
        else
        {
          // The dialog is already dismissed at this point; only the toast and closing the progress
          // dialog remain.
          UiUtils.showToast("发布失败");
          UiUtils.closeProgressDialog();
        }
      }

      @Override
      public void onFailure(Call<ReleaseTaskResult> call, Throwable t)
      {
        UiUtils.showToast("联网超时");
        UiUtils.closeProgressDialog();
        dismiss();
      }
    });
  }

  /**
   * 上传视频
   */
  private void uploadVideo(final String path)
  {
    // The request is built on a worker thread, and results come back only through mHandler
    // messages.
    new Thread(new Runnable()
    {
      @Override
      public void run()
      {
        File file = new File(path);
        HashMap<String, RequestBody> map = new HashMap<>();
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // With Retrofit's part map, this key becomes the multipart Content-Disposition, giving a
        // part named "collection" whose filename is the file's own name.
        map.put("collection\"; filename=\"" + file.getName(), requestFile);
        Call<UploadResultBean> call = MyApp.getNetApi().postUpLoad(taskId + "", "lz", "1", loginName, map);
        call.enqueue(new Callback<UploadResultBean>()
        {
          @Override
          public void onResponse(Call<UploadResultBean> call, Response<UploadResultBean> response)
          {
            // Only a non-null body with status 0 counts as success, and only then is the head path
            // removed here; on failure the handler removes it instead. Example: with paths [a, b],
            // a succeeds, is removed and b starts; b fails, FAILE removes it, the list is empty
            // and FINISH follows.
            if (response.body() != null && response.body().getStatus() == 0)
            {
              // Guards remove(0) against an already empty list.
              if (videoPath.size() > 0)
              {
                videoPath.remove(0);//如果上传成功，就将此文件清出集合中
              }
              mHandler.sendEmptyMessage(MSG_UPLOADVIDEO_SUCCESS);
            }
            else
            {
              mHandler.sendEmptyMessage(MSG_UPLOADVIDEO_FAILE);
            }
          }

          @Override
          public void onFailure(Call<UploadResultBean> call, Throwable t)
          {
            mHandler.sendEmptyMessage(MSG_UPLOADVIDEO_FAILE);
          }
        });
      }
    }).start();
  }

  private void pushPrompt(int pointType, String deptIds)
  {
  }

  /**
   * 发布事件点击回调接口
   */
  public interface PriorityListener
  {
    /**
     * Called on success with the server's task id as a string, before uploads begin.
     */
    void refreshPriorityUI(String priorityId);

    /**
     * Called after the upload chain ends, or right after publishing when there were no videos.
     */
    void onComplete();
  }

  /**
   * Set once in the constructor and used from the network callback and from mHandler.
   */
  private PriorityListener listener;
}
