/*
 * Collects an event report and sends it in stages. The form fields feed check, together with two
 * spinners filled from MyApp's event natures and department table and the toggle buttons for
 * target departments. release hands check's result code and every value to ReleaseTaskDialog. Its
 * PriorityListener callbacks then take over: refreshPriorityUI uploads each photo under the new
 * id, onComplete marks the videos done, and finishIfDone closes the screen only after both. Photos
 * come from a picker or the camera, videos from RecordVideoActivity, the address from the last
 * known location and detail text from voice input, each behind a runtime permission check.
 */
package com.manager.shisandb.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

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
import com.manager.shisandb.bean.DeptIdBean;
import com.manager.shisandb.bean.UploadResultBean;
import com.manager.shisandb.dialog.ReleaseTaskDialog;
import com.manager.shisandb.uploadimage.SelectManyPhotoActivity;
import com.manager.shisandb.utils.FileSaveUtil;
import com.manager.shisandb.utils.ImgCallBack;
import com.manager.shisandb.utils.JsonParser;
import com.manager.shisandb.utils.UiUtils;
import com.manager.shisandb.utils.UtilNew;
import com.manager.shisandb.utils.Utils;
import com.manager.shisandb.view.MyGridView;
import com.manager.shisandb.view.MyTimeDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;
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
 * Release (report) a new enforcement event to other departments: the form, its checks with the
 * release_event_* hints through ReleaseTaskDialog, then ReportEvent, the push, the photo and video
 * uploads with the new id, and back to the first tab.
 */
@RuntimePermissions
public class ReleaseTaskActivity extends ActivityExe implements ReleaseTaskDialog.PriorityListener {
    /**
     * Request code for RecordVideoActivity, whose path result is appended to videoPath.
     */
    public static final int PHOTOVIDEO = 12;
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private String loginName, myDept, staffName, mobile;
    EditText etEventAdd, etEventDetail, etAlarmMan, etAlarmPhone, etReleaseMan, etReleasePhone,
            etEventTime, etEventPeople, etDellMan, etDellPhone;
    Spinner spNature, spTown;
    ImageView ivPoint, ivNoPoint;
    LinearLayout llDepts;
    /**
     * One toggle per department that is neither a town nor the user's own; setPointType enables or
     * disables all of them.
     */
    final List<Button> deptButtons = new ArrayList<>();
    final ArrayList<String> deptList = new ArrayList<>();  // chosen department names
    int pointType = 2;                                      // 2 = assign to the chosen departments, 0 = none
    /**
     * Chosen photo paths in grid order; PicAdapter shows them and refreshPriorityUI uploads them.
     */
    final ArrayList<String> photoPath = new ArrayList<>();
    /**
     * Given to the video adapter and to the dialog; onActivityResult appends recorded clips to it.
     */
    final ArrayList<String> videoPath = new ArrayList<>();
    /**
     * Town beans in the same order as the town spinner's names after its placeholder at position
     * 0.
     */
    private final List<DeptIdBean> towns = new ArrayList<>();
    private PicAdapter picAdapter;
    private AddVedioAdapter videoAdapter;
    private UtilNew util;
    private Dialog chooser;
    /**
     * Where the camera was told to save the current shot; onActivityResult adds it when the camera
     * returns OK.
     */
    private String picPath;
    /**
     * Photo uploads still waiting for an answer; finishIfDone needs this at zero.
     */
    private int photosLeft;
    /**
     * Set by onComplete; the other half of finishIfDone's condition.
     */
    private boolean videosDone;

    @Override
    protected int getContentView() {
        return R.layout.activity_release_task;
    }

