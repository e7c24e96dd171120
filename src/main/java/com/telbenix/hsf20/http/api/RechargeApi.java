/*
 * Request for "app/order/onlineRechargeHsb" that carries a double price from setPrice and a
 * payType that stays 1 because nothing else assigns it.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class RechargeApi implements IRequestApi {

    private double price;
    private int payType = 1;

    public RechargeApi() {

    }


    public RechargeApi setPrice(double price) {
        this.price = price;
        return this;
    }

    @Override
    public String getApi() {
        return "app/order/onlineRechargeHsb";
    }
}
