/*
 * Request for "app/coupon/calculate" that carries one order number in the field orderno, which is
 * null until setOrderno runs.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class ReductionConfirmApi implements IRequestApi {

    private String orderno;

    public ReductionConfirmApi() {

    }

    public ReductionConfirmApi setOrderno(String orderno) {
        this.orderno = orderno;
        return this;
    }


    @Override
    public String getApi() {
        return "app/coupon/calculate";
    }
}
