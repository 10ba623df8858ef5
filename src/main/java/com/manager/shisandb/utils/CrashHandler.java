/*
 * Singleton default handler for uncaught exceptions: init stores the application context and the
 * handler that was installed before, then installs itself. On a crash it writes the time, version
 * code, device, thread name and stack trace to a new file under the app's files directory. It then
 * passes the exception on, or ends the process.
 */
package com.manager.shisandb.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常: 写日志文件 (files/Ssl_lhzf/crash/), 再交给原来的处理者
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping itself keeps a second init from making this handler its own successor, which
        // would recurse on a crash.
        if (current != this) {
            mDefaultHandler = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashInfo(thread, ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            // With no previous handler, the process is killed so it does not go on running after
            // the exception.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println("time: " + DateUtil.getCurrentTimeStamp());
        pw.println("version: " + SystemUtil.getVersionCode(mContext));
        pw.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", sdk " + Build.VERSION.SDK_INT);
        pw.println("thread: " + thread.getName());
        ex.printStackTrace(pw);
        pw.flush();
        try {
            File dir = new File(mContext.getFilesDir(), Constant.PATH + "/crash");
            dir.mkdirs();
            // The milliseconds in the name keep two crashes within one second from sharing a file.
            String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.CHINA).format(new Date()) + ".log";
            FileOutputStream out = new FileOutputStream(new File(dir, name));
            StreamUtil.string2OutputStream(out, sw.toString());
        } catch (Exception e) {
            // A failed write is only logged, so the exception still reaches the previous handler.
            Log.e("CrashHandler", "crash log not written", e);
        }
    }
}
