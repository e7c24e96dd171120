/*
 * Sends the long id given to the chainable setId to the replaceOk endpoint.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class AgreeChangeOrderApi implements IRequestApi {

    public AgreeChangeOrderApi setId(long id) {
        this.id = id;
        return this;
    }

    private long id;


    public String getApi() {
        return "app/replace/replaceOk";
    }
}
