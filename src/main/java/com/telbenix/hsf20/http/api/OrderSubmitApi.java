/*
 * Builds an order-creation request from a store, an address, a delivery mode, a pay type, a
 * source, a goods list, an order type, coupon data and a sign. Its path depends on requestType,
 * which only the one-argument constructor sets. The setters return void, so callers set one field
 * per statement, and some fields have getters for reading values back.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public class OrderSubmitApi implements IRequestApi {


    private long storeId;

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    /**
     * goodsDespatch and payType are boxed Integer, so they stay null rather than 0 when never set.
     */
    public Integer getGoodsDespatch() {
        return goodsDespatch;
    }

    public void setGoodsDespatch(Integer goodsDespatch) {
        this.goodsDespatch = goodsDespatch;
    }

    private Integer goodsDespatch;
    private Integer payType;

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    private String from;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    private List<HomeDataApi.Bean.GoodsBean> skuList;

    public List<HomeDataApi.Bean.GoodsBean> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<HomeDataApi.Bean.GoodsBean> skuList) {
        this.skuList = skuList;
    }

    private int orderType;
    private String couponId;
    private long couponUserId;
    private String sign;


    public OrderSubmitApi() {

    }


    @Override
    public String getApi() {
        // With the no-argument constructor, requestType is null and the path is "app/order/add".
        // new OrderSubmitApi("art") gives "app/order/rbzCollectAddOrder", and any other string
        // falls back to "app/order/add".
        if (requestType == null) {
            return "app/order/add";
        } else {
            if (requestType.equals("art")) {
                return "app/order/rbzCollectAddOrder";
            } else {
                return "app/order/add";
            }
        }
    }

    private String requestType;

    public OrderSubmitApi(String requestType) {
        this.requestType = requestType;
    }

    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    private long addressId;


    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponUserId(long couponUserId) {
        this.couponUserId = couponUserId;
    }

    /**
     * Stores into the sign field, which has a different name from this setter.
     */
    public void setATSign(String sign) {
        this.sign = sign;
    }
}
