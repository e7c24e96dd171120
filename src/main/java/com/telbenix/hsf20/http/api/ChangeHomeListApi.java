/*
 * Pages through replacement commodities for an id; pageSize is fixed at 20 with no setter, so
 * pageNum counts pages of 20.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class ChangeHomeListApi implements IRequestApi {

    public String getApi() {
        return "app/replace/commodityPage";
    }

    public ChangeHomeListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }
    private int pageSize = 20;

    public ChangeHomeListApi setId(int id) {
        this.id = id;
        return this;
    }

    private int id;

    private int pageNum;
}
