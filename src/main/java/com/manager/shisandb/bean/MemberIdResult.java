/*
 * Holds the group member list reply, one entry per member with a numeric id and a display name;
 * status and msg are not mapped.
 */
package com.manager.shisandb.bean;

import java.util.List;

/** Reply of GetGroupMemberList: {status, msg, data:[{id, memberName}]}. */
public class MemberIdResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String memberName;

        public int getId() {
            return id;
        }

        public String getMemberName() {
            return memberName;
        }
    }
}
