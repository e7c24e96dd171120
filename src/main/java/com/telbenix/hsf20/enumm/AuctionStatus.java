/*
 * Pairs each auction state with a display label and an integer code from 0 to 2, and offers
 * lookups by either the label or the code.
 */
package com.telbenix.hsf20.enumm;

public enum AuctionStatus {
    AUCTION_WAIT("未开始",0),
    AUCTION_GOING("拍卖中",1),
    AUCTION_CLOSE("已结束",2);

    private int requestStr;
    private String tag;

    AuctionStatus(String orderStatus, int requestStr) {
        this.requestStr = requestStr;
        tag = orderStatus;

    }

    public String getTag() {
        return tag;
    }

    public int getRequestStr() {
        return requestStr;
    }

    /**
     * Matches the exact label with equals, so a null or unknown string finds nothing and yields
     * AUCTION_GOING.
     */
    public static AuctionStatus getValue(String status) {
        for (int i = 0; i < AuctionStatus.values().length; i++) {
            if (AuctionStatus.values()[i].getTag().equals(status)) {
                return AuctionStatus.values()[i];
            }
        }
        return AuctionStatus.AUCTION_GOING;
    }

    /**
     * Uses the same fallback as the label lookup: getValue(1) and an unmatched getValue(9) both
     * return AUCTION_GOING.
     */
    public static AuctionStatus getValue(int requestValue) {
        for (int i = 0; i < AuctionStatus.values().length; i++) {
            if (AuctionStatus.values()[i].getRequestStr() == requestValue) {
                return AuctionStatus.values()[i];
            }
        }
        return AUCTION_GOING;
    }
}
