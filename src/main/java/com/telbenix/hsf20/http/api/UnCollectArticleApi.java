/*
 * Builds a remove-collection request whose constructor flag picks between two endpoint paths.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class UnCollectArticleApi implements IRequestApi {

    private String ids;

    private boolean isZhenPin;


    public UnCollectArticleApi(boolean isZhenPin) {
        this.isZhenPin = isZhenPin;
    }


    @Override
    public String getApi() {
        // true selects removeZhenpin and false selects removeWenzhang. The flag cannot change
        // after construction.
        return isZhenPin?
                "app/collect/removeZhenpin" : "app/collect/removeWenzhang";
    }

    public UnCollectArticleApi setIds(String id) {
        this.ids = id;
        return this;
    }
}
