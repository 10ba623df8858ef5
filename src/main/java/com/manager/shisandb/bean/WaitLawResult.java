/*
 * Models a response made of a message, an integer status and a payload carrying two counts and two
 * lists of Bean records. Each member is a plain field with a getter and setter, and no value is
 * derived or checked. Members that are never set keep Java defaults: null for Strings and lists, 0
 * for ints.
 */
package com.manager.shisandb.bean;

import java.util.List;

public class WaitLawResult {

    private String msg;
    private int status;
    /**
     * Null until setData runs, so getData().getData0() needs a null check first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean {

        /**
         * c0 and c1 are stored apart from data0 and data1; nothing keeps a count equal to its
         * list's size, so c0 may be 10 while data0 holds 5 entries.
         */
        private int c0;
        private int c1;
        /**
         * Both lists hold the same Bean type but are independent, and either may be null or empty.
         */
        private List<Bean> data0;
        private List<Bean> data1;

        public int getC0() {
            return c0;
        }

        public void setC0(int c0) {
            this.c0 = c0;
        }

        public int getC1() {
            return c1;
        }

        public void setC1(int c1) {
            this.c1 = c1;
        }

        public List<Bean> getData0() {
            return data0;
        }

        public void setData0(List<Bean> data0) {
            this.data0 = data0;
        }

        public List<Bean> getData1() {
            return data1;
        }

        public void setData1(List<Bean> data1) {
            this.data1 = data1;
        }

        /**
         * Same fields as RecordResult.DataBean plus extendField3; a change to one record layout
         * needs a matching change in the other class.
         */
        public static class Bean {

            private String manageID;
            private String alarmPeople;
            private String alarmPhone;
            private String eventNature;
            private String responseTime;
            private String releasePeople;
            private String releasePhone;
            private String releaseTime;
            /**
             * An int, so an absent value reads as 0 and cannot be told apart from an explicit 0.
             */
            private int releaseType;
            private String eventAdd;
            private String extendField1;
            private String extendField2;
            /**
             * Present only in this record type, not in RecordResult.DataBean.
             */
            private String extendField3;
            private String id;
            private String textDetails;
            private String actionNo;
            /**
             * Also an int defaulting to 0, as in RecordResult.DataBean.
             */
            private int isResponse;

            public String getManageID() {
                return manageID;
            }

            public void setManageID(String manageID) {
                this.manageID = manageID;
            }

            public String getAlarmPeople() {
                return alarmPeople;
            }

            public void setAlarmPeople(String alarmPeople) {
                this.alarmPeople = alarmPeople;
            }

            public String getAlarmPhone() {
                return alarmPhone;
            }

            public void setAlarmPhone(String alarmPhone) {
                this.alarmPhone = alarmPhone;
            }

            public String getEventNature() {
                return eventNature;
            }

            public void setEventNature(String eventNature) {
                this.eventNature = eventNature;
            }

            public String getResponseTime() {
                return responseTime;
            }

            public int getIsResponse() {
                return isResponse;
            }

            public void setIsResponse(int isResponse) {
                this.isResponse = isResponse;
            }

            public void setResponseTime(String responseTime) {
                this.responseTime = responseTime;
            }

            public String getReleasePeople() {
                return releasePeople;
            }

            public void setReleasePeople(String releasePeople) {
                this.releasePeople = releasePeople;
            }

            public String getReleasePhone() {
                return releasePhone;
            }

            public void setReleasePhone(String releasePhone) {
                this.releasePhone = releasePhone;
            }

            public String getReleaseTime() {
                return releaseTime;
            }

            public void setReleaseTime(String releaseTime) {
                this.releaseTime = releaseTime;
            }

            public int getReleaseType() {
                return releaseType;
            }

            public void setReleaseType(int releaseType) {
                this.releaseType = releaseType;
            }

            public String getEventAdd() {
                return eventAdd;
            }

            public void setEventAdd(String eventAdd) {
                this.eventAdd = eventAdd;
            }

            public String getExtendField1() {
                return extendField1;
            }

            public void setExtendField1(String extendField1) {
                this.extendField1 = extendField1;
            }

            public String getExtendField2() {
                return extendField2;
            }

            public void setExtendField2(String extendField2) {
                this.extendField2 = extendField2;
            }

            /**
             * Returns null unless setExtendField3 was called.
             */
            public String getExtendField3() {
                return extendField3;
            }

            public void setExtendField3(String extendField3) {
                this.extendField3 = extendField3;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTextDetails() {
                return textDetails;
            }

            public void setTextDetails(String textDetails) {
                this.textDetails = textDetails;
            }

            public String getActionNo() {
                return actionNo;
            }

            public void setActionNo(String actionNo) {
                this.actionNo = actionNo;
            }
        }
    }
}
