/*
 * Builds a request from an order type, gsn and coordinates that are passed to the constructor;
 * getApi names the endpoint path.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class StoreBySelfApi implements IRequestApi {

    private String gsn;
    private String longitude;
    private String latitude;
    private String orderType;

    /**
     * Arguments come in the order orderType, gsn, longitude, latitude, which differs from the
     * field order, so swapping two Strings compiles and stores the wrong values.
     */
    public StoreBySelfApi(String orderType, String gsn, String longitude, String latitude) {
        this.gsn = gsn;
        this.longitude = longitude;
        this.latitude = latitude;
        this.orderType = orderType;
    }

    public void setGsn(String gsn) {
        this.gsn = gsn;
    }

    /**
     * setLon and setLat write longitude and latitude and return void, so unlike most request
     * setters here they cannot be chained.
     */
    public void setLon(String longitude) {
        this.longitude = longitude;
    }

    public void setLat(String latitude) {
        this.latitude = latitude;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    @Override
    public String getApi() {
        return "hsfallshop/getSameCity";
    }
}
