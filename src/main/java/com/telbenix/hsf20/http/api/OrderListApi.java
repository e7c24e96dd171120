/*
 * Request for "app/order/orderListV2" that carries a status value and an order type.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class OrderListApi implements IRequestApi {

    /**
     * Both values start at -1 and keep it unless their chaining setters run, so an unset filter is
     * sent as -1 rather than 0.
     */
    private int status = -1;

    private int orderType = -1;


    public OrderListApi() {

    }

    public OrderListApi setStatus(int status) {
        this.status = status;
        return this;
    }

    public OrderListApi setOrderType(int orderType) {
        this.orderType = orderType;
        return this;
    }


    @Override
    public String getApi() {
        return "app/order/orderListV2";
    }
}
