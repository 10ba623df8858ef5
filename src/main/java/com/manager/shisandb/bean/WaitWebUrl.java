/*
 * Carries one webUrl string that starts null. It is Serializable, so instances can be written to
 * object streams, and toString prints the value in quotes.
 */
package com.manager.shisandb.bean;

import java.io.Serializable;

public class WaitWebUrl implements Serializable {
    private String webUrl;

    @Override
    public String toString() {
        return "WaitWebUrl{" +
                "webUrl='" + webUrl + '\'' +
                '}';
    }

    public WaitWebUrl() {
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
