package com.manager.shisandb.interf;

public interface ProgressListener {

    //@progress 已经下载或上传字节数
    //@total    总字节数
    //@hasFinish 是否完成
    void onProgress(long progress, long total, boolean hasFinish);
}
