/*
 * Places an order for an auctioned product, carrying store, address, delivery, order type, pay
 * type, a SKU list and a product id, all set through chainable setters that return this.
 */
package com.telbenix.hsf20.http.api;

import com.telbenix.hsf20.http.entity.SKUBean;
import com.hjq.http.config.IRequestApi;

import java.util.List;

public class AuctionOrderSubmitApi implements IRequestApi {

    public String getApi() {
        return "app/order/auctionOrderAdd";
    }

    private long storeId;
    private long addressId;

    /**
     * Maps the boolean to the code that is sent: true becomes 1 and false becomes 2, so no other
     * code can be set from here.
     */
    public AuctionOrderSubmitApi setAuctionType(boolean isAuction) {
        this.auctionType = isAuction?1:2;
        return this;
    }

    public AuctionOrderSubmitApi setAddressId(long addressId) {
        this.addressId = addressId;
        return this;
    }

    public AuctionOrderSubmitApi setGoodsDespatch(int goodsDespatch) {
        this.goodsDespatch = goodsDespatch;
        return this;
    }

    private int goodsDespatch;
    private int orderType;
    private int payType;

    public AuctionOrderSubmitApi setOrderType(int orderType) {
        this.orderType = orderType;
        return this;
    }

    public AuctionOrderSubmitApi setPayType(int payType) {
        this.payType = payType;
        return this;
    }

    private int auctionType;

    /**
     * Keeps the caller's list reference itself, so changes made to that list before sending show
     * up in the request.
     */
    public AuctionOrderSubmitApi setList(List<SKUBean> skuList) {
        this.skuList = skuList;
        return this;
    }

    private List<SKUBean> skuList;

    public AuctionOrderSubmitApi setProductId(long productId) {
        this.productId = productId;
        return this;
    }

    public AuctionOrderSubmitApi setStoreId(long storeId) {
        this.storeId = storeId;
        return this;
    }

    private long productId;

}
