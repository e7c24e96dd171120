/*
 * Holds one auction lot read from JSON by Gson; the same class is reused for bidding, collection
 * and order payloads. Alternate key names let it read a lot from more than one response shape. A
 * few getters derive values instead of returning fields directly: the current bid falls back to
 * the starting bid, the order id falls back to the lot id, and the lot type is tested against 1.
 * getItemType returns the constant 2, which separates lots from AuctionClassBean sessions (type 1)
 * in a shared multi-item list.
 */
package com.telbenix.hsf20.http.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable makes Java serialization reach every non-null, non-transient field.
 * The nested OrderDetailModel entities and the AuctionActionHistory elements must therefore also
 * be Serializable, or writing the object throws NotSerializableException. The id field accepts
 * either the "id" key or the "goodId" key.
 */
public class AuctionProductBean implements MultiItemEntity, Serializable {


    /**
     * auctionRoomId : 44
     * goodsId : 0
     * goodsName : string
     * goodsInfo : string
     * goodsImg : string
     * startingBid : 0
     * currentBid : 1
     * successBid : 1
     * id : 0
     * appUserId : 0
     * collectNumber : 0
     * auctionDealStatus : 0
     * offerNumber : 0
     * typeName : 0
     * isDelete : 0
     * status : 0
     * bodyContent :
     * auctionStatus : 0
     * goodTotal : 0
     * stateName :
     * toTiming : 0
     * payId：0,
     * orderId:0
     */

    @SerializedName(value = "id", alternate = "goodId")
    private long id;
    @SerializedName("orderId")
    private long orderId;
    /**
     * Gson accepts either key name when reading. If a payload carries both, the value that appears
     * last in the JSON is kept. Writing always uses the primary name.
     */
    @SerializedName(value = "goodsName", alternate = "goodsTitle")
    private String goodsName;
    /**
     * The Java field is named description but is read from "goodsInfo" or "description", so the
     * getter name differs from the main JSON key.
     */
    @SerializedName(value = "goodsInfo", alternate = "description")
    private String description;
    @SerializedName("goodsImg")
    private String goodsImg;
    @SerializedName("endTime")
    private String endTime;
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("startingBid")
    private double startingBid;
    @SerializedName("earnestMoney")
    private double earnestMoney;
    @SerializedName("currentBid")
    private double currentBid;
    @SerializedName("amount")
    private double amount;
    @SerializedName("successBid")
    private double successBid;
    @SerializedName("collectNumber")
    private int collectNumber;
    @SerializedName("appUserId")
    private int appUserId;
    @SerializedName("auctionDealStatus")
    private int auctionDealStatus;
    @SerializedName("offerNumber")
    private int offerNumber;
    @SerializedName("typeName")
    private int typeName;
    @SerializedName("isDelete")
    private int isDelete;
    /**
     * Bound to the JSON key "status" but exposed as orderStatus, so searching for "status" in this
     * class finds only the annotation.
     */
    @SerializedName("status")
    private int orderStatus;
    @SerializedName("bodyContent")
    private String bodyContent;
    @SerializedName("auctionStatus")
    private int auctionStatus;
    @SerializedName("stateName")
    private String stateName;
    @SerializedName("goodImagesArray")
    private List<String> goodImagesArray;
    /**
     * Each element is a bid record deserialized as AuctionActionHistory. The list is null if the
     * key is absent.
     */
    @SerializedName("hsfAmsAuctionBid")
    private List<AuctionActionHistory> hsfAmsAuctionBid;
    @SerializedName("endTimes")
    private String endTimes;
    @SerializedName("toTiming")
    private int toTiming;
    @SerializedName("payId")
    private long payId;
    /**
     * A Java boolean, so the JSON must send true or false for this key. The key name keeps its
     * spelling exactly, and a different spelling would leave the field false.
     */
    @SerializedName("isCollcet")
    private boolean isCollcet;
    @SerializedName("updatedTime")
    private String updatedTime;

