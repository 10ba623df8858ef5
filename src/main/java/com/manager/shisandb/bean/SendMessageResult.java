package com.manager.shisandb.bean;

/** Reply of SendMessage: {status, msg, data:{id: new message id}}. */
public class SendMessageResult {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
