/*
 * Request for "app/refund/removeAftersale" that carries one string id, set through the chaining
 * setId.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class OrderAfterSaleCancelApi implements IRequestApi {

    private String id;

    public OrderAfterSaleCancelApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "app/refund/removeAftersale";
    }

}
