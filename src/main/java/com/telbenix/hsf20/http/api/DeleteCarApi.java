/*
 * Describes a request to the cart remove path; ids is one string, set through a chained setter.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class DeleteCarApi implements IRequestApi {
    private String ids;
    public DeleteCarApi setIds(String ids) {
        this.ids = ids;
        return this;
    }

    @Override
    public String getApi() {
        return "app/cart/remove";
    }

}
