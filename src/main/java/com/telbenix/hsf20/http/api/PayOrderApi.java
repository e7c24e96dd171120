/*
 * Request for "app/order/orderPayV2" that carries a payId, readable through getPayId, and a
 * payType that stays 1 because no setter changes it.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class PayOrderApi implements IRequestApi {

    private long payId;
    private int payType = 1;

    public PayOrderApi() {

    }

    public long getPayId() {
        return payId;
    }

    public PayOrderApi setPayId(long payId) {
        this.payId = payId;
        return this;
    }


    @Override
    public String getApi() {
        return "app/order/orderPayV2";
    }

}
