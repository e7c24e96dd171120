/*
 * Describes an order-creation request for a customized item, sent to the customizedAdd order path.
 * Its six fields are set through void setters rather than chained ones, and storeId and orderType
 * have setters only.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class CustomOrderSubmitApi implements IRequestApi {
    /**
     * The primitive ids and orderType default to 0 when never set, while goodsDespatch and payType
     * stay null until given.
     */
    private long addressId;
    private String customizedId;
    private Integer goodsDespatch;
    private int orderType;
    private Integer payType;
    private long storeId;

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getCustomizedId() {
        return customizedId;
    }

    public void setCustomizedId(String customizedId) {

        this.customizedId = customizedId;
    }

    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public Integer getGoodsDespatch() {
        return goodsDespatch;
    }

    public void setGoodsDespatch(Integer goodsDespatch) {
        this.goodsDespatch = goodsDespatch;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    @Override
    public String getApi() {
        return "app/order/customizedAdd";
    }
}
