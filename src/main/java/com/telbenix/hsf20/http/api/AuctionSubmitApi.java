/*
 * Places a bid made of a goods id, an auction type and a price, each set through a chainable
 * setter.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class AuctionSubmitApi implements IRequestApi {

    public String getApi() {
        return "app/auction/doAuction";
    }

    public AuctionSubmitApi setId(long goodId) {
        this.id = goodId;
        return this;
    }

    private long id;

    // 0 is sent as 2
    public AuctionSubmitApi setAuctionType(int auctionType) {
        // Any non-zero type passes through unchanged, so 1 stays 1 and 2 stays 2, which means 0
        // and 2 reach the server the same way.
        this.auctionType = auctionType==0?2:auctionType;
        return this;
    }

    private int auctionType;

    public AuctionSubmitApi setPrice(double price) {
        this.price = price;
        return this;
    }

    private double price;
}
