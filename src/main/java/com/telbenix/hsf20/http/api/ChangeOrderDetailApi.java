/*
 * Requests one replacement record by both an order id and a goods id; both setters chain, and
 * either id is sent as 0 if its setter is skipped.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class ChangeOrderDetailApi implements IRequestApi {


    public ChangeOrderDetailApi setOrderId(long orderId) {
        this.orderId = orderId;
        return this;
    }

    public ChangeOrderDetailApi setGoodId(long goodId) {
        this.goodId = goodId;
        return this;
    }

    private long orderId;
    private long goodId;
    public String getApi() {
        return "app/replace/replaceOne";
    }
}
