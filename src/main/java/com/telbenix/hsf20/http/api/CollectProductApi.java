/*
 * Describes a request that adds or removes a collected item, choosing the path from isCollect.
 * Fields are set through the constructor or the chained setters.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class CollectProductApi implements IRequestApi {
    private String productId;
    private boolean isCollect;

    private String ids;
    public CollectProductApi(String productId, boolean isCollect) {
        this.productId = productId;
        this.isCollect = isCollect;
    }

    public CollectProductApi() {
    }

    @Override
    public String getApi() {
        // false, including the default left by the no-argument constructor, selects the remove
        // path.
        return isCollect?"app/collect/add":"app/collect/remove";

    }

    public CollectProductApi setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public CollectProductApi setCollect(boolean collect) {
        isCollect = collect;
        return this;
    }

    public CollectProductApi setIds(String ids) {
        this.ids = ids;
        return this;
    }
}
