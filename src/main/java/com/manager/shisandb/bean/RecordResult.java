/*
 * Describes a response made of a message, an integer status and a Data payload that holds a count
 * and a list of DataBean records. Every member is a plain field with a getter and setter, and
 * nothing is derived or validated. Members that are never set keep Java defaults: null for objects
 * and 0 for ints.
 */
package com.manager.shisandb.bean;

import java.util.List;

public class RecordResult {
    private String msg;
    /**
     * Stays 0 when never set, so an unset status cannot be told apart from an explicit 0.
     */
    private int status;
    /**
     * Null until setData is called, so getData().getModel() throws NullPointerException if no
     * payload was set.
     */
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Payload of a total and its records; count is stored on its own, and nothing ties it to
     * model.size(), so a count of 20 may come with 10 records.
     */
    public static class Data{
        private int count;
        /**
         * Null until set, and distinct from an empty list, so callers must handle both before
         * iterating.
         */
        private List<DataBean> model;

        public List<DataBean> getModel() {
            return model;
        }

        public void setModel(List<DataBean> model) {
            this.model = model;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * One record of the model list; no field is checked or derived from another.
     */
    public static class DataBean{
        /**
         * These fields match WaitLawResult.DataBean.Bean except that extendField3 is absent here.
         * The two classes are separate, so a field change must be made in both.
         */
        private String manageID;
        private String alarmPeople;
        private String alarmPhone;
        private String eventNature;
        private String responseTime;
        private String releasePeople;
        private String releasePhone;
        private String releaseTime;
        /**
         * An int rather than a String, so an absent value reads as 0 while the String fields read
         * as null.
         */
        private int releaseType;
        private String eventAdd;
        private String extendField1;
        private String extendField2;
        private String id;
        private String textDetails;
        private String actionNo;
        /**
         * Also an int, so it defaults to 0 when never set.
         */
        private int isResponse;

        public String getActionNo() {
            return actionNo;
        }

        public void setActionNo(String actionNo) {
            this.actionNo = actionNo;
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

        public String getEventAdd() {
            return eventAdd;
        }

        public void setEventAdd(String eventAdd) {
            this.eventAdd = eventAdd;
        }

        public String getEventNature() {
            return eventNature;
        }

        public void setEventNature(String eventNature) {
            this.eventNature = eventNature;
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIsResponse() {
            return isResponse;
        }

        public void setIsResponse(int isResponse) {
            this.isResponse = isResponse;
        }

        public String getManageID() {
            return manageID;
        }

        public void setManageID(String manageID) {
            this.manageID = manageID;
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

        /**
         * Returns 0 when setReleaseType was never called.
         */
        public int getReleaseType() {
            return releaseType;
        }

        public void setReleaseType(int releaseType) {
            this.releaseType = releaseType;
        }

        public String getResponseTime() {
            return responseTime;
        }

        public void setResponseTime(String responseTime) {
            this.responseTime = responseTime;
        }

        public String getTextDetails() {
            return textDetails;
        }

        public void setTextDetails(String textDetails) {
            this.textDetails = textDetails;
        }
    }
}
