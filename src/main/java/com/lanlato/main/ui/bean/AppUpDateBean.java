/*
 * Holds the published-version record, with one getter and setter per field and no logic of its
 * own.
 */
package com.lanlato.main.ui.bean;

/**
 * The latest published version. An update is offered when androidCode is above the installed
 * version code; isMandatoryUpdate makes it forced.
 */
public class AppUpDateBean {

    private String version;
    private String title;
    /**
     * The only numeric version field, so it is the one that can be compared. Left unset it stays
     * 0, which is never above an installed Android version code.
     */
    private int androidCode;
    private String androidVersion;
    /**
     * Size and download address are kept as received text, unparsed.
     */
    private String apkSize;
    private String androidDownloadUrl;
    private String textContent;
    /**
     * Stays false unless set, so an update is optional by default. Its accessors are named
     * isIsMandatoryUpdate and setIsMandatoryUpdate.
     */
    private boolean isMandatoryUpdate;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAndroidCode() {
        return androidCode;
    }

    public void setAndroidCode(int androidCode) {
        this.androidCode = androidCode;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getApkSize() {
        return apkSize;
    }

    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }

    public String getAndroidDownloadUrl() {
        return androidDownloadUrl;
    }

    public void setAndroidDownloadUrl(String androidDownloadUrl) {
        this.androidDownloadUrl = androidDownloadUrl;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public boolean isIsMandatoryUpdate() {
        return isMandatoryUpdate;
    }

    public void setIsMandatoryUpdate(boolean isMandatoryUpdate) {
        this.isMandatoryUpdate = isMandatoryUpdate;
    }
}
