/*
 * Holds one message string, fixed at construction and read back only through getMsg.
 */
package com.manager.shisandb.bean;

public class EventMessage {
    private String mMsg;

    public EventMessage(String msg) {
        mMsg = msg;
    }

    public String getMsg(){
        return mMsg;
    }
}
