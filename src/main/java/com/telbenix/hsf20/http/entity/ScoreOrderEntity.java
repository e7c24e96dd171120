/*
 * Holds one points-mall order as listed, with id and amount kept as strings.
 */
package com.telbenix.hsf20.http.entity;

/**
 * One points-mall order in the list; status 1 awaits receipt, 2 awaits pickup.
 */
public class ScoreOrderEntity {
    private String id;
    private String goodsName;
    private String img;
    private String totalAmount;
    /**
     * No meaning is given here for any value other than 1 or 2.
     */
    private int status;

    public String getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImg() {
        return img;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public int getStatus() {
        return status;
    }
}
