/*
 * Describes a request to the customized remove path, carrying one string id set by a chained
 * setter.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class CustomOrderDeleteApi implements IRequestApi {
    private String id;

    public CustomOrderDeleteApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "app/customized/remove";
    }
}
