/*
 * Pages through art goods for an id, with adjustable page number and size; pageSize is 20 unless
 * setPageSize overrides it.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class ArtCollectByTypeApi implements IRequestApi {

    private int id;

    public ArtCollectByTypeApi setId(int id) {
        this.id = id;
        return this;
    }

    public ArtCollectByTypeApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public ArtCollectByTypeApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    private int pageNum;

    /**
     * ArtSearchApi uses the same endpoint, adds a text field, and has no page-size setter.
     */
    private int pageSize = 20;

    public String getApi() {
        return "app/art/getArtGoods";
    }
}
