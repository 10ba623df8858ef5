/*
 * Holds the group-list reply: a status code and one DataBean per group with its id, name, creation
 * time and latest message sender, content and time. Both classes implement Serializable, so a
 * whole group can be passed between components through Java serialization. Every field is a String
 * or an int, which keeps that possible.
 */
package com.manager.shisandb.bean;

import java.io.Serializable;
import java.util.List;

/** Reply of GetGroupListByDepartID(AndSearchInfo): {status (0 ok, -1 fail), msg, data:[group]}. */
public class LawDiscussResult implements Serializable {
    /**
     * Read this before getData; getData returns null when the reply carries no data key.
     */
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One group: latestMsgContent is URL-encoded; associationID is the event manageID. */
    public static class DataBean implements Serializable {
        /**
         * Numeric group id, unlike GroupInfoResponse's model id, which is a String.
         */
        private int id;
        private String groupName;
        private String createTime;
        private String extendField1;
        private String latestMsgSender;
        private String latestMsgContent;
        private String latestMsgTime;
        private String associationID;

        public int getId() {
            return id;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getExtendField1() {
            return extendField1;
        }

        public String getLatestMsgSender() {
            return latestMsgSender;
        }

        public String getLatestMsgContent() {
            return latestMsgContent;
        }

        public String getLatestMsgTime() {
            return latestMsgTime;
        }

        public String getAssociationID() {
            return associationID;
        }
    }
}
