/*
 * Requests the user's auction list, narrowed by the auctionType int set through the chainable
 * setter.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class AuctionOrderListApi implements IRequestApi {

    public String getApi() {
        return "app/auction/getMyAuctionList";
    }

    private int auctionType;

    public AuctionOrderListApi setAuctionType(int auctionType) {
        this.auctionType = auctionType;
        return this;
    }
}
