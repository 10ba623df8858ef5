/*
 * Checks whether a newer build of the app exists and downloads it. StartWork stores the given
 * version, checks the network, and asks OpenAPI for a download URL. If the URL starts with "http",
 * a DialogUtil prompt appears, and confirming passes the URL to UpdateService through goDownload.
 * A second path is built into the class: showUpdateDialog uses a custom layout, and Update
 * compares the installed versionCode with a server number and starts a DownloadManager job. A
 * broadcast receiver matches that job by downloadId and calls Install when it succeeds. Subclasses
 * must supply the OnCheckSuccess and OnCheckFailed hooks.
 */
package com.manager.shisandb.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.manager.shisandb.R;
import com.manager.shisandb.bean.CheckVersionBean;

/**
 * 检查版本并下载更新
 *
 */

public abstract class AutoUpdate {

    private Activity mActivity;

    /**
     * Passed unchanged to UpdateService as the "newVersionName" extra on every download.
     */
    String newVersion = "1.0.0";//服务器版本号
    String UpdateContent = "修复以知Bug";
    boolean next = false;
    /**
     * Set by StartWork and read later by switchOfResult when it builds the dialog.
     */
    int version;
    private TextView bt_banben;
    /**
     * downloadManager, receiver and downloadId are filled by Download and read back by the
     * completion receiver, so they describe only the most recent enqueued download.
     */
    private DownloadManager downloadManager;
    private BroadcastReceiver receiver;
    private long downloadId;

    public AutoUpdate(Activity activity) {
        mActivity = activity;
    }

    /**
     * 开始检查版本号
     */

    public void StartWork(final int ver) {

        // Stored before the network check, so the value is kept even when the method returns
        // early.
        version = ver;

        if (!UiUtils.isNetWork(mActivity)) {
            Toast.makeText(mActivity, "网络连接失败", Toast.LENGTH_SHORT).show();
            return;
        }

        OpenAPI.checkVersion(String.valueOf(version), new OpenAPI.CheckVersionCallback() {
            @Override
            public void onSuccess(final String url) {
                if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
                    return;
                }
                DialogUtil.showUpdateDialog(mActivity, new DialogUtil.Callback() {
                    @Override
                    public void ok() {
                        goDownload(url);
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }

            // A failed check is ignored; the user sees nothing.
            @Override
            public void onFail() {
            }
        });
    }

    /**
     * 根据检查版本更新的结果做出动作
     *
     * @param body
     */
    private void switchOfResult(CheckVersionBean body) {
        // Only a body that reports a newer version opens the dialog; body must be non-null or this
        // throws.
        if (body.isVersionUpdate()) {//新版本
            showUpdateDialog(body.getUrl(), version);
        }
    }

    /**
     * Hands the download to UpdateService; the toast is shown at once, before any bytes arrive,
     * and does not reflect whether the download later succeeds.
     */
    private void goDownload(String url) {//下载APK
        Intent intent = new Intent(mActivity, UpdateService.class);
        intent.putExtra("url", url);
        intent.putExtra("newVersionName", newVersion);
        mActivity.startService(intent);
        UiUtils.showToast("联动执法新版本正在后台下载，下载完毕将会提示您安装！");
    }

    protected abstract void OnCheckSuccess();

    protected abstract void OnCheckFailed();


    //下载更新Dialog
    protected void showUpdateDialog(final String newUrl, int newVersion) {

        final Dialog dialog = new Dialog(mActivity, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(mActivity, R.layout.update_remind_dialog, null);
        TextView tvUpdateContent = (TextView) view.findViewById(R.id.tv_update_content);
        dialog.setContentView(view);
        // Touching outside does not close the dialog, so it is normally closed with one of its two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);

        Button bt_update_now = (Button) view.findViewById(R.id.bt_update_now);
        bt_update_now.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the download starts, so it never stays on screen
                // while UpdateService runs.
                dialog.dismiss();
                goDownload(newUrl);//更新应用
            }
        });
        Button bt_next = (Button) view.findViewById(R.id.bt_update_next);
        bt_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * 比较最新版本与当前应用版本
     */
    private void Update(String version, String downloadUrl) {//服务器上版本号，下载路径
        try {
            PackageManager pm = mActivity.getPackageManager();
            PackageInfo info = null;
            // Throws NameNotFoundException if the package cannot be found; the catch below
            // swallows it.
            info = pm.getPackageInfo(mActivity.getPackageName(), 0);
            int local = info.versionCode;//本地版本号
            // Equal versions also count as an update: local 5 and server "5" give true, so
            // Download runs.
            boolean isUp = Compare(local, version);
            if (isUp) {
                Download(downloadUrl);   //下载
            } else {

                Toast.makeText(mActivity, "已经是最新版本", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 比较版本号
     *
     * @param local
     * @param server
     * @return 如果 本地版本号小于等于新版本号 则返回true
     */
    private boolean Compare(int local, String server) {
        boolean isUPdate = false;
        // A server string that is not a plain integer makes Integer.valueOf throw, which
        // propagates to the catch in Update.
        int serverVersion = Integer.valueOf(server);
        if (local <= (serverVersion)) {
            isUPdate = true;
        }
        return isUPdate;
    }

    private void Download(String downloadUrl) {

        downloadManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);// 指定下载服务
        Uri uri = Uri.parse(downloadUrl);// 下载路径
        DownloadManager.Request request = new DownloadManager.Request(uri);// 进行下载请求
        // Restricted to Wi-Fi, so on mobile data the job stays queued until Wi-Fi is available.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);// 指定下载的网络类型
        request.setTitle("联动执法");// 设置显示的文字
        request.setDescription("正在下载");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);// 指定下载过程和完成后在通知栏显示通知
        // The ID is kept in a field so the receiver can tell this download's completion broadcast
        // apart from others.
        downloadId = downloadManager.enqueue(request);// 开始下载
        // 注册下载完成时候的事件
        IntentFilter filter = new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {// 已经下载完成
                long reference = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, -1);// 获取下载的ID
                // Broadcasts for other downloads carry a different ID and are ignored.
                if (downloadId == reference) {// 是此次下载
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor = downloadManager.query(query);
                    // If the record no longer exists the cursor is empty and nothing happens.
                    if (cursor.moveToFirst()) {// 开始操作下载完成时候的逻辑
                        int status = cursor
                                .getInt(cursor
                                        .getColumnIndex(DownloadManager.COLUMN_STATUS));
                        // Any other status, such as pending or paused, falls through with no
                        // action.
                        switch (status) {
                            case DownloadManager.STATUS_SUCCESSFUL:// 表示下载成功
                                Install();
                                break;
                            case DownloadManager.STATUS_FAILED:// 表示下载失败
                                // Removing the record also discards its stored data before the
                                // failure toast.
                                downloadManager.remove(downloadId);// 删除此次的下载信息
                                UiUtils.showToast("下载失败");
                                break;
                        }
                    }
                }

            }
        };
        // The receiver is registered on the activity after enqueueing, and a new one is registered
        // on every Download call.
        mActivity.registerReceiver(receiver, filter);
    }

    //安装应用
    private void Install() {
        Intent updateIntent = new Intent(Intent.ACTION_VIEW);
        // A new-task flag is set on the intent before it is started from the activity.
        updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(updateIntent);
    }

}
