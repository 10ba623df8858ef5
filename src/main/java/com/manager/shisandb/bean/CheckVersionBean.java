package com.manager.shisandb.bean;

/** Reply of checkVersion.jhtml (type form): {versionUpdate, url}. */
public class CheckVersionBean {
    private boolean versionUpdate;
    private String url;

    public boolean isVersionUpdate() {
        return versionUpdate;
    }

    public String getUrl() {
        return url;
    }
}
