/*
 * Maps order filter states to a display label and an integer code, and resolves a code back to its
 * constant.
 */
package com.telbenix.hsf20.enumm;

public enum OrderStatus {
    ALL("全部",-1),
    PAY_AWAIT("待付款",0),
    POST_AWAIT("待发货",1),
    TAKE_OVER_AWAIT("待收货",2),
    CITY_TAKE_OVER_AWAIT("待提货",6),
    DONE("已完成",3),
    CLOSE("已关闭",-2),
    AFTER_SALE("售后/退款",-10);

    private int requestStr;
    private String tag;

    OrderStatus(String orderStatus, int requestStr) {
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
     * Codes are not in declaration order, so the search compares every code: getValue(6) gives
     * CITY_TAKE_OVER_AWAIT, while getValue(5) matches nothing and gives ALL.
     */
    public static OrderStatus getValue(int requestValue) {
        for (int i = 0; i < OrderStatus.values().length; i++) {
            if (OrderStatus.values()[i].getRequestStr() == requestValue) {
                return OrderStatus.values()[i];
            }
        }
        return ALL;
    }
}
