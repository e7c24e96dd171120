/*
 * Builds a filtered, paged goods query. Chained setters fill up to three category ids, a price
 * range, the sort column and order, and paging, each returning this. The constructor presets the
 * page size to "20", which setPageSize may replace, and the other fields stay null until set.
 * getApi names the endpoint path.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class SearchFilterApi implements IRequestApi {
    private String gcIdTwo;
    private String gcIdOne;

    /**
     * The price range is a single String, and this class does no parsing or format checking on it.
     */
    private String priceRange;
    private String pageNum;
    private String pageSize;

    private String sortColumn;
    private String sortOrder;

    private String gcIdThree;

    public SearchFilterApi() {
        this.pageSize = "20";
    }



    public SearchFilterApi setGcIdOne(String gcIdOne) {
        this.gcIdOne = gcIdOne;
        return this;
    }

    public SearchFilterApi setGcIdTwo(String gcIdTwo) {
        this.gcIdTwo = gcIdTwo;
        return this;
    }

    public SearchFilterApi setPriceRange(String priceRange) {
        this.priceRange = priceRange;
        return this;
    }

    public SearchFilterApi setPageNum(String pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public SearchFilterApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public SearchFilterApi setSortColumn(String sortColumn) {
        this.sortColumn = sortColumn;
        return this;
    }

    public SearchFilterApi setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }

    public SearchFilterApi setGcIdThree(String gcIdThree) {
        this.gcIdThree = gcIdThree;
        return this;
    }

    @Override
    public String getApi() {
        return "hsfHome/getScreeningGoods";
    }
}
