/*
 * Holds one gold quote, a name and a price, read by Gson from the annotated keys as in the sample.
 */
package com.telbenix.hsf20.http.entity;

import com.google.gson.annotations.SerializedName;

public class GoldEntity {
    /**
     *
     *
     * "goldName": "AU999",
     * "goldPrice": 638
     */
    @SerializedName(value = "goldName")
    private String goldName;
    /**
     * goldPrice is a double, so both the sample's whole number and fractional prices parse.
     */
    @SerializedName(value = "goldPrice")
    private double goldPrice;

    public String getGoldName() {
        return goldName;
    }

    public void setGoldName(String goldName) {
        this.goldName = goldName;
    }

    public double getGoldPrice() {
        return goldPrice;
    }

    public void setGoldPrice(double goldPrice) {
        this.goldPrice = goldPrice;
    }
}
