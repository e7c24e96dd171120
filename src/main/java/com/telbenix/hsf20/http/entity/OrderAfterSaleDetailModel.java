/*
 * Holds one after-sale case of an order and, in AddressVO, the store that takes a same-city
 * return. Both classes are Serializable because Java serialization needs every field's runtime
 * type to be serializable as well. That lets a case travel inside the aftersaleList of an
 * OrderDetailModel. Callers only read the fields through getters.
 */
package com.telbenix.hsf20.http.entity;

import java.io.Serializable;

/**
 * One after-sale case of an order. type 3 is a refund without return; returnGoodsType 1 is by
 * courier, otherwise same-city return.
 */
public class OrderAfterSaleDetailModel implements Serializable {
    private long id;
    private int status;
    private int type;
    private int returnGoodsType;
    private String refundSn;
    private String createTime;
    private String updateTime;
    /**
     * The getter is getIsDelete, so JavaBean tools see a property named isDelete, not delete.
     */
    private boolean isDelete;
    private String reason;
    private String handleNote;
    private String handleReason;
    /**
     * The amount stays a string, so callers must parse it before any arithmetic; no rounding
     * happens here.
     */
    private String returnAmount;
    private String receiverPhone;
    /**
     * Held as one unparsed string; any structure inside it is left to the caller.
     */
    private String returnAddressJson;
    private String returnDeliverySn;
    private String returnSendTime;
    private String shopReturnDeliverySn;
    /**
     * The store address as a nested object, unlike returnAddressJson, which stays a plain string.
     */
    private AddressVO orderAddressVO;

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getReturnGoodsType() {
        return returnGoodsType;
    }

    public String getRefundSn() {
        return refundSn;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean getIsDelete() {
        return isDelete;
    }

    public String getReason() {
        return reason;
    }

    public String getHandleNote() {
        return handleNote;
    }

    public String getHandleReason() {
        return handleReason;
    }

    public String getReturnAmount() {
        return returnAmount;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getReturnAddressJson() {
        return returnAddressJson;
    }

    public String getReturnDeliverySn() {
        return returnDeliverySn;
    }

    public String getReturnSendTime() {
        return returnSendTime;
    }

    public String getShopReturnDeliverySn() {
        return shopReturnDeliverySn;
    }

    public AddressVO getOrderAddressVO() {
        return orderAddressVO;
    }

    /** The store that takes the return; lat and lon are numeric strings. */
    public static class AddressVO implements Serializable {
        /**
         * Strings, not doubles, so a blank or malformed coordinate only fails when a caller parses
         * it.
         */
        private String lat;
        private String lon;
        private String receiverDetailAddress;

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getReceiverDetailAddress() {
            return receiverDetailAddress;
        }
    }
}
