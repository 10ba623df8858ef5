/*
 * Holds the upload reply: status and a list of strings under data.string, one per stored file, in
 * the order the reply lists them.
 */
package com.manager.shisandb.bean;

import java.util.List;

/** Reply of File/Post: {status (0 ok), msg, data:{string:[stored file references]}}. */
public class UploadResultBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> string;

        public List<String> getString() {
            return string;
        }
    }
}
