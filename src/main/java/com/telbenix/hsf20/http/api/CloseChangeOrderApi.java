/*
 * Closes a replacement order by the long id given to setId; CloseChangeOrderByUserApi sends the
 * same kind of id to a separate path.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class CloseChangeOrderApi implements IRequestApi {


    public CloseChangeOrderApi setId(long id) {
        this.id = id;
        return this;
    }

    private long id;


    public String getApi() {
        return "app/replace/replaceClose";
    }
}
