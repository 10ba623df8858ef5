/*
 * Wraps the group-info reply: data holds a count and a model with the group's id and creation
 * time, both kept as strings as sent. There is no status field, so success cannot be read from
 * this object.
 */
package com.manager.shisandb.bean;

/** Reply of GetGroupInfo: {status, msg, data:{count, model:{id, createTime}}}. */
public class GroupInfoResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int count;
        private GroupInfo model;

        public int getCount() {
            return count;
        }

        public GroupInfo getModel() {
            return model;
        }
    }

    public static class GroupInfo {
        private String id;
        private String createTime;

        public String getId() {
            return id;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
