/*
 * Request for "app/order/orderDetail" with one long orderId, which stays 0 until setOrderId is
 * called.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class OrderDetailApi implements IRequestApi {

    private long orderId;

    public OrderDetailApi setOrderId(long orderId) {
        this.orderId = orderId;
        return this;
    }

    @Override
    public String getApi() {
        return "app/order/orderDetail";
    }


}
