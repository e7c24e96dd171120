/*
 * Lists order sources, each with a display label and an integer code that runs from 1 to 12 in
 * declaration order; this enum offers no reverse lookup.
 */
package com.telbenix.hsf20.enumm;

public enum OrderType {
    ORDER_BY_MOBILE("璀爀堂线上订单",1),
    ORDER_BY_CHANGE("璀爀堂换戴订单",2),
    ORDER_BY_CUSTOM("璀爀堂定制订单",3),
    ORDER_BY_STORE("璀爀堂门店订单",4),
    ORDER_BY_SELF_STORE("珠宝自选店订单",5),
    ORDER_BY_AT("璀爀堂AI首饰盒订单",6),
    ORDER_BY_CARD("会员卡购买",7),
    ORDER_BY_AUCTION("拍卖",8),
    ORDER_BY_OTHER_RECHARGE("其他充值金额",9),
    ORDER_BY_RBZ("艺术馆",10),
    ORDER_BY_AI_CUSTOM("AI定制",11),
    ORDER_BY_AI_CUSTOM_EXAMPLE("AI定制案例",12);

    private int requestStr;
    private String tag;

    /**
     * The parameter named orderStatus carries the display label stored in tag.
     */
    OrderType(String orderStatus, int requestStr) {
        this.requestStr = requestStr;
        tag = orderStatus;

    }

    public String getTag() {
        return tag;
    }

    public int getRequestStr() {
        return requestStr;
    }
}
