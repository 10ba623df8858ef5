package com.manager.shisandb.bean;

/** Reply of ReportEvent: {status (0 ok), msg, data: new event id}. */
public class ReleaseTaskResult {
    private int status;
    private String msg;
    private int data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
