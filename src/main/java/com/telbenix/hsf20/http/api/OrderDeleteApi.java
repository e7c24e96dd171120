/*
 * Request for "app/order/orderDelete" that carries a list of Long ids; setIds stores the caller's
 * list reference itself.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public class OrderDeleteApi implements IRequestApi {

    List<Long> idList;

    public OrderDeleteApi setIds(List<Long> ids) {
        this.idList = ids;
        return this;
    }

    @Override
    public String getApi() {
        return "app/order/orderDelete";
    }


}
