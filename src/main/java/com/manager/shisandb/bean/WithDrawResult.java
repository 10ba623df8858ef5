package com.manager.shisandb.bean;

/** Common reply {status, msg, data:int}; data carries the operation code (-3..1). */
public class WithDrawResult {
    private int status;
    private String msg;
    private int data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getData() {
        return data;
    }
}
