/*
 * Builds a refund application for "app/refund/applyRefund" from an order id, refund and return
 * types, a reason, a description, an order type and a goods list. Every setter returns this, so a
 * caller can fill all the fields in one chain.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public class OrderRefundStartApi implements IRequestApi {

    /**
     * If their setters are skipped, the int and long fields stay 0, and reason, description and
     * skuList stay null.
     */
    private long orderId;
    private int applyRefundType;
    private String reason;
    private String description;
    private int orderType;
    private int returnGoodsType;
    /**
     * Uses HomeDataApi.Bean.GoodsBean as the item type, the same type that OrderSubmitApi sends.
     */
    private List<HomeDataApi.Bean.GoodsBean> skuList;

    public OrderRefundStartApi() {

    }

    public OrderRefundStartApi setOrderId(long orderId) {
        this.orderId = orderId;
        return this;
    }

    public OrderRefundStartApi setApplyRefundType(int applyRefundType) {
        this.applyRefundType = applyRefundType;
        return this;
    }

    public OrderRefundStartApi setReason(String reason) {
        this.reason = reason;
        return this;
    }

    public OrderRefundStartApi setDescription(String description) {
        this.description = description;
        return this;
    }

    public OrderRefundStartApi setOrderType(int orderType) {
        this.orderType = orderType;
        return this;
    }

    public OrderRefundStartApi setReturnGoodsType(int returnGoodsType) {
        this.returnGoodsType = returnGoodsType;
        return this;
    }

    public OrderRefundStartApi setSkuList(List<HomeDataApi.Bean.GoodsBean> skuList) {
        this.skuList = skuList;
        return this;
    }


    @Override
    public String getApi() {
        return "app/refund/applyRefund";
    }

}
