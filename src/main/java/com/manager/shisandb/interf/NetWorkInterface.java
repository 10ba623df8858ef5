/*
 * Holds a reassignable server domain; POST_FILE is fixed at class load.
 */
package com.manager.shisandb.interf;

public class NetWorkInterface {
        public static String sDOMAIN="http://203.0.113.20:8107/";
    public static final String POST_FILE = sDOMAIN + "api/File/Post/";// 上传文件



}
