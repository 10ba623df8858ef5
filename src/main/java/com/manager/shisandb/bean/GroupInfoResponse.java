package com.manager.shisandb.bean;

/** Reply of GetGroupInfo: {status, msg, data:{count, model:{id, createTime}}}. */
public class GroupInfoResponse {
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
        private int count;
        private GroupInfo model;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public GroupInfo getModel() {
            return model;
        }

        public void setModel(GroupInfo model) {
            this.model = model;
        }
    }

    public static class GroupInfo {
        private String id;
        private String createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
