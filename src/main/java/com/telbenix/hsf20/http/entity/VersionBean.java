/*
 * Holds the newest version's code, force flag, update notes and download address.
 */
package com.telbenix.hsf20.http.entity;

/**
 * The newest app version; isForce 1 makes the update mandatory.
 */
public class VersionBean {
    /**
     * A string, so comparing it with the installed version needs a parse; as text, "10" sorts
     * before "9".
     */
    private String androidVersionCode;
    private int isForce;
    private String updateText;
    private String url;

    public String getAndroidVersionCode() {
        return androidVersionCode;
    }

    public int getIsForce() {
        return isForce;
    }

    public String getUpdateText() {
        return updateText;
    }

    public String getUrl() {
        return url;
    }
}
