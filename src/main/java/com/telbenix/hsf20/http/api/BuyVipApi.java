/*
 * Builds a member purchase order from an order type, a pay type, a customization id and a sign.
 * Every setter returns this for chaining, and getters exist for every field except sign.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class BuyVipApi implements IRequestApi {

    @Override
    public String getApi() {
        return "app/order/buyMemberOrder";
    }


    private int orderType;

    public int getOrderType() {
        return orderType;
    }

    public BuyVipApi setOrderType(int orderType) {
        this.orderType = orderType;
        return this;
    }

    public int getPayType() {
        return payType;
    }

    public BuyVipApi setPayType(int payType) {
        this.payType = payType;
        return this;
    }

    private int payType;


    public String getCustomizedId() {
        return customizedId;
    }

    public BuyVipApi setCustomizedId(String customizedId) {
        this.customizedId = customizedId;
        return this;
    }

    private String customizedId;

    public BuyVipApi setSign(String sign) {
        this.sign = sign;
        return this;
    }

    /**
     * sign has no getter, so only field-level serialization ever reads it.
     */
    private String sign;
}
