/*
 * Describes a request that updates an address's default flag, keyed by a string id.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class DefaultAddressApi implements IRequestApi {
    String id;
    Integer isDefault;

    public DefaultAddressApi setId(String id) {
        this.id = id;
        return this;
    }

    public DefaultAddressApi setDefault(boolean aDefault) {
        // true becomes 1 and false 0; isDefault stays null until this is called.
        isDefault = aDefault?1:0;
        return this;
    }

    @Override
    public String getApi() {
        return "app/member/address/updateDefault";
    }
}
