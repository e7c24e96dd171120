/*
 * Searches art goods by text and id one page at a time, using the same path as
 * ArtCollectByTypeApi; the page size here is fixed at 20 because it has no setter.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class ArtSearchApi implements IRequestApi {
    private int pageSize = 20;
    private int pageNum;
    private int id;
    private String text;

    public ArtSearchApi setText(String text) {
        this.text = text;
        return this;
    }


    public ArtSearchApi setId(int id) {
        this.id = id;
        return this;
    }

    public ArtSearchApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }


    public String getApi() {
        return "app/art/getArtGoods";
    }
}