    @Override
    protected void initView() {
        // staffName and mobile prefill the releaser fields, myDept keeps that department out of
        // the buttons, and loginName goes with the report and the uploads.
        loginName = getIntent().getStringExtra("loginName");
        myDept = getIntent().getStringExtra("myDept");
        staffName = getIntent().getStringExtra("staffName");
        mobile = getIntent().getStringExtra("mobile");
        SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
        util = new UtilNew(this);
        etEventAdd = (EditText) findViewById(R.id.et_event_add_releaseAct);
        etEventDetail = (EditText) findViewById(R.id.rel_et_event_detail);
        etAlarmMan = (EditText) findViewById(R.id.et_alarm_man_releaseAct);
        etAlarmPhone = (EditText) findViewById(R.id.rel_et_alarm_phone);
        etReleaseMan = (EditText) findViewById(R.id.et_release_man_releaseAct);
        etReleasePhone = (EditText) findViewById(R.id.rel_et_release_phone);
        etEventTime = (EditText) findViewById(R.id.et_event_time_releaseAct);
        etEventPeople = (EditText) findViewById(R.id.et_event_people_releaseAct);
        etDellMan = (EditText) findViewById(R.id.et_dell_man_releaseAct);
        etDellPhone = (EditText) findViewById(R.id.rel_et_dell_phone);
        spNature = (Spinner) findViewById(R.id.rel_sp_nature);
        spTown = (Spinner) findViewById(R.id.rel_sp_town);
        ivPoint = (ImageView) findViewById(R.id.iv_point_dept_rtAct);
        ivNoPoint = (ImageView) findViewById(R.id.iv_no_point_dept_rtAct);
        llDepts = (LinearLayout) findViewById(R.id.rel_ll_depts);

        etReleaseMan.setText(staffName);
        etReleasePhone.setText(mobile);
        // The event time defaults to now in TIME_FORMAT, and tapping the field opens
        // showTimeDialog.
        etEventTime.setText(new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(Calendar.getInstance().getTime()));
        etEventTime.setOnClickListener(v -> showTimeDialog());
        findViewById(R.id.rel_iv_return).setOnClickListener(v -> finish());
        // Location, voice and media go through the generated PermissionsDispatcher class. It runs
        // the annotated method once the permissions are held, and otherwise the rationale, denied
        // or never-ask handlers below.
        findViewById(R.id.iv_getLocation_rtAct).setOnClickListener(v -> ReleaseTaskActivityPermissionsDispatcher.showLocationWithCheck(this));
        findViewById(R.id.rel_iv_voice).setOnClickListener(v -> ReleaseTaskActivityPermissionsDispatcher.showRecordWithCheck(this));
        findViewById(R.id.rel_btn_release).setOnClickListener(v -> release());
        ivPoint.setOnClickListener(v -> setPointType(2));
        ivNoPoint.setOnClickListener(v -> setPointType(0));

        picAdapter = new PicAdapter();
        MyGridView gvPhotos = (MyGridView) findViewById(R.id.rel_gv_photos);
        gvPhotos.setAdapter(picAdapter);
        // Every cell, photo or add, opens the source chooser; deleting goes through each cell's
        // own mark.
        gvPhotos.setOnItemClickListener((parent, view, position, id) -> showChooser());
        videoAdapter = new AddVedioAdapter(this);
        videoAdapter.setDataList(videoPath);
        MyGridView gvVideos = (MyGridView) findViewById(R.id.rel_gv_videos);
        gvVideos.setAdapter(videoAdapter);
        gvVideos.setOnItemClickListener((parent, view, position, id) -> {
            // The last cell is treated as the add cell and records a new video. Any other position
            // plays videoPath at that index, so the adapter's cells must follow videoPath's order.
            if (position == parent.getCount() - 1) {
                ReleaseTaskActivityPermissionsDispatcher.showCameraWithCheck(this, 2);
            } else {
                Intent intent = new Intent(this, VideoPlayerActivity.class);
                intent.putExtra("path", videoPath.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Nature names are sorted with a placeholder at index 0, so check treats position 0 as
        // unset and release maps the chosen name back through eventNatures.
        List<String> natures = new ArrayList<>(MyApp.eventNatures.keySet());
        Collections.sort(natures);
        natures.add(0, "请选择事件性质");
        spNature.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, natures));
        List<String> townNames = new ArrayList<>();
        townNames.add("请选择乡镇");
        // Each department row becomes either a town choice (type XiangZhen) or a toggle button;
        // the user's own department becomes neither.
        for (DeptIdBean bean : MyApp.mDeptIdDbManager.getQueryBuilder().list()) {
            if ("XiangZhen".equals(bean.getType())) {
                towns.add(bean);
                townNames.add(bean.getName());
            } else if (!bean.getName().equals(myDept)) {
                Button button = new Button(this);
                button.setText(bean.getName());
                button.setBackgroundResource(R.drawable.rel_dept_bg);
                // Toggles the name in deptList: remove returns false when the name is absent, so
                // it is added. The button's selected state mirrors the list, and clicks are
                // ignored outside mode 2.
                button.setOnClickListener(v -> {
                    if (pointType != 2) return;
                    String name = ((Button) v).getText().toString();
                    if (!deptList.remove(name)) deptList.add(name);
                    v.setSelected(deptList.contains(name));
                });
                deptButtons.add(button);
                llDepts.addView(button);
            }
        }
        spTown.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, townNames));
        // Starts in targeted mode with no department chosen.
        setPointType(2);
    }

