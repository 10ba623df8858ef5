// Stand-in for Getui's GTCmdMessage: the result of a command, told to GTIntentService.onReceiveCommandResult.
package com.igexin.sdk.message;

public class GTCmdMessage {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    /** 10009 set tag, 10006 feedback. */
    public int getAction() {
        return action;
    }
}
