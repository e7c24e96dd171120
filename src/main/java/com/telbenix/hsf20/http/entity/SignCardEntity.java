/*
 * Gson model for one day card in a sign-in calendar. It holds flags for whether the day is today,
 * is signed, or allows a make-up sign, plus reward amounts for a continuous streak, a coupon id
 * and a date string. Accessors only copy values, and no field is derived from another.
 */
package com.telbenix.hsf20.http.entity;

import com.google.gson.annotations.SerializedName;

public class SignCardEntity {

    /**
     * Primitive ints default to 0 when a key is missing, so readers see 0 rather than null for
     * absent flags and rewards.
     */
    @SerializedName("continuousAward")
    private int continuousAward;
    @SerializedName("continuousAwardHeshibi")
    private int continuousAwardHeshibi;
    @SerializedName("continuousWhichDay")
    private int continuousWhichDay;
    /**
     * Strings stay null when absent, unlike the int fields.
     */
    @SerializedName("couponId")
    private String couponId;
    /**
     * Flags are kept as raw ints; this class does not map them to booleans, so callers compare the
     * numbers themselves.
     */
    @SerializedName("isMakeUpSign")
    private int isMakeUpSign;
    @SerializedName("isSignIn")
    private int isSignIn;
    @SerializedName("isToday")
    private int isToday;
    @SerializedName("plusDaysSignInDate")
    private String plusDaysSignInDate;

    public int getContinuousWhichDay() {
        return continuousWhichDay;
    }

    public void setContinuousWhichDay(int continuousWhichDay) {
        this.continuousWhichDay = continuousWhichDay;
    }

    public int getContinuousAwardHeshibi() {
        return continuousAwardHeshibi;
    }

    public void setContinuousAwardHeshibi(int continuousAwardHeshibi) {
        this.continuousAwardHeshibi = continuousAwardHeshibi;
    }

    public int getContinuousAward() {
        return continuousAward;
    }

    public void setContinuousAward(int continuousAward) {
        this.continuousAward = continuousAward;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getPlusDaysSignInDate() {
        return plusDaysSignInDate;
    }

    public void setPlusDaysSignInDate(String plusDaysSignInDate) {
        this.plusDaysSignInDate = plusDaysSignInDate;
    }

    public int getIsToday() {
        return isToday;
    }

    public void setIsToday(int isToday) {
        this.isToday = isToday;
    }

    public int getIsSignIn() {
        return isSignIn;
    }

    public void setIsSignIn(int isSignIn) {
        this.isSignIn = isSignIn;
    }

    public int getIsMakeUpSign() {
        return isMakeUpSign;
    }

    public void setIsMakeUpSign(int isMakeUpSign) {
        this.isMakeUpSign = isMakeUpSign;
    }
}
