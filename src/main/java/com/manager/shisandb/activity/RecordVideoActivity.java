/*
 * Records a clip with a live preview. One button toggles between startRecord and stopRecord, which
 * share the recorder, camera, output stream and path fields with release and cancel. startRecord
 * builds the MediaRecorder, and stopRecord either hands back the file or deletes a clip that is
 * too short. cancel, Back and onPause drop any clip in progress. A main-thread ticker shows the
 * elapsed time while recording.
 */
package com.manager.shisandb.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.manager.shisandb.ActivityExe;
import com.manager.shisandb.R;
import com.manager.shisandb.utils.Constant;
import com.manager.shisandb.utils.UiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records a video with the camera and microphone. Returns RESULT_OK with the file's absolute path
 * (.mp4) in extra "path", or RESULT_CANCELED.
 */
public class RecordVideoActivity extends ActivityExe implements SurfaceHolder.Callback {

    private SurfaceView svPreview;
    private Button btnRecord;
    private TextView tvTime;
    /**
     * Set and cleared by the surface callbacks; startRecord attaches it as the preview only if the
     * surface exists at that moment.
     */
    private SurfaceHolder surfaceHolder;
    private MediaRecorder recorder;
    private Camera camera;
    private FileOutputStream out;
    /**
     * Absolute path of the file being written; stopRecord, cancel and a failed start delete this
     * file.
     */
    private String path;
    /**
     * True only between a successful start and stopRecord or cancel; the button and onPause decide
     * by it.
     */
    private boolean recording;
    private int seconds;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shows the time, then counts up and reposts itself every second until removeCallbacks. The
     * first run is immediate, so it shows 00:00; at seconds 75 it shows 01:15.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            tvTime.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            seconds++;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_record_video;
    }

    @Override
    protected void initView() {
        svPreview = (SurfaceView) findViewById(R.id.rel_sv_preview);
        btnRecord = (Button) findViewById(R.id.rel_btn_record);
        tvTime = (TextView) findViewById(R.id.rel_tv_record_time);
        // The activity receives the surface callbacks itself, which keep surfaceHolder current.
        svPreview.getHolder().addCallback(this);
        btnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recording) stopRecord();
                else startRecord();
            }
        });
    }

    @Override
    protected void initData() {
    }

    /** The file goes under Ssl_lhzf/video_data (not MEDIA_PATH, which the detail screen clears). */
    private File newVideoFile() {
        File dir = new File(Environment.getExternalStorageDirectory(), Constant.PATH + "/" + Constant.VIDEO_DATA);
        // A failed mkdirs is not checked here; the FileOutputStream in startRecord then throws an
        // IOException, which its catch handles.
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4");
    }

    private void startRecord() {
        File file = newVideoFile();
        path = file.getAbsolutePath();
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: sources, then output format, then encoders and size,
        // then output file and preview, then prepare and start. Out of order it throws
        // IllegalStateException, which the catch treats like any other failure.
        try {
            camera = Camera.open();
            if (camera != null) {
                // The preview is turned 90 degrees, and the camera is unlocked so the recorder can
                // take it over; release locks it again.
                camera.setDisplayOrientation(90);
                camera.unlock();
                recorder.setCamera(camera);
            }
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // 640x480 at 1,048,576 bits per second; the 90-degree hint marks the file so players
            // show it upright.
            recorder.setVideoSize(640, 480);
            recorder.setVideoEncodingBitRate(1024 * 1024);
            recorder.setOrientationHint(90);
            // The stream stays open while recording because the recorder writes through its
            // descriptor; release closes it.
            out = new FileOutputStream(file);
            recorder.setOutputFile(out.getFD());
            if (surfaceHolder != null) recorder.setPreviewDisplay(surfaceHolder.getSurface());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            release();
            new File(path).delete();
            UiUtils.showToast("无法录像");
            return;
        }
        // State changes only after start succeeds, so a failed start leaves the button text and
        // flag as they were.
        recording = true;
        seconds = 0;
        btnRecord.setText("停止");
        handler.post(tick);
    }

    private void stopRecord() {
        // The ticker stops first, so the shown time freezes whatever stop does.
        handler.removeCallbacks(tick);
        recording = false;
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false; // stopped before any data was written
        }
        // Released in both outcomes before the file is judged, so the camera is freed even when
        // the clip is discarded.
        release();
        if (!ok) {
            new File(path).delete();
            btnRecord.setText("录制");
            UiUtils.showToast("录像时间太短");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("path", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Frees whatever exists and nulls each field, so a repeat call or a half-built start does
     * nothing extra. The recorder goes first because it holds the camera; the camera is relocked
     * before release, and the stream is closed last.
     */
    private void release() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            camera.lock();
            camera.release();
            camera = null;
        }
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            out = null;
        }
    }

    /**
     * Reached from Back and onPause. A clip in progress is dropped and deleted, and the screen
     * closes with RESULT_CANCELED even when idle.
     */
    private void cancel() {
        handler.removeCallbacks(tick);
        if (recording) {
            recording = false;
            release();
            new File(path).delete();
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so it always goes through cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen mid-recording cancels, which frees the camera and closes the screen;
        // when idle, pausing does nothing here.
        if (recording) cancel();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Without a surface, a later start records with no preview.
        surfaceHolder = null;
    }
}
