/*
 * Fetches home class goods for the long id given to setId, which returns this for chaining.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class ArticleNewApi implements IRequestApi {

    public ArticleNewApi setId(long id) {
        this.id = id;
        return this;
    }


    public String getApi() {
        return "hsfHome/getHsfHomeClassGoodsById";
    }

    private long id;
}
