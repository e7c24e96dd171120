/*
 * Gson model for one product in a score exchange list, holding identity and text fields, images,
 * price, kucun and nowkucun counts, and several int flags. Most accessors pass values through
 * unchanged. getIsReal alone turns its int into a boolean, so its getter and setter use different
 * types. Every key is set by @SerializedName, so Java names can change without breaking parsing.
 */
package com.telbenix.hsf20.http.entity;

import com.google.gson.annotations.SerializedName;

public class ScoreProductEntity {

    @SerializedName("id")
    private String id;
    @SerializedName("bodyContent")
    private String bodyContent;
    @SerializedName("exchangeNum")
    private int exchangeNum;
    @SerializedName("goodsName")
    private String goodsName;
    @SerializedName("gsn")
    private String gsn;
    /**
     * Kept as the raw string the server sends; this class does not split it.
     */
    @SerializedName("imgs")
    private String imgs;
    @SerializedName("isExchange")
    private int isExchange;
    @SerializedName("isOne")
    private int isOne;
    /**
     * Stored as the raw int; getIsReal exposes it as a boolean that is true for 0.
     */
    @SerializedName("isReal")
    private int isReal;
    @SerializedName("kucun")
    private int kucun;
    @SerializedName("nowkucun")
    private int nowkucun;
    /**
     * Primitive int, so a missing price parses as 0.
     */
    @SerializedName("price")
    private int price;
    @SerializedName("sstatusOne")
    private int sstatusOne;
    @SerializedName("useInfo")
    private String useInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getNowkucun() {
        return nowkucun;
    }

    public void setNowkucun(int nowkucun) {
        this.nowkucun = nowkucun;
    }

    public int getKucun() {
        return kucun;
    }

    public void setKucun(int kucun) {
        this.kucun = kucun;
    }


    public String getGsn() {
        return gsn;
    }

    public void setGsn(String gsn) {
        this.gsn = gsn;
    }

    public int getSstatusOne() {
        return sstatusOne;
    }

    public void setSstatusOne(int sstatusOne) {
        this.sstatusOne = sstatusOne;
    }

    public int getExchangeNum() {
        return exchangeNum;
    }

    public void setExchangeNum(int exchangeNum) {
        this.exchangeNum = exchangeNum;
    }

    public String getBodyContent() {
        return bodyContent;
    }

    public void setBodyContent(String bodyContent) {
        this.bodyContent = bodyContent;
    }

    public String getUseInfo() {
        return useInfo;
    }

    public void setUseInfo(String useInfo) {
        this.useInfo = useInfo;
    }

    /**
     * True only when the raw value is 0: setIsReal(0) then getIsReal() gives true, while 1 or any
     * other number gives false.
     */
    public boolean getIsReal() {
        return 0 == (isReal);
    }

    /**
     * Takes the int form, unlike the boolean getter, so serializing this object writes the number.
     */
    public void setIsReal(int isReal) {
        this.isReal = isReal;
    }

    public int getIsOne() {
        return isOne;
    }

    public void setIsOne(int isOne) {
        this.isOne = isOne;
    }

    public int getIsExchange() {
        return isExchange;
    }

    public void setIsExchange(int isExchange) {
        this.isExchange = isExchange;
    }
}
