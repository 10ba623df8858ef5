package com.manager.shisandb.bean;

/** Reply of ResponseEvent: {status, msg, data:{dps: ids of the departments to tell}}. */
public class AffairEvent {
    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String dps;

        public String getDps() {
            return dps;
        }
    }
}
