/*
 * Wraps one message string given at construction; getMsg returns it unchanged.
 */
package com.manager.shisandb.bean;

public class EventMessageContent {
    private String mMsg;

    public EventMessageContent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
