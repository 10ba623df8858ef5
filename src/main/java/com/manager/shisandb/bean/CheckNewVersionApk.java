/*
 * Holds the version-check reply: whether an update exists and the download url for it.
 */
package com.manager.shisandb.bean;

/** Reply of checkVersion.jhtml: {versionUpdate, url}. */
public class CheckNewVersionApk {
    private boolean versionUpdate;
    private String url;

    public boolean isVersionUpdate() {
        return versionUpdate;
    }

    public String getUrl() {
        return url;
    }
}
