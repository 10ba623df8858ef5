package com.manager.shisandb.bean;

/** Reply of ResponseEvent: {status, msg, data:{dps: ids of the departments to tell}}. */
public class AffairEvent {
    private int status;
    private String msg;
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String dps;

        public String getDps() {
            return dps;
        }
    }
}
