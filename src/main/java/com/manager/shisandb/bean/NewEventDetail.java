/*
 * Maps the event-detail reply into the event itself and the departments assigned to it. ModelBean
 * carries the event number, its times, place, nature and description, and the people and phones
 * tied to reporting, alarm and handling, all as strings exactly as sent. Each DeptsBean row
 * repeats actionNo beside the department name, so rows and event share that number. isResponse is
 * the only piece of state kept as an int.
 */
package com.manager.shisandb.bean;

import java.util.List;

/** Reply of GetEvent: {status, msg, data:{model: the event, depts:[one row per department]}}. */
public class NewEventDetail {
    /**
     * Outer status and msg of the reply; data stays null when its key is absent.
     */
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ModelBean model;
        private List<DeptsBean> depts;

        public ModelBean getModel() {
            return model;
        }

        public List<DeptsBean> getDepts() {
            return depts;
        }

        public static class ModelBean {
            private String actionNo;
            /**
             * Event and release times are plain strings with no parsing here, so any format checks
             * fall to whoever reads them.
             */
            private String eventTime;
            /**
             * The person count is text, so it must be parsed before any arithmetic, and a
             * non-numeric value fails at that parse.
             */
            private String eventPersonNum;
            private String dealMan;
            private String dealPhone;
            private String extendField2;
            private String releaseTime;
            private String eventAdd;
            private String eventNature;
            private String textDetails;
            private String alarmPhone;
            private String alarmPeople;
            private String releasePhone;
            private String releasePeople;

            public String getActionNo() {
                return actionNo;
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

            public String getExtendField2() {
                return extendField2;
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

            public String getTextDetails() {
                return textDetails;
            }

            public String getAlarmPhone() {
                return alarmPhone;
            }

            public String getAlarmPeople() {
                return alarmPeople;
            }

            public String getReleasePhone() {
                return releasePhone;
            }

            public String getReleasePeople() {
                return releasePeople;
            }
        }

        /** isResponse: 0 pending, 1 handling, 2 done, 3 waiting to receive. */
        public static class DeptsBean {
            /**
             * Numeric id of this department row, distinct from the actionNo text it shares with
             * the event.
             */
            private int id;
            private String actionNo;
            private String actionDepName;
            /**
             * When the key is absent this stays 0, which reads as pending under the codes above.
             */
            private int isResponse;
            private String responseTime;
            private String performPeople;
            private String textDetails;
            /**
             * The finish time, like the performer and response time, is null if the reply omits
             * it.
             */
            private String performOverTime;

            public int getId() {
                return id;
            }

            public String getActionNo() {
                return actionNo;
            }

            public String getActionDepName() {
                return actionDepName;
            }

            public int getIsResponse() {
                return isResponse;
            }

            public String getResponseTime() {
                return responseTime;
            }

            public String getPerformPeople() {
                return performPeople;
            }

            public String getTextDetails() {
                return textDetails;
            }

            public String getPerformOverTime() {
                return performOverTime;
            }
        }
    }
}
