/*
 * Started service that downloads an APK from the intent's URL on a worker thread and shows
 * progress in a custom notification. The worker posts codes to MyHandler: 3 for progress, 2 when
 * finished and 4 on failure. The handler runs on the looper of the thread that ran onStartCommand,
 * where it updates the notification, writes download state to SharedPreferences, broadcasts
 * completion, optionally installs the file and stops the service. download_precent is written by
 * the worker and read by the handler.
 */
package com.manager.shisandb.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.manager.shisandb.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {
    private File tempFile = null;
    private NotificationManager nm;
    private Notification notification;
    private RemoteViews views;
    private MyHandler myHandler;
    private SharedPreferences sp;
    /**
     * The last percentage reported to the notification. It drives the throttle and the displayed
     * value and is reset to 0 after completion.
     */
    private int download_precent = 0;
    /**
     * Fixed id, so each progress notify replaces the same notification and cancel removes it.
     */
    private int notificationId = 0;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    private String newVersionName
            ;
    /**
     * When true, a finished download is recorded and broadcast but not installed.
     */
    private boolean next;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sp = this.getSharedPreferences(Constant.SHAREPEFERENCECONF, Context.MODE_PRIVATE);
        String url = intent.getStringExtra("url");
        newVersionName = intent.getStringExtra("newVersionName");
        next = intent.getBooleanExtra("next", false);
        nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Built through the public Notification fields with a custom RemoteViews layout rather
        // than a builder.
        notification = new Notification();
        //设置下载的icon小图标
        notification.icon = R.mipmap.icon_return;
        notification.tickerText = getString(R.string.app_name) + "更新";
        notification.when = System.currentTimeMillis();
        // 更新的UI
        views = new RemoteViews(getPackageName(), R.layout.update_layout);

        // 在状态栏显示的消息布局
        notification.contentView = views;
        // 发出通知
        nm.notify(notificationId, notification);
        // The looper of the thread running onStartCommand, normally the main one, so notification
        // and toast work stays off the download thread.
        myHandler = new MyHandler(Looper.myLooper(), this);
        // 3: 刷新下载进度
        Message message = myHandler.obtainMessage(3, 0);
        myHandler.sendMessage(message);

        try {
            downFile(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the process is killed, the system restarts the service with the same intent, which
        // starts the download again.
        return Service.START_REDELIVER_INTENT;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }


    private void downFile(final String path) throws Exception {
        new Thread() {
            public void run() {
                try {
                    // isDownloading is set before connecting. It is cleared only by the handler's
                    // finished or failed branch.
                    sp.edit().putBoolean("isDownloading", true).commit();
                    URL url = new URL(path);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(5000);
                    // getContentLength returns -1 when the server gives no length. In that case
                    // the percent below is never positive and no progress update is sent.
                    final int length = conn.getContentLength();
                    sp.edit().putInt("apkLength", length).commit();
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        int max = conn.getContentLength();
                        InputStream is = conn.getInputStream();
                        // Saved at the external storage root under the last segment of the URL.
                        tempFile = new File(Environment.getExternalStorageDirectory(), getFilename(path));
                        sp.edit().putString("apkName", getFilename(path)).commit();
                        FileOutputStream fos = new FileOutputStream(tempFile);
                        byte[] buffer = new byte[1024];
                        int len = -1;
                        int total = 0;
                        int percent;
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                            total += len;
                            // Example: with max = 1,000,000 and total = 20,480, percent is 2, and
                            // 2 - 0 >= 2 sends an update. Requiring a jump of at least two points
                            // limits notification refreshes to about 50.
                            percent = (int) (((double) total / max) * 100);
                            if (percent - download_precent >= 2) {
                                download_precent = percent;
                                Message message = myHandler.obtainMessage(3, percent);
                                myHandler.sendMessage(message);
                            }
                        }
                        fos.close();
                        is.close();
                        // 2: 下载完成
                        Message message = myHandler.obtainMessage(2, tempFile);
                        myHandler.sendMessage(message);
                    } else {
                        // 4: 下载失败
                        myHandler.sendEmptyMessage(4);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while connecting, reading or writing is reported as failure
                    // code 4.
                    myHandler.sendEmptyMessage(4);
                }
            }

            ;
        }.start();
    }

    /**
     * Returns the text after the last slash, query string included. For example, ".../app-1.apk"
     * gives "app-1.apk".
     */
    public static String getFilename(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {
        private Context context;

        public MyHandler(Looper looper, Context c) {
            super(looper);
            context = c;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 0 shows msg.obj as a toast text.
            if (msg != null) {
                switch (msg.what) {
                    case 0:

                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        // The preferences are committed synchronously before the broadcast, so
                        // receivers already see isDownloadFinished as true.
                        sp.edit().putBoolean("isDownloading", false).commit();
                        sp.edit().putString("newVersionName", newVersionName).commit();
                        sp.edit().putBoolean("isDownloadFinished", true).commit();
                        // Reset so a later download starts its throttle from 0.
                        download_precent = 0;
                        nm.cancel(notificationId);//下载完成删除掉之前的通知，然后走到该方法的下面的if判断中判断是否需要去安装
                        sendAPKDownloadBroadcast();
                        if (!next) {
                            SystemUtil.installApk(context, (File) msg.obj);
                        }
                        // Stops the service after completion, whether or not an install was
                        // started.
                        UpdateService.this.stopSelf();
                        break;

                    case 3:
                        // Shows the shared field, not msg.obj, so the display matches the
                        // throttle's last value.
                        views.setTextViewText(R.id.updata_id_tvProcess, "已下载" + download_precent + "%");
                        views.setProgressBar(R.id.updata_id_pbDownload, 100, download_precent, false);
                        notification.contentView = views;
                        nm.notify(notificationId, notification);

                        break;
                    case 4:
                        // On failure, the flag is cleared, the progress notification is removed
                        // and a toast is shown before the service stops.
                        sp.edit().putBoolean("isDownloading", false).commit();
                        nm.cancel(notificationId);//取消通知
                        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                        UpdateService.this.stopSelf();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    ;

    /**
     * Opens the APK through an ACTION_VIEW intent with the package-archive MIME type.
     * FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context.
     */
    private void install(File f, Context ct) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
        ct.startActivity(intent);
    }

    private void sendAPKDownloadBroadcast() {
        // Tells receivers of this action string that the download has finished. By this point the
        // preferences already record that it is done.
        Intent infoIntent = new Intent("new_version_apk_download_action");
        sendBroadcast(infoIntent);
    }
}
