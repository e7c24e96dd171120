/*
 * Holds one order with its goods, payment, delivery, pickup and after-sale data. Only status can
 * be changed after the object is built. PostInfoEntity, StoreInfoEntity and the
 * OrderAfterSaleDetailModel elements of aftersaleList are all Serializable, so the whole graph can
 * be written out. The list fields are declared only as List, so the concrete list objects must
 * themselves be serializable for that to work.
 */
package com.telbenix.hsf20.http.entity;

import com.telbenix.hsf20.http.api.HomeDataApi;

import java.io.Serializable;
import java.util.List;

/**
 * One order as listed and shown in detail. Serializable because the after-sale screen receives
 * it in an Intent. orderType is boxed: callers both compare it with == and call equals on it.
 */
public class OrderDetailModel implements Serializable {
    private long id;
    private long orderId;
    private long payId;
    private String orderSn;
    /**
     * Boxed, so a missing value stays null instead of becoming 0. Any caller that unboxes it, for
     * arithmetic or a switch, must check for null first.
     */
    private Integer orderType;
    private int status;
    private int payType;
    private int goodsDespatch;
    private String goodsDespatchName;
    private int replaceStatus;
    private int aftersaleStatus;
    private String aftersaleSn;
    /**
     * Nothing here replaces a null list with an empty one, so callers iterating it must check.
     */
    private List<OrderAfterSaleDetailModel> aftersaleList;
    private String payAmount;
    private String totalAmount;
    /**
     * couponAmount is a double while payAmount and totalAmount are strings, so the amounts must be
     * converted to one form before they are combined.
     */
    private double couponAmount;
    private String createTime;
    private String paymentTime;
    private String deliveryTime;
    private String receiveTime;
    private String refundCreateTime;
    private String refundTime;
    private String acquisitionTime;
    private String dateToPay;
    /**
     * An int of milliseconds, so the longest countdown it can hold is 2,147,483,647 ms, about 24.8
     * days.
     */
    private int timeDownMillisecond;
    private String deliveryCompany;
    private String deliverySn;
    private String receiverName;
    private String receiverPhone;
    /**
     * Kept as an unparsed string beside the split address fields; nothing here keeps the two in
     * step.
     */
    private String addressJson;
    private String receiverDetailAddress;
    private String addressAll;
    /**
     * Doubles, unlike the string lat and lon of the after-sale AddressVO. An absent value reads as
     * 0.0, so it cannot be told apart from a real zero coordinate.
     */
    private double lat;
    private double lon;
    private String safeguardText;
    private boolean isReviews;
    private boolean canSupportByReplace;
    private boolean memberCardPay;
    /**
     * Uses the shared HomeDataApi.Bean.GoodsBean type, the same one that PreOrderDetailModel,
     * RateEntity and StoreATDetailBean use.
     */
    private List<HomeDataApi.Bean.GoodsBean> goodsItemList;
    private PostInfoEntity postInfo;
    /**
     * Named like the after-sale orderAddressVO, but typed as StoreInfoEntity with double
     * coordinates.
     */
    private StoreInfoEntity orderAddressVO;

    public long getId() {
        return id;
    }

    public long getOrderId() {
        return orderId;
    }

    public long getPayId() {
        return payId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The only setter in the class, so status is the single field callers can change in place; all
     * other fields keep the values the object was built with.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getPayType() {
        return payType;
    }

    public int getGoodsDespatch() {
        return goodsDespatch;
    }

    public String getGoodsDespatchName() {
        return goodsDespatchName;
    }

    public int getReplaceStatus() {
        return replaceStatus;
    }

    public int getAftersaleStatus() {
        return aftersaleStatus;
    }

    public String getAftersaleSn() {
        return aftersaleSn;
    }

    public List<OrderAfterSaleDetailModel> getAftersaleList() {
        return aftersaleList;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public String getRefundCreateTime() {
        return refundCreateTime;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public String getAcquisitionTime() {
        return acquisitionTime;
    }

    public String getDateToPay() {
        return dateToPay;
    }

    public int getTimeDownMillisecond() {
        return timeDownMillisecond;
    }

    public String getDeliveryCompany() {
        return deliveryCompany;
    }

    public String getDeliverySn() {
        return deliverySn;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getAddressJson() {
        return addressJson;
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

    public String getSafeguardText() {
        return safeguardText;
    }

    /**
     * Named getIsReviews, while the other boolean getters use the is prefix, so JavaBean tools see
     * properties named isReviews, canSupportByReplace and memberCardPay.
     */
    public boolean getIsReviews() {
        return isReviews;
    }

    public boolean isCanSupportByReplace() {
        return canSupportByReplace;
    }

    public boolean isMemberCardPay() {
        return memberCardPay;
    }

    public List<HomeDataApi.Bean.GoodsBean> getGoodsItemList() {
        return goodsItemList;
    }

    public PostInfoEntity getPostInfo() {
        return postInfo;
    }

    public StoreInfoEntity getOrderAddressVO() {
        return orderAddressVO;
    }

    /** The latest shipment trace entry. */
    public static class PostInfoEntity implements Serializable {
        /**
         * All three values stay strings as received; the time is not parsed.
         */
        private String status;
        private String time;
        private String context;

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public String getContext() {
            return context;
        }
    }

    /** The pickup store of an order. */
    public static class StoreInfoEntity implements Serializable {
        private String receiverName;
        private String receiverDetailAddress;
        /**
         * Doubles whose default is 0.0, and the pair 0.0, 0.0 is also a valid point, so an absent
         * location cannot be detected by value alone.
         */
        private double lat;
        private double lon;

        public String getReceiverName() {
            return receiverName;
        }

        public String getReceiverDetailAddress() {
            return receiverDetailAddress;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }
    }
}
