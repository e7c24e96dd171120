/*
 * Request for "app/order/getOrderDetailByOrderSn" that looks up an order by its orderSn string,
 * set through the chaining setOrderSn.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class OrderListSearchApi implements IRequestApi {

    private String orderSn;

    public OrderListSearchApi setOrderSn(String orderSn) {
        this.orderSn = orderSn;
        return this;
    }


    @Override
    public String getApi() {
        return "app/order/getOrderDetailByOrderSn";
    }
}