    /**
     * Switches between targeted mode 2 and none 0. Leaving mode 2 clears the chosen departments,
     * so going back starts empty, and the buttons are enabled only in mode 2.
     */
    void setPointType(int type) {
        pointType = type;
        ivPoint.setImageResource(type == 2 ? R.mipmap.icon_law_selected : R.mipmap.icon_law_default);
        ivNoPoint.setImageResource(type == 2 ? R.mipmap.icon_law_default : R.mipmap.icon_law_selected);
        if (type != 2) deptList.clear();
        for (Button b : deptButtons) {
            b.setSelected(deptList.contains(b.getText().toString()));
            b.setEnabled(type == 2);
        }
    }

    /**
     * Trimmed, so whitespace-only input counts as empty.
     */
    private static String text(EditText et) {
        return et.getText().toString().trim();
    }

    /**
     * Whole-string match. It accepts either a 1 followed by ten digits, or seven to eight digits,
     * optionally preceded by a 0, two or three more digits and an optional dash.
     */
    private static boolean isPhone(String s) {
        return s.matches("1\\d{10}|(0\\d{2,3}-?)?\\d{7,8}");
    }

    /** The hint code of the first check that fails, in the order of the release_event_* hints; 5 or 6 to confirm. */
    int check() {
        // Empty-field checks run before format checks, so a blank releaser phone gives 4 rather
        // than 9, and the optional dealer and alarm phones are checked only when filled. Example:
        // every field valid, mode 2, no department chosen gives 6.
        if (text(etEventAdd).isEmpty()) return 1;
        if (text(etEventDetail).isEmpty()) return 2;
        if (text(etReleaseMan).isEmpty()) return 3;
        if (text(etReleasePhone).isEmpty()) return 4;
        if (text(etEventTime).isEmpty()) return 7;
        if (spNature.getSelectedItemPosition() <= 0) return 8;
        if (!isPhone(text(etReleasePhone))) return 9;
        if (!text(etDellPhone).isEmpty() && !isPhone(text(etDellPhone))) return 10;
        if (!text(etAlarmPhone).isEmpty() && !isPhone(text(etAlarmPhone))) return 11;
        if (spTown.getSelectedItemPosition() <= 0) return 12;
        return pointType == 2 && !deptList.isEmpty() ? 5 : 6;
    }

