/*
 * Adds a collection entry at one of two endpoints chosen by the constructor flag; which id fields
 * get filled depends on which setter is called.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

//收藏
public class CollectArticleApi implements IRequestApi {

    private String zhenpinId;
    private String wenzhangId;
    private String id;

    public CollectArticleApi(boolean isZhenPin) {
        this.isZhenPin = isZhenPin;
    }

    private boolean isZhenPin;

    public String getApi() {
        if(isZhenPin){
            return "app/collect/addZhenpin";
        }else{
            return "app/collect/addWenzhang";
        }

    }

    /**
     * Writes the same id into both zhenpinId and wenzhangId, so either endpoint finds its id;
     * setZhenPinId fills only the first.
     */
    public CollectArticleApi setId(String id) {
        this.zhenpinId = id;
        this.wenzhangId = id;
        return this;
    }

    public CollectArticleApi setZhenPinId(String id) {
        this.zhenpinId = id;
        return this;
    }

}
