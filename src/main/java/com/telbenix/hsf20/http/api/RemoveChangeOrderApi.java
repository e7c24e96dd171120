/*
 * Request for "app/replace/replaceRemove" that carries one long id, which is 0 until setId runs.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class RemoveChangeOrderApi implements IRequestApi {

    private long id;

    public RemoveChangeOrderApi setId(long id) {
        this.id = id;
        return this;
    }


    @Override
    public String getApi() {
        return "app/replace/replaceRemove";
    }

}
