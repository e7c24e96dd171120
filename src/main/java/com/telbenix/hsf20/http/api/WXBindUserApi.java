/*
 * Carries an open id for a binding request; setOpenId stores it and returns this for chaining.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class WXBindUserApi implements IRequestApi {

    private String openId;

    public WXBindUserApi setOpenId(String id) {

        this.openId = id;

        return this;
    }

    @Override
    public String getApi() {
        return "wxBindingUser";
    }


}
