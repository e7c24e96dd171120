/*
 * Fetches the details of one auction goods item or one room, with the endpoint picked by the
 * constructor's type.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class AuctionProductApi implements IRequestApi {

    private int type;

    /**
     * Parses the text to a long, so null or non-numeric input throws NumberFormatException here.
     */
    public AuctionProductApi setId(String id) {
        this.id = Long.parseLong(id);
        return this;
    }

    public AuctionProductApi(int type) {
        this.type = type;
    }

    /**
     * Any non-zero type, such as 1 or -1, selects goodsInfo; only 0 selects roomInfo.
     */
    public String getApi() {
        if (type != 0)
            return "app/auction/goodsInfo";
        else
            return "app/auction/roomInfo";
    }

    private long id;
}
