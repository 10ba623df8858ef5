/*
 * Singleton that records voice clips as AMR files, plays local audio and downloads chat media. A
 * recording runs start, then complete or cancel. While it runs, a runnable on a main-looper
 * handler polls the recorder's peak amplitude every 100 ms and reports it as decibels.
 * releaseRecorder is the shared teardown for complete, cancel, a failed start and a new start.
 * Only one recorder and one player are held at a time, and starting either tears down the previous
 * one. Downloads run on OkHttp's threads and report through OnMediaDownloadComplete there.
 */
package com.manager.shisandb.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 语音: 录音 (AMR, 分贝回调), 播放, 下载聊天里的媒体文件到 FileSaveUtil.MEDIA_PATH
 */
public class MediaManager {

    public interface OnAudioListener {
        void onDbChange(double db);
    }

    public interface OnMediaDownloadComplete {
        void onDownloadComplete(String path);

        void onDownloadFailed(String path);
    }

    private static MediaManager instance;
    /**
     * Because this handler is on the main looper, levelTask and therefore onDbChange run on the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private MediaRecorder recorder;
    private MediaPlayer player;
    private OnAudioListener audioListener;
    private String recordPath;
    private long startTime;

    /**
     * Only creation is synchronized; the recorder and player fields themselves have no locking.
     */
    public static synchronized MediaManager getInstance() {
        if (instance == null) instance = new MediaManager();
        return instance;
    }

    /** 录音文件的路径 */
    public String generatePath(Context context) {
        File dir = context.getExternalFilesDir("voice");
        // If external storage is unavailable, the recording goes to a "voice" folder in internal
        // storage instead.
        if (dir == null) dir = new File(context.getFilesDir(), "voice");
        dir.mkdirs();
        return new File(dir, "voice_" + System.currentTimeMillis() + ".amr").getPath();
    }

    /** 开始录音到 path, 每 100ms 回调一次分贝 */
    public void start(String path, OnAudioListener listener) {
        // Any recording already in progress is stopped first. Its file stays on disk, but it is no
        // longer tracked once recordPath is overwritten.
        releaseRecorder();
        recordPath = path;
        audioListener = listener;
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            // startTime is set only after start succeeds, and complete measures the duration from
            // it.
            startTime = SystemClock.elapsedRealtime();
            handler.post(levelTask);
        } catch (IOException | RuntimeException e) {
            Log.e("MediaManager", "record failed", e);
            // After a failure the recorder is null, so a following complete deletes the path and
            // returns -1.
            releaseRecorder();
        }
    }

    private final Runnable levelTask = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) return;
            int amp = recorder.getMaxAmplitude();
            // The level is 20·log10 of the peak since the previous poll. An amplitude of 1000
            // gives 60 and 32767 gives about 90.3; 0 or 1 reports 0.
            if (audioListener != null) audioListener.onDbChange(amp > 1 ? 20 * Math.log10(amp) : 0);
            // The task re-posts itself until releaseRecorder removes it or finds the recorder
            // null.
            handler.postDelayed(this, 100);
        }
    };

    /**
     * Returns false when nothing was recording or stop threw. MediaRecorder.stop throws a
     * RuntimeException when no valid audio was captured, such as a very short take.
     */
    private boolean releaseRecorder() {
        handler.removeCallbacks(levelTask);
        if (recorder == null) return false;
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        // The recorder is released even after a failed stop.
        recorder.release();
        recorder = null;
        return ok;
    }

    /** 取消录音, 删除文件 */
    public void cancel() {
        releaseRecorder();
        if (recordPath != null) new File(recordPath).delete();
    }

    /** 结束录音: 返回秒数, 不足 1 秒或出错时返回 -1 (文件删除) */
    public int complete() {
        // This is read before teardown because releaseRecorder sets recorder to null.
        boolean recording = recorder != null;
        boolean ok = releaseRecorder();
        // Whole seconds, truncated: 1.9 s gives 1, while 0.8 s gives 0 and is rejected below.
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        if (!recording || !ok || seconds < 1) {
            if (recordPath != null) new File(recordPath).delete();
            return -1;
        }
        return seconds;
    }

    /** 播放本地文件; 先停掉正在播的 */
    public void playSound(String path, MediaPlayer.OnCompletionListener listener) {
        // The old player is released before a new one is created, so two never play at once.
        stopPlay();
        player = new MediaPlayer();
        // If setup fails below, the player is released by stopPlay and this listener is never
        // called. After a normal completion the player is kept until the next stopPlay or
        // playSound.
        player.setOnCompletionListener(listener);
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            Log.e("MediaManager", "play failed", e);
            stopPlay();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void stopPlay() {
        if (player == null) return;
        // stop is called only while playing; release covers the other states.
        if (player.isPlaying()) player.stop();
        player.release();
        player = null;
    }

    /** 下载到 MEDIA_PATH + 网址最后一段, 回调在后台线程 */
    public void downLoadMediaFile(final String url, final OnMediaDownloadComplete callback) {
        // The local name is the last path segment of the URL, so the same URL always maps to the
        // same file. Utils.getFileInLocal looks up that same path.
        final String path = FileSaveUtil.MEDIA_PATH + url.substring(url.lastIndexOf("/") + 1);
        Request request;
        try {
            // OkHttp rejects a malformed URL here. In that case the failure callback runs at once
            // on the caller's thread.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onDownloadFailed(path);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onDownloadFailed(path);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is closed and no file is written.
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onDownloadFailed(path);
                    return;
                }
                File file = new File(path);
                file.getParentFile().mkdirs();
                // Both the body stream and the file are closed by try-with-resources. A read or
                // write error deletes the partial file before reporting failure.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
                } catch (IOException e) {
                    file.delete();
                    callback.onDownloadFailed(path);
                    return;
                }
                callback.onDownloadComplete(path);
            }
        });
    }
}
