/*
 * Gson model for one score-history record. It combines activity fields (name, type, sign-in
 * value), an order serial and goods string, and user and record ids. Fields are only read and
 * written through getters and setters, and no value is derived from another.
 */
package com.telbenix.hsf20.http.entity;

import com.google.gson.annotations.SerializedName;

public class ScoreHistoryEntity {

    @SerializedName("activityName")
    private String activityName;
    /**
     * int fields default to 0 when their key is missing, so a 0 cannot be told apart from an
     * absent value.
     */
    @SerializedName("activitySignInValue")
    private int activitySignInValue;
    @SerializedName("activityType")
    private int activityType;
    private String createTime;
    @SerializedName("getRecordId")
    private int getRecordId;
    @SerializedName("userId")
    private int userId;

    @SerializedName("orderSn")
    private String orderSn;
    @SerializedName("orderGood")
    private String orderGood;

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Named getGetRecordId because the field itself is called getRecordId.
     */
    public int getGetRecordId() {
        return getRecordId;
    }

    public void setGetRecordId(int getRecordId) {
        this.getRecordId = getRecordId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getActivitySignInValue() {
        return activitySignInValue;
    }

    public void setActivitySignInValue(int activitySignInValue) {
        this.activitySignInValue = activitySignInValue;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getOrderGood() {
        return orderGood;
    }

    public void setOrderGood(String orderGood) {
        this.orderGood = orderGood;
    }
}
