/*
 * Paged request for "app/patent/homev2". pageNum is 0 until setPageNum runs, and pageSize stays at
 * 20 because it has no setter.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class ParentHomeApi implements IRequestApi {

    private int pageNum;

    private int pageSize = 20;

    public ParentHomeApi() {

    }

    public ParentHomeApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    @Override
    public String getApi() {
        return "app/patent/homev2";
    }
}
