/*
 * Pays an auction deposit of the amount given to setPayAmount; payType starts at 1 and has no
 * setter, so every request sends 1.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class AuctionPromiseApi implements IRequestApi {

    private int  payType = 1;
    private double  payAmount;
    public String getApi() {
        return "app/amsDeposit/auctionDepositPay";
    }



    public AuctionPromiseApi setPayAmount(double payAmount) {
        this.payAmount = payAmount;
        return this;
    }
}
