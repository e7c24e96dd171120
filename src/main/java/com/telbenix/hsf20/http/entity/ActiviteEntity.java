/*
 * Carries one sign-in activity block as Gson reads it from JSON. Every annotated field uses a key
 * equal to its own name, and the unannotated fields rely on their names matching the keys exactly.
 * All counters are primitives, so missing keys read as 0 or false, never null. isGrowUpActivity
 * starts false and changes only through its setter or a matching JSON key.
 */
package com.telbenix.hsf20.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 签到块实体信息
 */
public class ActiviteEntity {
    //是否为成长中心活动
    private boolean isGrowUpActivity=false;

    /**
     * The annotated key matches the field name, so renaming this field keeps the JSON key
     * unchanged; renaming the key breaks the mapping.
     */
    @SerializedName("activityId")
    private int activityId;
    @SerializedName("activityName")
    private String activityName;
    @SerializedName("activityDescribe")
    private String activityDescribe;
    @SerializedName("activityType")
    private int activityType;
    @SerializedName("activitySignInValue")
    private int activitySignInValue;
    @SerializedName("activitySignInHeshibi")
    private int activitySignInHeshibi;
    @SerializedName("activitySignInCoupon")
    private String activitySignInCoupon;
    //已签到的值
    @SerializedName("monthSignInValueTotal")
    private int monthSignInValueTotal;
    @SerializedName("signInValueTotalStatus")
    private int signInValueTotalStatus;
    /**
     * The key itself starts with get, which is why the getter reads getGetSignInValueTotalStatus.
     * It is a separate value from signInValueTotalStatus above.
     */
    @SerializedName("getSignInValueTotalStatus")
    private int getSignInValueTotalStatus;
    //连续签到天数
    @SerializedName("continuousWhichDay")
    private int continuousWhichDay;
    @SerializedName("signInFourDayStatus")
    private int signInFourDayStatus;
    @SerializedName("signInSevenDayStatus")
    private int signInSevenDayStatus;
    @SerializedName("quanziOrderStatus")
    private int quanziOrderStatus;
    @SerializedName("xuangouOrderStatus")
    private int xuangouOrderStatus;
    @SerializedName("huaidaiOrderStatus")
    private int huaidaiOrderStatus;
    @SerializedName("paimaiOrderStatus")
    private int paimaiOrderStatus;

    //成长中心增加
    //总签到次数
    private int signInTotalValue;
    //当月已签到天数
    private int continuousSignInDays;
    /**
     * switchStatus and differenceValue have no annotation, so Gson maps them only from keys
     * spelled exactly like the field names.
     */
    private int switchStatus;
    private int differenceValue;
    /**
     * Both award fields are stored as float but exposed only through int getters that truncate.
     */
    private float currentMonthAward;//多少积分
    private float currentMonthAwardHeshibi;//多少和实币

    //活动背景封面图
    private String image;

    /**
     * This nested object is null when the payload omits it, so anything calling getHsfSignInV2DTO
     * must check for that before use.
     */
    private SignCardEntity hsfSignInV2DTO;

    /**
     * Getter-only fields such as this one, switchStatus, image and hsfSignInV2DTO are set only by
     * deserialization.
     */
    public int getSignInTotalValue() {
        return signInTotalValue;
    }

    public int getContinuousSignInDays() {
        return continuousSignInDays;
    }

    /**
     * The cast rounds toward zero: 12.9 gives 12 and -0.5 gives 0. Values above Integer.MAX_VALUE
     * clamp to that maximum, and NaN gives 0.
     */
    public int getCurrentMonthAwardHeshibi() {
        return (int) currentMonthAwardHeshibi;
    }

    /**
     * This uses the same truncating cast, so a fractional award such as 3.75 is reported as 3.
     */
    public int getCurrentMonthAward() {
        return (int) currentMonthAward;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityDescribe() {
        return activityDescribe;
    }

    public void setActivityDescribe(String activityDescribe) {
        this.activityDescribe = activityDescribe;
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

    public int getActivitySignInHeshibi() {
        return activitySignInHeshibi;
    }

    public void setActivitySignInHeshibi(int activitySignInHeshibi) {
        this.activitySignInHeshibi = activitySignInHeshibi;
    }

    public String getActivitySignInCoupon() {
        return activitySignInCoupon;
    }

    public void setActivitySignInCoupon(String activitySignInCoupon) {
        this.activitySignInCoupon = activitySignInCoupon;
    }

    public int getMonthSignInValueTotal() {
        return monthSignInValueTotal;
    }

    public void setMonthSignInValueTotal(int monthSignInValueTotal) {
        this.monthSignInValueTotal = monthSignInValueTotal;
    }

    public int getSignInValueTotalStatus() {
        return signInValueTotalStatus;
    }

    public void setSignInValueTotalStatus(int signInValueTotalStatus) {
        this.signInValueTotalStatus = signInValueTotalStatus;
    }

    public int getGetSignInValueTotalStatus() {
        return getSignInValueTotalStatus;
    }

    public void setGetSignInValueTotalStatus(int getSignInValueTotalStatus) {
        this.getSignInValueTotalStatus = getSignInValueTotalStatus;
    }

    public int getContinuousWhichDay() {
        return continuousWhichDay;
    }

    public void setContinuousWhichDay(int continuousWhichDay) {
        this.continuousWhichDay = continuousWhichDay;
    }

    public int getSignInFourDayStatus() {
        return signInFourDayStatus;
    }

    public void setSignInFourDayStatus(int signInFourDayStatus) {
        this.signInFourDayStatus = signInFourDayStatus;
    }

    public int getSignInSevenDayStatus() {
        return signInSevenDayStatus;
    }

    public void setSignInSevenDayStatus(int signInSevenDayStatus) {
        this.signInSevenDayStatus = signInSevenDayStatus;
    }

    public int getQuanziOrderStatus() {
        return quanziOrderStatus;
    }

    public void setQuanziOrderStatus(int quanziOrderStatus) {
        this.quanziOrderStatus = quanziOrderStatus;
    }

    public int getXuangouOrderStatus() {
        return xuangouOrderStatus;
    }

    public void setXuangouOrderStatus(int xuangouOrderStatus) {
        this.xuangouOrderStatus = xuangouOrderStatus;
    }

    public int getHuaidaiOrderStatus() {
        return huaidaiOrderStatus;
    }

    public void setHuaidaiOrderStatus(int huaidaiOrderStatus) {
        this.huaidaiOrderStatus = huaidaiOrderStatus;
    }

    public int getPaimaiOrderStatus() {
        return paimaiOrderStatus;
    }

    public void setPaimaiOrderStatus(int paimaiOrderStatus) {
        this.paimaiOrderStatus = paimaiOrderStatus;
    }

    public String getImage() {
        return image;
    }

    public int getDifferenceValue() {
        return differenceValue;
    }

    public void setDifferenceValue(int differenceValue) {
        this.differenceValue = differenceValue;
    }

    /**
     * Returns false unless setGrowUpActivity(true) ran or the JSON carried isGrowUpActivity. The
     * field initializer takes effect because the implicit no-argument constructor is available to
     * Gson.
     */
    public boolean isGrowUpActivity() {
        return isGrowUpActivity;
    }

    public void setGrowUpActivity(boolean growUpActivity) {
        isGrowUpActivity = growUpActivity;
    }

    public SignCardEntity getHsfSignInV2DTO() {
        return hsfSignInV2DTO;
    }
}
