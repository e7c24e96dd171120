/*
 * Maps auction order filter states to a display label and an integer code, and turns a code back
 * into its constant.
 */
package com.telbenix.hsf20.enumm;

public enum AuctionOrderStatus {
    ALL("全部",-1),
    GOING("拍卖中",0),
    CLAIM("已获拍",1),
    NO_CLAIM("未获拍",2),
    PAY_DONE("已付款",3),
    NO_PAY("未付款",4);

    private int requestStr;
    private String tag;

    AuctionOrderStatus(String orderStatus, int requestStr) {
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
     * Linear scan by code; any code not listed, such as 7, falls back to ALL, the same constant
     * that code -1 selects.
     */
    public static AuctionOrderStatus getValue(int requestValue) {
        for (int i = 0; i < AuctionOrderStatus.values().length; i++) {
            if (AuctionOrderStatus.values()[i].getRequestStr() == requestValue) {
                return AuctionOrderStatus.values()[i];
            }
        }
        return ALL;
    }
}
