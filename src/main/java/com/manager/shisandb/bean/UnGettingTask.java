/*
 * Defines the shape of one listed event, nested two levels deep as UnGettingTask.DataBean.Bean. It
 * has a numeric id, an event number, an extended field, a description, release time, address and
 * nature, and every field except the id is a string. Only getters exist, so a Bean cannot be
 * changed after it is filled.
 */
package com.manager.shisandb.bean;

/** Reply of GetUnClaimAndUnSsignedEvent: {status, msg, data:{data0:[], data1:[]}}. */
public class UnGettingTask {
    public static class DataBean {
        public static class Bean {
            /**
             * Numeric id, while actionNo is the event number kept as text.
             */
            private int id;
            private String actionNo;
            private String extendField2;
            private String textDetails;
            private String releaseTime;
            private String eventAdd;
            private String eventNature;

            public int getId() {
                return id;
            }

            public String getActionNo() {
                return actionNo;
            }

            public String getExtendField2() {
                return extendField2;
            }

            public String getTextDetails() {
                return textDetails;
            }

            public String getReleaseTime() {
                return releaseTime;
            }

            public String getEventAdd() {
                return eventAdd;
            }

            public String getEventNature() {
                return eventNature;
            }
        }
    }
}
