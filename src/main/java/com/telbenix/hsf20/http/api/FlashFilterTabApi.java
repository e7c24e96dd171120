/*
 * Request for "hsfGoodsClass/goodsClass/getProductExistenceStatus" that holds three category ids,
 * gcIdOne, gcIdTwo and gcIdThree, each null until its setter runs.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class FlashFilterTabApi implements IRequestApi {

    private String gcIdOne;
    private String gcIdTwo;
    private String gcIdThree;

    public FlashFilterTabApi() {

    }

    /**
     * Every setter returns this, so calls can chain, e.g. new
     * FlashFilterTabApi().setGcIdOne(a).setGcIdTwo(b).
     */
    public FlashFilterTabApi setGcIdOne(String gcIdOne) {
        this.gcIdOne = gcIdOne;
        return this;
    }

    public FlashFilterTabApi setGcIdTwo(String gcIdTwo) {
        this.gcIdTwo = gcIdTwo;
        return this;
    }

    public FlashFilterTabApi setGcIdThree(String gcIdThree) {
        this.gcIdThree = gcIdThree;
        return this;
    }

    @Override
    public String getApi() {
        return "hsfGoodsClass/goodsClass/getProductExistenceStatus";
    }

}
