/*
 * Describes a call to the "hsfallshop/getCityShop" endpoint that carries a gsn value plus a
 * longitude and a latitude. The constructor fills all three, and each setter replaces one of them.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class FastStoreListApi implements IRequestApi {

    private String gsn;

    private String longitude;

    private String latitude;

    public FastStoreListApi(String gsn, String lng, String lat) {
        this.gsn = gsn;
        this.longitude = lng;
        this.latitude = lat;
    }

    public void setGsn(String gsn) {
        this.gsn = gsn;
    }

    public void setLon(String lon) {
        this.longitude = lon;
    }

    public void setLat(String lat) {
        this.latitude = lat;
    }

    @Override
    public String getApi() {
        return "hsfallshop/getCityShop";
    }

}
