/*
 * Sends the long id from the chainable setId to replaceCloseUser, a different endpoint from the
 * replaceClose path of CloseChangeOrderApi.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class CloseChangeOrderByUserApi implements IRequestApi {


    public CloseChangeOrderByUserApi setId(long id) {
        this.id = id;
        return this;
    }

    private long id;


    public String getApi() {
        return "app/replace/replaceCloseUser";
    }
}
