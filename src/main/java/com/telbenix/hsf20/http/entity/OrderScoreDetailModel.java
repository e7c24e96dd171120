/*
 * Holds one points-mall order in detail. Here id is a long and totalAmount a double, while the
 * list type ScoreOrderEntity keeps both as strings, so the two cannot be copied into each other
 * without conversion.
 */
package com.telbenix.hsf20.http.entity;

/**
 * One points-mall order in detail.
 */
public class OrderScoreDetailModel {
    private long id;
    private String orderSn;
    private int status;
    private int goodsDespatch;
    private String goodsName;
    private String img;
    /**
     * A double, so a whole points total such as 100 prints as 100.0 unless the caller formats it.
     */
    private double totalAmount;
    private String createTime;
    private String sendTime;
    private String finishTime;
    private String receiverDetailAddress;
    private String addressAll;
    /**
     * Doubles defaulting to 0.0, and 0.0 is also a real coordinate, so absence cannot be seen from
     * the value.
     */
    private double lat;
    private double lon;

    public long getId() {
        return id;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public int getStatus() {
        return status;
    }

    public int getGoodsDespatch() {
        return goodsDespatch;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImg() {
        return img;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getReceiverDetailAddress() {
        return receiverDetailAddress;
    }

    public String getAddressAll() {
        return addressAll;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
