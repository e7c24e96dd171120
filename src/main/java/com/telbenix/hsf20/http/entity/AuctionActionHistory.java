package com.telbenix.hsf20.http.entity;

import java.io.Serializable;

/**
 * One bid on an auction lot. Serializable because lots carrying their bid list travel in
 * Intents.
 */
public class AuctionActionHistory implements Serializable {
    /**
     * Holds one bid and is read-only; amount is a string, so it must be parsed before bids are
     * compared. With no serialVersionUID declared, Java computes a default one from the class
     * shape.
     */
    private long userId;
    private String nickName;
    private String amount;
    private String createTime;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }
}
