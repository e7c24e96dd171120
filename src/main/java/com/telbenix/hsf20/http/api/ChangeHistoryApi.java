/*
 * Requests the replacement history for the long id given to the chainable setId.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class ChangeHistoryApi implements IRequestApi {


    public ChangeHistoryApi setId(long id) {
        this.id = id;
        return this;
    }

    private long id;


    public String getApi() {
        return "app/replace/selectReplaceHistory";
    }
}
