/*
 * Request for "machine/pay" that carries a pay type, a pay id, an order number and an order id,
 * plus coupon fields.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class OrderATSubmitApi implements IRequestApi {


    private int payType;
    private String couponId;
    private long couponUserId;

    public OrderATSubmitApi() {

    }

    public OrderATSubmitApi setPayType(int payType) {
        this.payType = payType;
        return this;
    }

    /**
     * Both coupon setters return void, unlike the others, so they cannot sit inside a chain of
     * setter calls.
     */
    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponUserId(long couponUserId) {
        this.couponUserId = couponUserId;
    }

    /**
     * setPayld stores into payId and setOrderld stores into orderId; these two names differ from
     * the fields they write.
     */
    public OrderATSubmitApi setPayld(long payld) {
        this.payId = payld;
        return this;
    }

    public OrderATSubmitApi setOrderSn(String orderSn) {
        this.orderSn = orderSn;
        return this;
    }

    public OrderATSubmitApi setOrderld(long orderid) {
        this.orderId = orderid;
        return this;
    }

    private long payId;

    private String orderSn;

    private long orderId;

    @Override
    public String getApi() {
        return "machine/pay";
    }
}