    private void release() {
        // The dialog receives the code even when a check failed. The send type is 2 only for code
        // 5, so a failure or 6 sends type 0 with an empty department string.
        int code = check();
        int type = code == 5 ? 2 : 0;
        // A copy, so later toggles do not change the list the dialog holds.
        ArrayList<String> depts = new ArrayList<>(deptList);
        // Spinner positions are one ahead of towns because of the placeholder, so position 3 maps
        // to towns.get(2); an unset spinner gives an empty town or nature.
        String townId = spTown.getSelectedItemPosition() > 0 ? towns.get(spTown.getSelectedItemPosition() - 1).getId() : "";
        String nature = spNature.getSelectedItemPosition() > 0 ? MyApp.eventNatures.get((String) spNature.getSelectedItem()) : "";
        // The chosen names are also passed joined by the 、 separator.
        new ReleaseTaskDialog(this, depts, text(etEventTime), text(etEventPeople), text(etDellMan), text(etDellPhone),
                townId, code, text(etAlarmMan), nature, text(etAlarmPhone), text(etEventAdd), text(etEventDetail),
                text(etReleaseMan), type, text(etReleasePhone), type == 2 ? Utils.getDeptString(depts) : "",
                loginName, myDept, TextUtils.join("、", depts), videoPath, this).show();
    }

    /** The event is released: upload the photos with its new id (the dialog uploads the videos). */
    @Override
    public void refreshPriorityUI(String newId) {
        // The counter is set before any request goes out; with no photos it stays 0 and only
        // onComplete can finish the screen. A snapshot is iterated so changes to photoPath do not
        // touch the loop.
        photosLeft = photoPath.size();
        for (String path : new ArrayList<>(photoPath)) {
            File file = new File(path);
            HashMap<String, RequestBody> map = new HashMap<>();
            // The map key carries a filename clause after the part name, so the multipart header
            // names the file; each part is sent as image/jpeg.
            map.put("collection\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
            MyApp.getNetApi().postUpLoad(newId, "lz", "1", loginName, map).enqueue(new Callback<UploadResultBean>() {
                @Override
                public void onResponse(Call<UploadResultBean> call, Response<UploadResultBean> response) {
                    // A null body or a non-zero status counts as a failed upload but still counts
                    // down, as onFailure does. The counter therefore reaches zero once every
                    // request has answered.
                    if (response.body() == null || response.body().getStatus() != 0) UiUtils.showToast("图片上传失败");
                    photoDone();
                }

                @Override
                public void onFailure(Call<UploadResultBean> call, Throwable t) {
                    UiUtils.showToast("图片上传失败");
                    photoDone();
                }
            });
        }
    }

    private void photoDone() {
        photosLeft--;
        // The list is cleared only after the last answer, whether or not the uploads succeeded.
        if (photosLeft == 0) photoPath.clear();
        finishIfDone();
    }

    @Override
    public void onComplete() {
        videosDone = true;
        finishIfDone();
    }

    private void finishIfDone() {
        // Needs both the videos and all photo answers; isFinishing stops a second toast and finish
        // when a later callback arrives.
        if (videosDone && photosLeft <= 0 && !isFinishing()) {
            UiUtils.closeProgressDialog();
            UiUtils.showToast("发布成功");
            MyApp.getInstance().setBackToFirstTab(true);
            finish();
        }
    }

    private void showTimeDialog() {
        // Date and time pickers share one dialog. On confirm the calendar takes their values with
        // seconds set to 0; DatePicker and Calendar both count months from zero.
        final Calendar c = Calendar.getInstance();
        final DatePicker date = new DatePicker(this);
        final TimePicker time = new TimePicker(this);
        time.setIs24HourView(true);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(date);
        layout.addView(time);
        MyTimeDialog dialog = new MyTimeDialog(this);
        dialog.setView(layout);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", (d, which) -> {
            c.set(date.getYear(), date.getMonth(), date.getDayOfMonth(), time.getCurrentHour(), time.getCurrentMinute(), 0);
            etEventTime.setText(new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(c.getTime()));
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (d, which) -> d.dismiss());
        dialog.show();
    }

