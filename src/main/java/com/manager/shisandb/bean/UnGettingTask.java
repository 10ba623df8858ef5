package com.manager.shisandb.bean;

import java.util.List;

/** Reply of GetUnClaimAndUnSsignedEvent: {status, msg, data:{data0:[], data1:[]}}. */
public class UnGettingTask {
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
        private List<Bean> data0;
        private List<Bean> data1;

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

        public static class Bean {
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

            public void setId(int id) {
                this.id = id;
            }

            public String getActionNo() {
                return actionNo;
            }

            public void setActionNo(String actionNo) {
                this.actionNo = actionNo;
            }

            public String getExtendField2() {
                return extendField2;
            }

            public void setExtendField2(String extendField2) {
                this.extendField2 = extendField2;
            }

            public String getTextDetails() {
                return textDetails;
            }

            public void setTextDetails(String textDetails) {
                this.textDetails = textDetails;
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
        }
    }
}
