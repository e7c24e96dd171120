/*
 * Read-only Gson target for a recharge record: each of its five fields accepts a second JSON key,
 * for example "price" fills integral and "cardNo" fills orderSn, so two response shapes map onto
 * one object.
 */
package com.telbenix.hsf20.http.entity;

import com.google.gson.annotations.SerializedName;

public class VipRechargeBean {

    /**
     * With no setters, these values come only from Gson; absent keys leave 0.0 or null.
     */
    @SerializedName(value = "integral", alternate = "price")
    private double integral;

    @SerializedName(value = "cardName", alternate = "cardType")
    private String cardName;

    @SerializedName(value = "orderSn", alternate = "cardNo")
    private String orderSn;

    @SerializedName(value = "totalAmount", alternate = "topupIntegral")
    private double totalAmount;

    @SerializedName(value = "createTime", alternate = "activateTime")
    private String createTime;


    public String getCreateTime() {
        return createTime;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getIntegral() {
        return integral;
    }

    public String getCardName() {
        return cardName;
    }


}
