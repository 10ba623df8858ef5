package com.manager.shisandb.bean;

import java.util.List;

/** Reply of GetGroupMessageList: {status, msg, data:{data0:[ChatMsgBean]}}. */
public class LawDiscussDeptResult {
    private int status;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ChatMsgBean> data0;

        public List<ChatMsgBean> getData0() {
            return data0;
        }

        public void setData0(List<ChatMsgBean> data0) {
            this.data0 = data0;
        }
    }
}