    /**
     * These fields have no annotation, so under Gson's default naming each is read from a key that
     * matches its field name exactly.
     */
    private String acquisitionTime;
    public int goodsDespatch;
    private OrderDetailModel.StoreInfoEntity orderAddressVO;
    /**
     * Exposed through getPostInfo rather than a getter named after the field, so the JSON key
     * logisticsTrackResponseVO and the accessor name differ.
     */
    private OrderDetailModel.PostInfoEntity logisticsTrackResponseVO;
    private String dateToPay;

    public OrderDetailModel.StoreInfoEntity getOrderAddressVO() {
        return orderAddressVO;
    }

    public int getGoodsDespatch() {
        return goodsDespatch;
    }

    public String getDateToPay() {
        return dateToPay;
    }

    public OrderDetailModel.PostInfoEntity getPostInfo() {
        return logisticsTrackResponseVO;
    }

    public String getAcquisitionTime() {
        return acquisitionTime;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public boolean isSingleProduct() {
        // Only a typeName of exactly 1 counts as a single product. For example, 0, 2 or an absent
        // key (which leaves 0) all return false.
        return typeName == 1;
    }


    public int getTypeName() {
        return typeName;
    }

    public long getPayId() {
        return payId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getStartingBid() {
        return startingBid;
    }

    public void setStartingBid(int startingBid) {
        this.startingBid = startingBid;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public double getEarnestMoney() {
        return earnestMoney;
    }

    public void setEarnestMoney(double earnestMoney) {
        this.earnestMoney = earnestMoney;
    }

    public double getCurrentBid() {
        // A stored 0 is treated as "no bid yet" and replaced by the starting bid. For example,
        // currentBid 0 with startingBid 500 returns 500, while currentBid 650 returns 650. A real
        // bid of exactly 0 therefore can't be told apart from no bid.
        return currentBid == 0 ? startingBid : currentBid;
    }

    public void setCurrentBid(double currentBid) {
        this.currentBid = currentBid;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTimes() {
        return endTimes;
    }

    public void setEndTimes(String endTimes) {
        this.endTimes = endTimes;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public int getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(int appUserId) {
        this.appUserId = appUserId;
    }

    public int getAuctionStatus() {
        return auctionStatus;
    }

    public void setAuctionStatus(int auctionStatus) {
        this.auctionStatus = auctionStatus;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getAuctionDealStatus() {
        return auctionDealStatus;
    }

    public void setAuctionDealStatus(int auctionDealStatus) {
        this.auctionDealStatus = auctionDealStatus;
    }

    public double getSuccessBid() {
        return successBid;
    }

    public void setSuccessBid(double successBid) {
        this.successBid = successBid;
    }

    public int getCollectNumber() {
        return collectNumber;
    }

    public void setCollectNumber(int collectNumber) {
        this.collectNumber = collectNumber;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public int getToTiming() {
        return toTiming;
    }

    public void setToTiming(int toTiming) {
        this.toTiming = toTiming;
    }

    public boolean getIsCollcet() {
        return isCollcet;
    }

    public void setIsCollcet(boolean isCollcet) {
        this.isCollcet = isCollcet;
    }

    public List<String> getGoodImagesArray() {
        return goodImagesArray;
    }

    public void setGoodImagesArray(List<String> goodImagesArray) {
        this.goodImagesArray = goodImagesArray;
    }

    public List<AuctionActionHistory> getHsfAmsAuctionBid() {
        return hsfAmsAuctionBid;
    }

    public void setHsfAmsAuctionBid(List<AuctionActionHistory> hsfAmsAuctionBid) {
        this.hsfAmsAuctionBid = hsfAmsAuctionBid;
    }

    public int getOfferNumber() {
        return offerNumber;
    }

    public void setOfferNumber(int offerNumber) {
        this.offerNumber = offerNumber;
    }

    public String getBodyContent() {
        return bodyContent;
    }

    public void setBodyContent(String bodyContent) {
        this.bodyContent = bodyContent;
    }

    public long getOrderId() {
        // Falls back to the lot id when no order id was sent or it is 0. For example, orderId 0
        // with id 37 returns 37, and orderId 88 returns 88. Callers can therefore get a non-zero
        // value even for payloads that carry no order.
        return orderId == 0 ? id : orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }


    @Override
    public int getItemType() {
        // A constant, so every lot uses view type 2, distinct from the type 1 returned by
        // AuctionClassBean.
        return 2;
    }


}
