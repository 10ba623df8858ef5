/*
 * Plays one local file. initView attaches a MediaController for pause and seeking, and initData,
 * which ActivityEx runs after initView, sets the path from the intent and starts playback at once.
 */
package com.manager.shisandb.activity;

import android.widget.MediaController;
import android.widget.VideoView;

import com.manager.shisandb.ActivityExe;
import com.manager.shisandb.R;

/**
 * Plays the local video file named by extra "path".
 */
public class VideoPlayerActivity extends ActivityExe {

    VideoView videoView;

    @Override
    protected int getContentView() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void initView() {
        videoView = (VideoView) findViewById(R.id.ev_video_player);
        videoView.setMediaController(new MediaController(this));
    }

    @Override
    protected void initData() {
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        videoView.start();
    }
}
