package com.manager.shisandb.bean;

import java.util.List;

/** Reply of GetEvent: {status, msg, data:{model: the event, depts:[one row per department]}}. */
public class NewEventDetail {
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
        private ModelBean model;
        private List<DeptsBean> depts;

        public ModelBean getModel() {
            return model;
        }

        public void setModel(ModelBean model) {
            this.model = model;
        }

        public List<DeptsBean> getDepts() {
            return depts;
        }

        public static class ModelBean {
            private String id;
            private String manageID;
            private String actionNo;
            private String eventTime;
            private String eventPersonNum;
            private String dealMan;
            private String dealPhone;
            private String extendField1;
            private String extendField2;
            private String releaseTime;
            private String eventAdd;
            private String eventNature;
            private String textDetails;
            private String alarmPhone;
            private String alarmPeople;
            private String releasePhone;
            private String releasePeople;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getManageID() {
                return manageID;
            }

            public void setManageID(String manageID) {
                this.manageID = manageID;
            }

            public String getActionNo() {
                return actionNo;
            }

            public void setActionNo(String actionNo) {
                this.actionNo = actionNo;
            }

            public String getEventTime() {
                return eventTime;
            }

            public String getEventPersonNum() {
                return eventPersonNum;
            }

            public String getDealMan() {
                return dealMan;
            }

            public String getDealPhone() {
                return dealPhone;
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

            public String getReleaseTime() {
                return releaseTime;
            }

            public void setReleaseTime(String releaseTime) {
                this.releaseTime = releaseTime;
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

            public String getTextDetails() {
                return textDetails;
            }

            public void setTextDetails(String textDetails) {
                this.textDetails = textDetails;
            }

            public String getAlarmPhone() {
                return alarmPhone;
            }

            public void setAlarmPhone(String alarmPhone) {
                this.alarmPhone = alarmPhone;
            }

            public String getAlarmPeople() {
                return alarmPeople;
            }

            public void setAlarmPeople(String alarmPeople) {
                this.alarmPeople = alarmPeople;
            }

            public String getReleasePhone() {
                return releasePhone;
            }

            public void setReleasePhone(String releasePhone) {
                this.releasePhone = releasePhone;
            }

            public String getReleasePeople() {
                return releasePeople;
            }

            public void setReleasePeople(String releasePeople) {
                this.releasePeople = releasePeople;
            }
        }

        /** isResponse: 0 pending, 1 handling, 2 done, 3 waiting to receive. */
        public static class DeptsBean {
            private int id;
            private String actionNo;
            private String actionDepName;
            private int isResponse;
            private String responseTime;
            private String performPeople;
            private String textDetails;
            private String performOverTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getActionNo() {
                return actionNo;
            }

            public void setActionNo(String actionNo) {
                this.actionNo = actionNo;
            }

            public String getActionDepName() {
                return actionDepName;
            }

            public int getIsResponse() {
                return isResponse;
            }

            public void setIsResponse(int isResponse) {
                this.isResponse = isResponse;
            }

            public String getResponseTime() {
                return responseTime;
            }

            public void setResponseTime(String responseTime) {
                this.responseTime = responseTime;
            }

            public String getPerformPeople() {
                return performPeople;
            }

            public String getTextDetails() {
                return textDetails;
            }

            public void setTextDetails(String textDetails) {
                this.textDetails = textDetails;
            }

            public String getPerformOverTime() {
                return performOverTime;
            }
        }
    }
}
