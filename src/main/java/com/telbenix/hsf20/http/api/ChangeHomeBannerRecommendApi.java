/*
 * Requests the replacement boutique page and carries no parameters.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

//切换以旧换新顶部banner
public class ChangeHomeBannerRecommendApi implements IRequestApi {

    public String getApi() {
        return "app/replace/boutiquePage";
    }
}
