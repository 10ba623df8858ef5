// Stand-in for Getui's PushManager. initialize() makes a client id ("cid-" + random); registerPushIntentService()
// creates the app's GTIntentService, tells it the client id on the main thread and starts a daemon thread that asks
// the back-end stand-in for queued pushes (GET {getui.server.url}getui/pull?cid=..., every 500 ms) and hands each to
// onReceiveMessageData on the main thread (Handler on the main looper).
package com.igexin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class PushManager {
    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    private volatile String clientId;
    private volatile Context context;
    private volatile GTIntentService service;
    private Thread poller;
    private boolean online;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the push client: makes the client id once (it stays for the process, as a device's does). */
    public synchronized void initialize(Context ctx, Class<?> serviceClass) {
        // serviceClass is ignored and no push Service is started, unlike Getui, which starts that
        // class as its push service.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (clientId == null) clientId = "cid-" + UUID.randomUUID().toString().replace("-", "");
    }

    /** Creates the receiver, tells it the client id and starts polling for pushes. */
    public synchronized void registerPushIntentService(Context ctx, Class<? extends GTIntentService> cls) {
        if (clientId == null) initialize(ctx, null);
        final GTIntentService s;
        try {
            // The receiver is built with its no-arg constructor and never started by Android, so
            // its onCreate never runs and it has no base Context; callbacks get the context as an
            // argument instead.
            s = cls.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + cls, e);
        }
        service = s;
        final Context c = context;
        final String cid = clientId;
        post(new Runnable() {
            public void run() {
                // No separate push process exists here, so the app's own pid is reported.
                s.onReceiveServicePid(c, Process.myPid());
                s.onReceiveClientId(c, cid);
            }
        });
        if (poller == null) {
            poller = new Thread(new Runnable() {
                public void run() {
                    poll();
                }
            }, "getui-poll");
            poller.setDaemon(true);
            poller.start();
        }
    }

    /** Acknowledges a message; the result comes back as a FeedbackCmdMessage (action 10006). */
    public boolean sendFeedbackMessage(Context ctx, String taskId, String messageId, int actionId) {
        final GTIntentService s = service;
        final Context c = context;
        if (s != null) {
            // No server is told, and messageId and ctx are ignored; the answer is made here, with
            // an empty app id and the result always "success".
            final FeedbackCmdMessage m = new FeedbackCmdMessage("", taskId, String.valueOf(actionId), "success",
                    System.currentTimeMillis(), clientId);
            post(new Runnable() {
                public void run() {
                    s.onReceiveCommandResult(c, m);
                }
            });
        }
        return true;
    }

    private void poll() {
        while (true) {
            try {
                Thread.sleep(500);
                fetch();
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                setOnline(false);
            }
        }
    }

    private void fetch() throws Exception {
        String base = System.getProperty("getui.server.url", "http://127.0.0.1:8002/");
        URL url = new URL(base + "getui/pull?cid=" + clientId);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setConnectTimeout(2000);
        con.setReadTimeout(5000);
        String body;
        try {
            if (con.getResponseCode() != 200) throw new java.io.IOException("HTTP " + con.getResponseCode());
            InputStream in = con.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            body = out.toString("UTF-8");
        } finally {
            con.disconnect();
        }
        setOnline(true);
        JSONArray arr = new JSONArray(body.trim().isEmpty() ? "[]" : body);
        final Context c = context;
        final String pkg = c != null ? c.getPackageName() : null;
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.getJSONObject(i);
            final GTTransmitMessage m = new GTTransmitMessage(o.optString("appid", ""), o.optString("taskId"),
                    o.optString("messageId"), o.optString("payload").getBytes("UTF-8"), pkg, clientId);
            final GTIntentService s = service;
            post(new Runnable() {
                public void run() {
                    s.onReceiveMessageData(c, m);
                }
            });
        }
    }

    private void setOnline(final boolean now) {
        if (now == online) return;
        online = now;
        Log.d(TAG, now ? "online" : "offline");
        final GTIntentService s = service;
        final Context c = context;
        post(new Runnable() {
            public void run() {
                s.onReceiveOnlineState(c, now);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
