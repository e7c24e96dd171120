/*
 * Extends UserInfo with profile-edit data: completion percent, a top image url, reward and coupon
 * flags, goods class filters, and birthday, constellation and city strings. Parsing also fills the
 * inherited UserInfo fields, and this class exposes getters only.
 */
package com.telbenix.hsf20.http.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserEditInfo extends UserInfo {

    private boolean canGetRewardType;
    /**
     * Read from "completeInfoToCouponImgUrl", so the Java name differs from the JSON key.
     */
    @SerializedName("completeInfoToCouponImgUrl")
    private String topImgUrl;
    private boolean couponType;
    /**
     * Maps "completionPercentage" to percent; as a primitive it reads 0 if absent.
     */
    @SerializedName("completionPercentage")
    private int percent;
    @SerializedName("goodsClassList")
    private List<FilterEntity> goodsClassList;
    private String birthday;
    private String constellation;
    private String city;

    public boolean isCanGetRewardType() {
        return canGetRewardType;
    }

    public boolean isCouponType() {
        return couponType;
    }

    public String getTopImgUrl() {
        return topImgUrl;
    }

    public int getPercent() {
        return percent;
    }

    public List<FilterEntity> getGoodsClassList() {
        return goodsClassList;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getCity() {
        return city;
    }
}
