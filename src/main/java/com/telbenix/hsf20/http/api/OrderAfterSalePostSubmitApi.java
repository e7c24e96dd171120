/*
 * Request that carries an id and a logistics tracking number. It is sent to one of two refund
 * paths, chosen when the object is built.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class OrderAfterSalePostSubmitApi implements IRequestApi {

    private final boolean isFull;

    public OrderAfterSalePostSubmitApi(boolean isFull) {
        this.isFull = isFull;
    }

    @Override
    public String getApi() {
        // isFull true gives "app/refund/updateAftersale" and false gives
        // "app/refund/updateAftersaleOne"; the flag is final, so the path cannot change after
        // construction.
        return isFull ? "app/refund/updateAftersale" : "app/refund/updateAftersaleOne";
    }

    public OrderAfterSalePostSubmitApi setId(String id) {
        this.id = id;
        return this;
    }

    public OrderAfterSalePostSubmitApi setReturnDeliverySn(String returnDeliverySn) {
        this.returnDeliverySn = returnDeliverySn;
        return this;
    }

    private String id;


    /* 物流单号 */
    private String returnDeliverySn;
}
