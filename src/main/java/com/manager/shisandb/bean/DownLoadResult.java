package com.manager.shisandb.bean;

import java.util.List;

/** Reply of File/GetFiles (event or chat media): {status, msg, data:[{webUrl}]}. */
public class DownLoadResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String webUrl;

        public String getWebUrl() {
            return webUrl;
        }
    }
}
