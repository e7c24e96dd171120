/*
 * Sends the long id given to the chainable setId to the replaceGoodOrder endpoint.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

//换货界面根据订单ID查询换货主体集合
public class ChangeProductListByOrderApi implements IRequestApi {


    public ChangeProductListByOrderApi setId(long id) {
        this.id = id;
        return this;
    }

    private long id;


    public String getApi() {
        return "app/replace/replaceGoodOrder";
    }
}
