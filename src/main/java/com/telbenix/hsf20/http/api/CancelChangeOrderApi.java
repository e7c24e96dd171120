/*
 * Cancels a replacement order by the long id passed to setId, which returns this for chaining.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class CancelChangeOrderApi implements IRequestApi {


    public CancelChangeOrderApi setId(long id) {
        this.id = id;
        return this;
    }

    private long id;


    public String getApi() {
        return "app/replace/replaceCancellation";
    }
}
