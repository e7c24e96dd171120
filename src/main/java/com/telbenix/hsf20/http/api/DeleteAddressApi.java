/*
 * Describes a request to the address remove path, carrying one string id set by a chained setter.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class DeleteAddressApi implements IRequestApi {
    String id;

    public DeleteAddressApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "app/member/address/remove";
    }
}
