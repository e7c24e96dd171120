/*
 * Request for "app/order/orderComplete" that carries one long orderId, which is 0 until setOrderId
 * runs.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class OrderDoneApi implements IRequestApi {

    private long orderId;

    public OrderDoneApi setOrderId(long orderId) {
        this.orderId = orderId;
        return this;
    }

    @Override
    public String getApi() {
        return "app/order/orderComplete";
    }


}
