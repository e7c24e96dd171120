/*
 * Request for "hsfHome/getHomeGoodsById" that carries one string id, which stays null until setId
 * runs.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class ProductDetailApi implements IRequestApi {

    private String id;

    public ProductDetailApi setId(String id) {
        this.id = id;
        return this;
    }


    public ProductDetailApi() {

    }

    @Override
    public String getApi() {
        return "hsfHome/getHomeGoodsById";
    }
}
