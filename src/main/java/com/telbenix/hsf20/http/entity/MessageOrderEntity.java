/*
 * Holds one order notification, carrying both the order's identity and the shipment details shown
 * with it. Only getters exist.
 */
package com.telbenix.hsf20.http.entity;

/**
 * An order notification. orderType picks the detail screen: 1, 3, 4 order, 2 exchange,
 * 5 points order.
 */
public class MessageOrderEntity {
    private long orderId;
    /**
     * A primitive int, so an absent value reads as 0, which matches none of the listed screen
     * types.
     */
    private int orderType;
    private String orderSn;
    private String orderState;
    private String goodName;
    private String goodImg;
    private String logisticsSn;
    /**
     * Kept as the text it arrived in; nothing here parses it.
     */
    private String messageTime;

    public long getOrderId() {
        return orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getGoodName() {
        return goodName;
    }

    public String getGoodImg() {
        return goodImg;
    }

    public String getLogisticsSn() {
        return logisticsSn;
    }

    public String getMessageTime() {
        return messageTime;
    }
}
