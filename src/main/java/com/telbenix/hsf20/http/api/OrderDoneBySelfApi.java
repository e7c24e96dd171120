/*
 * Request for "app/order/orderExtract" that carries one long orderId, which defaults to 0 until
 * setOrderId runs.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class OrderDoneBySelfApi implements IRequestApi {

    private long orderId;

    public OrderDoneBySelfApi setOrderId(long orderId) {
        this.orderId = orderId;
        return this;
    }

    @Override
    public String getApi() {
        return "app/order/orderExtract";
    }


}
