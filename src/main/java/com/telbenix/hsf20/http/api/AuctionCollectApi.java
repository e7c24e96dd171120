/*
 * Collects an auction item or cancels its collection, carrying a goods id, a boolean that picks
 * collect or cancel, and a typeName int.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

//收藏
public class AuctionCollectApi implements IRequestApi {

    public String getApi() {
        return "app/auction/getCollect";
    }

    /**
     * The name says product id, but the value goes into goodId, the field that is sent.
     */
    public AuctionCollectApi setProductId(long goodId) {
        this.goodId = goodId;
        return this;
    }

    public AuctionCollectApi setIsCollect(boolean collectOrCancel) {
        this.collectOrCancel = collectOrCancel;
        return this;
    }

    private long goodId;


    private boolean collectOrCancel;

    public AuctionCollectApi setTypeName(int typeName) {
        this.typeName = typeName;
        return this;
    }

    private int typeName;
}
