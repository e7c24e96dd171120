/*
 * Holds a checkout in preparation. id, orderSn and payId are public fields that any caller can
 * read or overwrite directly, while the remaining fields are reached only through getters.
 */
package com.telbenix.hsf20.http.entity;

import com.telbenix.hsf20.http.api.HomeDataApi;

import java.util.List;

/**
 * A checkout being prepared: its goods, usable coupons and totals. id, orderSn and payId are
 * read directly by the AI-box payment screen.
 */
public class PreOrderDetailModel {
    public long id;
    public String orderSn;
    public long payId;
    private String checkoutInfoId;
    private int productCount;
    /**
     * productTotalAmount is a string but orderTotalAmount is a double; nothing here computes one
     * from the other or the gap between them.
     */
    private String productTotalAmount;
    private double orderTotalAmount;
    private List<HomeDataApi.Bean.GoodsBean> skuList;
    /**
     * Coupons reuse ReductionEntity, the same type that describes a coupon the user holds.
     */
    private List<ReductionEntity> coupons;

    public String getCheckoutInfoId() {
        return checkoutInfoId;
    }

    public int getProductCount() {
        return productCount;
    }

    public String getProductTotalAmount() {
        return productTotalAmount;
    }

    public double getOrderTotalAmount() {
        return orderTotalAmount;
    }

    public List<HomeDataApi.Bean.GoodsBean> getSkuList() {
        return skuList;
    }

    public List<ReductionEntity> getCoupons() {
        return coupons;
    }
}
