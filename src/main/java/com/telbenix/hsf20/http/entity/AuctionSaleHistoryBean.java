/*
 * Read-only record of one deposit movement. amount is kept as a string, while userDepositBalance
 * is a double.
 */
package com.telbenix.hsf20.http.entity;

/**
 * One auction-deposit record. depositType 1 is a payment in; isRefund 1 once refunded.
 */
public class AuctionSaleHistoryBean {
    private long payId;
    private String tradeNo;
    private String amount;
    /**
     * Only the value 1 is given a meaning here. Other values, and an absent field, which reads as
     * 0, are left to the caller.
     */
    private int depositType;
    private int isRefund;
    private double userDepositBalance;
    private String createTime;

    public long getPayId() {
        return payId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getAmount() {
        return amount;
    }

    public int getDepositType() {
        return depositType;
    }

    public int getIsRefund() {
        return isRefund;
    }

    public double getUserDepositBalance() {
        return userDepositBalance;
    }

    public String getCreateTime() {
        return createTime;
    }
}
