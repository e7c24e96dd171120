/*
 * Holds one auction session read from JSON by Gson, including the list of lots offered in it as
 * AuctionProductBean objects. getItemType always returns 1, while AuctionProductBean returns 2. A
 * multi-item adapter can therefore mix sessions and lots in one list and give each a different
 * layout. Apart from a few fields without accessors, the class only stores and returns the
 * deserialized values.
 */
package com.telbenix.hsf20.http.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Implements MultiItemEntity only, so these objects can appear in a multi-type list but not in a
 * marquee.
 */
public class AuctionClassBean implements MultiItemEntity {


    /**
     * id : 44
     * title : 拍品名剋
     * currentDescribe : 当前轮次
     * imgUrl : string
     * earnestMoney : 1
     * auctionStatus : 3
     * isDelete : 0
     * auctionDealStatus : 1
     * toTiming : 2
     * collectNumber : 0
     * goodTotal : 1
     */

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("currentDescribe")
    private String currentDescribe;
    @SerializedName("imgUrl")
    private String imgUrl;
    /**
     * Read as a double, so fractional deposits such as 0.5 survive deserialization, unlike the int
     * fields below.
     */
    @SerializedName("earnestMoney")
    private double earnestMoney;
    @SerializedName("startTime")
    private String startTime;
    /**
     * endTime and endTimes are bound to different JSON keys and stored separately, so one can be
     * set while the other is null.
     */
    @SerializedName("endTime")
    private String endTime;
    @SerializedName("endTimes")
    private String endTimes;
    @SerializedName("auctionStatus")
    private int auctionStatus;
    @SerializedName("isDelete")
    private int isDelete;
    @SerializedName("auctionDealStatus")
    private int auctionDealStatus;
    @SerializedName("toTiming")
    private int toTiming;
    @SerializedName("collectNumber")
    private int collectNumber;
    /**
     * Typed as Object, so a number in the JSON arrives as a Double and a string as a String.
     * Callers must check the type before using it as a count.
     */
    @SerializedName("goodTotal")
    private Object goodTotal;
    /**
     * Gson builds each element as an AuctionProductBean, so that class's alternate key names, such
     * as goodId and goodsTitle, also apply to lots nested here.
     */
    @SerializedName("auctionRoomGoodsList")
    private List<AuctionProductBean> auctionRoomGoodsList;
    @SerializedName("stateName")
    private String stateName;

    /**
     * Read-only: the getter is declared above its field, which Java allows, and offerNumber is set
     * only when Gson fills it from the "offerNumber" key.
     */
    public int getOfferNumber() {
        return offerNumber;
    }

    @SerializedName("offerNumber")
    private int offerNumber;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCurrentDescribe() {
        return currentDescribe;
    }

    public void setCurrentDescribe(String currentDescribe) {
        this.currentDescribe = currentDescribe;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public double getEarnestMoney() {
        return earnestMoney;
    }

    public void setEarnestMoney(double earnestMoney) {
        this.earnestMoney = earnestMoney;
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

    public List<AuctionProductBean> getAuctionRoomGoodsList() {
        return auctionRoomGoodsList;
    }

    public void setAuctionRoomGoodsList(List<AuctionProductBean> auctionRoomGoodsList) {
        this.auctionRoomGoodsList = auctionRoomGoodsList;
    }

    public int getAuctionStatus() {
        return auctionStatus;
    }

    public void setAuctionStatus(int auctionStatus) {
        this.auctionStatus = auctionStatus;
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

    public int getToTiming() {
        return toTiming;
    }

    public void setToTiming(int toTiming) {
        this.toTiming = toTiming;
    }

    public int getCollectNumber() {
        return collectNumber;
    }

    public void setCollectNumber(int collectNumber) {
        this.collectNumber = collectNumber;
    }

    public Object getGoodTotal() {
        return goodTotal;
    }

    public void setGoodTotal(Object goodTotal) {
        this.goodTotal = goodTotal;
    }


    @Override
    public int getItemType() {
        // A constant, so every session uses view type 1 whatever its data, and lots use type 2
        // from AuctionProductBean.
        return 1;
    }


    public static class AuctionRoomGoodsListBean {

        /**
         * auctionRoomId : 44
         * goodsId : 0
         * goodsName : string
         * goodsInfo : string
         * goodsImg : string
         * goodImagesArray : ["string"]
         */

    }

}
