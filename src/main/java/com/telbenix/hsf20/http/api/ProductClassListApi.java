/*
 * Paged, sortable product query for "hsfHome/getGoogsByQuery", filtered by product type and gcId.
 * Every field is a String, including the page number and the page size.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class ProductClassListApi implements IRequestApi {

    private String productType;
    private String pageNum;
    private String gcId;
    /**
     * pageSize stays "20" because no setter exists; the page number is also passed as text, e.g.
     * setPage("2").
     */
    private String pageSize = "20";
    private String sortOrder;
    private String sortColumn;


    public ProductClassListApi setProductType(String productType) {
        this.productType = productType;
        return this;
    }

    /**
     * Writes pageNum, the field whose name differs from this setter.
     */
    public ProductClassListApi setPage(String pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public ProductClassListApi setGcId(String gcId) {
        this.gcId = gcId;
        return this;
    }

    public ProductClassListApi setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }

    public ProductClassListApi setSortColumn(String sortColumn) {
        this.sortColumn = sortColumn;
        return this;
    }

    public ProductClassListApi() {

    }

    @Override
    public String getApi() {
        return "hsfHome/getGoogsByQuery";
    }
}
