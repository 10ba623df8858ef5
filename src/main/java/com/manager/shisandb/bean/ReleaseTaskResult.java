package com.manager.shisandb.bean;

/** Reply of ReportEvent: {status (0 ok), msg, data: new event id}. */
public class ReleaseTaskResult {
    private int status;
    private int data;

    public int getStatus() {
        return status;
    }

    public int getData() {
        return data;
    }
}
