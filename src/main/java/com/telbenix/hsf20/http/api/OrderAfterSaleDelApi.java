/*
 * Has the same shape as the cancel request, a single string id, but targets
 * "app/refund/removeAftersaleV2".
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class OrderAfterSaleDelApi implements IRequestApi {

    private String id;

    public OrderAfterSaleDelApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "app/refund/removeAftersaleV2";
    }

}
