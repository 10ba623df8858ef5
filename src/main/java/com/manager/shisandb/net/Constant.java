/*
 * Fixed server addresses, plus full endpoint URLs built once, at class load, by appending API
 * paths to URL.
 */
package com.manager.shisandb.net;

public class Constant {

    /**
     * Discussion API host; same address as URL, but on another port.
     */
    public static final String URLLawDis = "http://203.0.113.10:8002/";
    public static final String URL = "http://203.0.113.10:8001/";
    public static final String CHECK_VERSION = "http://www.updates.example/appadmin/admin/version/getApk/";
    public static final String LOGINING = URL + "api/User/Login";
    public static final String GET_LAW_DEPT = URL + "api/Lz/GetLawDept";
    public static final String GET_FINISH_EVENT = URL + "api/Lz/GetDeptEvent";
    /**
     * Same path as GET_FINISH_EVENT; finished and pending lists differ only by the query
     * parameters sent.
     */
    public static final String GET_UNFINISH_EVENT = URL + "api/Lz/GetDeptEvent";
    public static final String GET_UNRESPONSE = URL + "api/Lz/GetUnResponseRpEvents";
    /**
     * Unlike LOGINING, several constants end with a slash, so appending a segment yields
     * path/segment.
     */
    public static final String GET_EVENT_DETAIL = URL + "api/Lz/GetEvent/";
    public static final String RESPOND_EVENT = URL + "api/Lz/ResponseEvent/";
    public static final String SUBMIT_EVENT = URL + "api/Lz/SubmitEvent/";
    public static final String WITHDRAW_EVENT = URL + "api/Lz/WithdrawEvent/";
    public static final String RELEASE_EVENT = URL + "api/Lz/ReportEvent";
    public static final String POST_FILE = URL + "api/File/Post/";// 上传文件
    public static final String DOWNLOAD = URL + "api/File/GetFiles/";// 下载附件

}
