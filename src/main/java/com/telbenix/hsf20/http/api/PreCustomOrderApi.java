/*
 * Request for "app/customized/customQuotation" that carries one string id, set through the
 * chaining setId.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class PreCustomOrderApi implements IRequestApi {

    private String id;

    public PreCustomOrderApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "app/customized/customQuotation";
    }

}
