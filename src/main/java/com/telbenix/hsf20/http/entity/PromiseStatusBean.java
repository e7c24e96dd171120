/*
 * Gson model of two flags, marginType and priceType, read through derived checks.
 */
package com.telbenix.hsf20.http.entity;

import com.google.gson.annotations.SerializedName;

public class PromiseStatusBean {


    /**
     * marginType : true
     * priceType : true
     */

    @SerializedName("marginType")
    private boolean marginType;
    @SerializedName("priceType")
    private boolean priceType;

    /**
     * True when marginType is false; isSuccessAuction needs both flags true, and isLowPrice
     * returns false whatever the data.
     */
    public boolean isNeedMoney() {
        return !marginType;
    }
    public boolean isLowPrice(){return false;}
    public boolean isSuccessAuction(){
        return marginType&&priceType;
    }

    public void setMarginType(boolean marginType) {
        this.marginType = marginType;
    }
}
