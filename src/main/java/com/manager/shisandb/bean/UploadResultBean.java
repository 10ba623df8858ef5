package com.manager.shisandb.bean;

import java.util.List;

/** Reply of File/Post: {status (0 ok), msg, data:{string:[stored file references]}}. */
public class UploadResultBean {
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
        private List<String> string;

        public List<String> getString() {
            return string;
        }
    }
}
