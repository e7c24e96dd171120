/*
 * Request for "app/coupon/list" that carries a string status, which stays null until setStatus
 * runs.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class ReductionListApi implements IRequestApi {

    private String status;

    public ReductionListApi() {

    }

    public ReductionListApi setStatus(String status) {
        this.status = status;
        return this;
    }

    @Override
    public String getApi() {
        return "app/coupon/list";
    }
}
