/*
 * Unwraps the group message reply to one list, data0, of ChatMsgBean, the same entity that the
 * CHAT_MSG_BEAN table stores.
 */
package com.manager.shisandb.bean;

import java.util.List;

/** Reply of GetGroupMessageList: {status, msg, data:{data0:[ChatMsgBean]}}. */
public class LawDiscussDeptResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ChatMsgBean> data0;

        public List<ChatMsgBean> getData0() {
            return data0;
        }
    }
}
