/*
 * Receives callbacks from the Getui push SDK and relays what the app needs over EventBus: each
 * message payload is decoded to text and posted as EventMessageContent, and each client id is
 * posted as EventMessage. Every received message is acknowledged back to the SDK through
 * PushManager.sendFeedbackMessage before its payload is handled. Command results are routed by
 * action code to setTagResult or feedbackResult, and both of those only log. The other callbacks
 * (service pid, online state) only write log lines.
 */
package com.manager.shisandb.service;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.manager.shisandb.bean.EventMessage;
import com.manager.shisandb.bean.EventMessageContent;

import org.greenrobot.eventbus.EventBus;

public class MyIntentService extends GTIntentService {
    private static final String TAG = "test";
    /**
     * The public no-argument constructor lets the system create the service instance.
     */
    public MyIntentService() {

    }

    /**
     * Static, so it is shared by every instance in the process; it changes only when a payload
     * equals the test-message text.
     */
    private static int cnt;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.e(TAG, "pid = " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Log.e(TAG, "msg = " + msg.toString() + "MessageId =" + msg.getMessageId() + "Payload =" + msg.getPayload());

        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        // The boolean only says whether the SDK accepted the feedback call; it is logged and
        // otherwise ignored.
        Log.d(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        Log.d(TAG, "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid);

        // A null payload is only logged, and nothing is posted on EventBus in that case.
        if (payload == null) {
            Log.e(TAG, "receiver payload = null");
        } else {
            // new String(byte[]) decodes with the platform default charset, which is UTF-8 on
            // Android.
            String data = new String(payload);
            Log.d(TAG, "receiver payload = " + data);
            // Subscribers receive the decoded text exactly as it arrived.
            EventBus.getDefault().post(new EventMessageContent(data));
            if (data.equals("收到一条透传测试消息")) {
                data += "-" + cnt;
                cnt++;
            }
        }

       Log.d(TAG, "----------------------------------------------------------------------------------------------");

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
        // Every client id the SDK reports is posted, so subscribers may see it more than once.
        EventBus.getDefault().post(new EventMessage(clientid));
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.e(TAG, "cmdMessage = " + cmdMessage.toString());

        int action = cmdMessage.getAction();

        // 10009: 设置标签结果, 10006: 第三方回执结果
        if (action == 10009) {
            // The casts rely on the SDK passing the subclass that matches the action code; any
            // other action is ignored.
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if ((action == 10006)) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    /**
     * Maps the SDK result code to a description used only in the log; codes not listed keep the
     * default unknown-error text. code must be a decimal integer string, because Integer.valueOf
     * throws on null or non-numeric input.
     */
    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        String text = "设置标签失败, 未知异常";
        switch (Integer.valueOf(code)) {
            case 0:
                text = "设置标签成功";
                break;
            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;
            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;
            case 20003:
                text = "设置标签失败, 标签重复";
                break;
            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;
            case 20005:
                text = "设置标签失败, 未知异常";
                break;
            case 20006:
                text = "设置标签失败, tag 为空";
                break;
            case 20008:
                text = "还未登录成功";
                break;
            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;
            case 20010:
                text = "已存 tag 超过限制";
                break;
        }
        Log.d(TAG, "settag result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    /**
     * Only logs the feedback receipt fields; nothing is stored or posted.
     */
    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        Log.d(TAG, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

    private void sendMessage(String data, int what) {
        Message msg = Message.obtain();
        msg.obj = data;
        msg.what = what;
    }
}
