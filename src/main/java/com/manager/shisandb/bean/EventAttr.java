/*
 * Holds the event-nature list reply: a status code plus one entry per nature. Only the name is
 * kept; the id key has no field and is dropped.
 */
package com.manager.shisandb.bean;

import java.util.List;

/** Reply of GetEventNatureList: {status, msg, data:[{id, name}]}. */
public class EventAttr {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
