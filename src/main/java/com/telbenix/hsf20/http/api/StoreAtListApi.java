/*
 * Holds one id for the endpoint path that getApi returns; setId returns this for chaining.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class StoreAtListApi implements IRequestApi {

    private String id;

    public StoreAtListApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "app/replace/selectMaChineGood";
    }
}
