/*
 * Holds one sample custom design deserialized by Gson from a JSON object like the one shown, with
 * each field taken from the key in its annotation. Setters and getters pass values through
 * unchanged. The exception is specifications, which has only a getter and so is set only by
 * deserialization.
 */
package com.telbenix.hsf20.http.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取范例款
 */
public class ExampleCustomEntity {


     /**
      * {
      * "id": 136,
      * "customId": "0b226f5e67604aca948cc15f7aaeb361",
      * "series": "经典标准款系列",
      * "jadeMaterial": "中石英",
      * "metalColor": "18K白金",
      * "customType": 1,
      * "price": 0
      * }
      */

     @SerializedName(value = "id")
     private int id;

     /**
      * customType is a primitive int, so a missing key reads as 0 rather than null.
      */
     @SerializedName(value = "customType")
     private int customType;

     @SerializedName(value = "customDate")
     private String customDate;

     /**
      * goodImg and goodImgTrue come from two separate keys and are never derived from each other.
      */
     @SerializedName(value = "goodImg")
     private String goodImg;

     @SerializedName(value = "goodImgTrue")
     private String goodImgTrue;


     @SerializedName(value = "series")
     private String series;


     @SerializedName(value = "jadeMaterial")
     private String jadeMaterial;
     @SerializedName(value = "metalColor")
     private String metalColor;
     /**
      * price is a primitive int, as with the sample's 0; a fractional JSON number here makes Gson
      * fail to parse the object.
      */
     @SerializedName(value = "price")
     private int price;
     @SerializedName(value = "customId")
     private String customId;
     /**
      * Elements are of a nested type from CustomProductBean; the list is null when the response
      * has no specifications key.
      */
     @SerializedName(value = "specifications")
     private List<CustomProductBean.CustomBean.SpecificationsBean> specifications;

    /**
     * Returns the deserialized list itself, so a caller that changes it changes this entity.
     */
    public List<CustomProductBean.CustomBean.SpecificationsBean> getSpecifications() {
        return specifications;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCustomType() {
        return customType;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
    }

    public String getCustomDate() {
        return customDate;
    }

    public void setCustomDate(String customDate) {
        this.customDate = customDate;
    }

    public String getGoodImg() {
        return goodImg;
    }

    public void setGoodImg(String goodImg) {
        this.goodImg = goodImg;
    }

    public String getGoodImgTrue() {
        return goodImgTrue;
    }

    public void setGoodImgTrue(String goodImgTrue) {
        this.goodImgTrue = goodImgTrue;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getJadeMaterial() {
        return jadeMaterial;
    }

    public void setJadeMaterial(String jadeMaterial) {
        this.jadeMaterial = jadeMaterial;
    }

    public String getMetalColor() {
        return metalColor;
    }

    public void setMetalColor(String metalColor) {
        this.metalColor = metalColor;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }
}
