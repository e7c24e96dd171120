/*
 * Gson model pairing a DiscountRule with a paged HttpListData of HomeDataApi goods. With no
 * @SerializedName, JSON keys must match the field names, and Gson uses the declared generic type
 * to build the GoodsBean items.
 */
package com.telbenix.hsf20.http.entity;

import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.model.HttpListData;

public class SpecialSaleEntity {

    /**
     * Has a getter only, so it is filled only by parsing.
     */
    private DiscountRule hsfDiscountRule;
    private HttpListData<HomeDataApi.Bean.GoodsBean> tableDataInfo;

    public DiscountRule getHsfDiscountRule() {
        return hsfDiscountRule;
    }

    public HttpListData<HomeDataApi.Bean.GoodsBean> getTableDataInfo() {
        return tableDataInfo;
    }

    public void setTableDataInfo(HttpListData<HomeDataApi.Bean.GoodsBean> tableDataInfo) {
        this.tableDataInfo = tableDataInfo;
    }
}
