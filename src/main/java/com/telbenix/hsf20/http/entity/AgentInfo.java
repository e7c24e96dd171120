/*
 * Extends UserInfo with agent fields that Gson reads from the same JSON object as the inherited
 * ones. accruingAmounts has no annotation and no setter, so only a key named exactly
 * accruingAmounts fills it.
 */
package com.telbenix.hsf20.http.entity;

import com.google.gson.annotations.SerializedName;

public class AgentInfo extends UserInfo {
    @SerializedName("isApp")
    private boolean isApp;
    @SerializedName("level")
    private String level;
    @SerializedName("sonNum")
    private int sonNum;
    private double accruingAmounts;

    public boolean isApp() {
        return isApp;
    }

    public void setApp(boolean app) {
        isApp = app;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getSonNum() {
        return sonNum;
    }

    public void setSonNum(int sonNum) {
        this.sonNum = sonNum;
    }

    public double getAccruingAmounts() {
        return accruingAmounts;
    }

}
