/*
 * Holds one card-sale offer read from JSON by Gson: an id, discount data, a timing value and two
 * prices. It only stores deserialized values, with no derived getters or checks.
 */
package com.telbenix.hsf20.http.entity;

import com.google.gson.annotations.SerializedName;

public class CardSaleEntity {


    /**
     * id : 0
     * sellingDiscounts : string
     * toTiming : 0
     * price : 0
     * newPrice : 0
     */

    @SerializedName("id")
    private int id;
    /**
     * Typed as Object, so a JSON string arrives as a String and a number as a Double. Callers must
     * check the type before use.
     */
    @SerializedName("sellingDiscounts")
    private Object sellingDiscounts;
    @SerializedName("toTiming")
    private int toTiming;
    @SerializedName("price")
    private double price;
    /**
     * Unlike price, which is a double, newPrice is an int. Gson rejects a fractional value such as
     * 12.5 for this key with a syntax exception instead of rounding it.
     */
    @SerializedName("newPrice")
    private int newPrice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getSellingDiscounts() {
        return sellingDiscounts;
    }

    public void setSellingDiscounts(Object sellingDiscounts) {
        this.sellingDiscounts = sellingDiscounts;
    }

    public int getToTiming() {
        return toTiming;
    }

    public void setToTiming(int toTiming) {
        this.toTiming = toTiming;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(int newPrice) {
        this.newPrice = newPrice;
    }
}