    private void showChooser() {
        // A full-width dialog anchored at the bottom with gallery, camera and cancel buttons; the
        // reference is kept so showCamera can dismiss it.
        View view = View.inflate(this, R.layout.new_dialog_layout, null);
        chooser = new Dialog(this, R.style.transparentFrameWindowStyle);
        chooser.setContentView(view, new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        Window window = chooser.getWindow();
        window.setWindowAnimations(R.style.dialogStyle);
        window.setGravity(Gravity.BOTTOM);
        chooser.setCanceledOnTouchOutside(true);
        chooser.show();
        view.findViewById(R.id.btn_photo_shop).setOnClickListener(v -> ReleaseTaskActivityPermissionsDispatcher.showCameraWithCheck(this, 0));
        view.findViewById(R.id.btn_photo).setOnClickListener(v -> ReleaseTaskActivityPermissionsDispatcher.showCameraWithCheck(this, 1));
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> chooser.dismiss());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results change nothing.
        if (resultCode != RESULT_OK) return;
        if (requestCode == SelectManyPhotoActivity.FROM_RELEASE_TASK_GALLERY && data != null) {
            ArrayList<String> files = data.getStringArrayListExtra("files");
            if (files != null) photoPath.addAll(files);
        } else if (requestCode == SelectManyPhotoActivity.FROM_RELEASE_TASK_CAMERA) {
            photoPath.add(picPath);
        } else if (requestCode == PHOTOVIDEO && data != null && data.getStringExtra("path") != null) {
            videoPath.add(data.getStringExtra("path"));
            videoAdapter.notifyDataSetChanged();
        }
        // The photo grid is refreshed for every OK result, the video grid only when a clip was
        // added.
        picAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the generated dispatcher call the granted or denied handlers.
        ReleaseTaskActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /** 0 = photos from the picker, 1 = a camera shot, 2 = record a video. */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void showCamera(int id) {
        // Camera and microphone are both required for every id, including the picker.
        if (id == 0) {
            Intent intent = new Intent(this, SelectManyPhotoActivity.class);
            intent.putExtra("itmenebb", 9);
            startActivityForResult(intent, SelectManyPhotoActivity.FROM_RELEASE_TASK_GALLERY);
            overridePendingTransition(R.anim.right_in, 0);
        } else if (id == 1) {
            File dir = new File(FileSaveUtil.PICTURE_PATH);
            if (!dir.exists()) dir.mkdirs();
            // The capture file is named by the time to the second. PICTURE_PATH is concatenated
            // directly, so it must end with a separator.
            String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".jpg";
            picPath = FileSaveUtil.PICTURE_PATH + name;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(picPath)));
            startActivityForResult(intent, SelectManyPhotoActivity.FROM_RELEASE_TASK_CAMERA);
        } else if (id == 2) {
            startActivityForResult(new Intent(this, RecordVideoActivity.class), PHOTOVIDEO);
        }
        // Closes the chooser when one was shown.
        if (chooser != null) chooser.dismiss();
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void showRationaleForCamera(PermissionRequest request) {
        // No rationale is shown; the request proceeds at once, as in the other rationale handlers.
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onCameraDenied() {
        Toast.makeText(this, R.string.permission_camera_denied, Toast.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onCameraNeverAskAgain() {
        Toast.makeText(this, R.string.permission_camera_never_askagain, Toast.LENGTH_SHORT).show();
    }

    /** Fills the address from the last known position (the place name where a geocoder knows it). */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    @SuppressWarnings("MissingPermission")
    void showLocation() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location loc = null;
        // Picks the newest last-known fix across enabled providers. No fresh fix is requested, so
        // an empty cache gives no address.
        for (String provider : lm.getProviders(true)) {
            Location l = lm.getLastKnownLocation(provider);
            if (l != null && (loc == null || l.getTime() > loc.getTime())) loc = l;
        }
        if (loc == null) {
            UiUtils.showToast("暂时无法定位，请手动填写地址");
            return;
        }
        // Coordinates with six decimals are the fallback, replaced by the first address line when
        // a geocoder returns one.
        String address = String.format(Locale.US, "%.6f,%.6f", loc.getLatitude(), loc.getLongitude());
        try {
            List<Address> list = Geocoder.isPresent() ? new Geocoder(this, Locale.CHINA).getFromLocation(loc.getLatitude(), loc.getLongitude(), 1) : null;
            if (list != null && !list.isEmpty() && list.get(0).getAddressLine(0) != null) address = list.get(0).getAddressLine(0);
        } catch (Exception ignored) {
            // no geocoder service: keep the coordinates
        }
        // The address is also stored on MyApp.
        MyApp.getInstance().setTempAddress(address);
        etEventAdd.setText(address);
    }

    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    void showRationaleForLocation(PermissionRequest request) {
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void onLocationDenied() {
        Toast.makeText(this, "你拒绝了定位权限，请手动填写地址", Toast.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void onLocationAskAgain() {
        Toast.makeText(this, "定位权限已关闭，请到设置中打开", Toast.LENGTH_SHORT).show();
    }

    /** Voice input into the event detail. */
    @NeedsPermission({Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRecord() {
        // Partial results collect here and reach the detail field only with the last one. They are
        // appended after any typed text, and the cursor moves to the end.
        final StringBuilder buffer = new StringBuilder();
        RecognizerDialog dialog = new RecognizerDialog(this, new InitListener() {
            @Override
            public void onInit(int code) {
                if (code != ErrorCode.SUCCESS) UiUtils.showToast("语音识别不可用");
            }
        });
        dialog.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        dialog.setParameter(SpeechConstant.ACCENT, "mandarin");
        dialog.setListener(new RecognizerDialogListener() {
            @Override
            public void onResult(RecognizerResult result, boolean isLast) {
                buffer.append(JsonParser.parseIatResult(result.getResultString()));
                if (isLast) {
                    etEventDetail.append(buffer);
                    etEventDetail.setSelection(etEventDetail.length());
                }
            }

            @Override
            public void onError(SpeechError error) {
                UiUtils.showToast("语音识别不可用");
            }
        });
        dialog.show();
    }

    @OnShowRationale({Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleForRecord(PermissionRequest request) {
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onRecordDenied() {
        Toast.makeText(this, "你拒绝了录音权限，该功能不可用", Toast.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain({Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onRecordAskAgain() {
        Toast.makeText(this, R.string.permission_recode_audio_never_askagain, Toast.LENGTH_SHORT).show();
    }

    /** The photo grid: the chosen photos with a delete mark, then the add cell. */
    class PicAdapter extends BaseAdapter {
        private final ImgCallBack callBack = (iv, bitmap) -> iv.setImageBitmap(bitmap);

        @Override
        public int getCount() {
            // One extra cell for adding, always last.
            return photoPath.size() + 1;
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
            // Views are reused, so the bitmap is cleared before the load; otherwise a recycled
            // cell shows its previous photo until the new one arrives.
            View view = convertView != null ? convertView : View.inflate(ReleaseTaskActivity.this, R.layout.new_bestie_add_pic_item, null);
            ImageView pic = (ImageView) view.findViewById(R.id.iv_select_pic);
            ImageView delete = (ImageView) view.findViewById(R.id.iv_cancle);
            ImageView add = (ImageView) view.findViewById(R.id.iv_add_more);
            boolean isAdd = position == photoPath.size();
            pic.setVisibility(isAdd ? View.GONE : View.VISIBLE);
            delete.setVisibility(isAdd ? View.GONE : View.VISIBLE);
            // The add image disappears at nine photos.
            add.setVisibility(isAdd && photoPath.size() < 9 ? View.VISIBLE : View.GONE);
            if (!isAdd) {
                pic.setImageBitmap(null);
                util.imgExcute(pic, callBack, photoPath.get(position));
                delete.setOnClickListener(v -> {
                    // The guard ignores a stale position left after an earlier delete shrank the
                    // list.
                    if (position < photoPath.size()) photoPath.remove(position);
                    notifyDataSetChanged();
                });
            }
            return view;
        }
    }
}
