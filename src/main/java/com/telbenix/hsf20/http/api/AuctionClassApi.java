/*
 * Requests room goods for the int id passed to the chainable setId.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class AuctionClassApi implements IRequestApi {

    public String getApi() {
        return "app/auction/roomGoods";
    }


    public AuctionClassApi setId(int id) {
        this.id = id;
        return this;
    }

    private int id;

}
