/*
 * Request for "app/amsDeposit/refundDeposit" that carries one long payId, which is 0 until
 * setPayId runs.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class PromiseRefundApi implements IRequestApi {

    private long payId;

    public PromiseRefundApi setPayId(long payId) {
        this.payId = payId;
        return this;
    }

    public PromiseRefundApi() {

    }

    @Override
    public String getApi() {
        return "app/amsDeposit/refundDeposit";
    }

}
