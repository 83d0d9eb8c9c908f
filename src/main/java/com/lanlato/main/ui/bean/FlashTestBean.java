/*
 * Holds an Android app id and app key as strings with plain accessors and no logic.
 */
package com.lanlato.main.ui.bean;

public class FlashTestBean {

    /**
     * Both fields stay null until their setters are called.
     */
    private String androidAppId;
    private String androidAppKey;

    public String getAndroidAppKey() {
        return androidAppKey;
    }

    public void setAndroidAppKey(String androidAppKey) {
        this.androidAppKey = androidAppKey;
    }

    public String getAndroidAppId() {
        return androidAppId;
    }

    public void setAndroidAppId(String androidAppId) {
        this.androidAppId = androidAppId;
    }
}
