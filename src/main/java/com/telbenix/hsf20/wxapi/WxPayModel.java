/*
 * Holds five string fields behind getters only. The class itself never assigns them, so each stays
 * null until something outside the class sets it.
 */
package com.telbenix.hsf20.wxapi;

/**
 * Answer of the order and payment calls: the WeChat Pay parameters and the order id.
 */
public class WxPayModel {
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String paySign;
    private String orderId;

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }

    public String getOrderId() {
        return orderId;
    }
}
