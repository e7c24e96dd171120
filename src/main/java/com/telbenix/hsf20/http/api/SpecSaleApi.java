/*
 * Requests a page of on-sale goods; getApi names the endpoint path.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class SpecSaleApi implements IRequestApi{

    private int pageNum;
    /**
     * Fixed at 20 with no setter, while pageNum stays 0 until setPageNum runs.
     */
    private int pageSize = 20;

    public SpecSaleApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    @Override
    public String getApi() {
        return "hsfHome/getOnSaleGoods";
    }

}
