/*
 * Fieldless request that targets the same quotation path as CustomDetailApi.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class CustomPreOrderApi implements IRequestApi {

    @Override
    public String getApi() {
        return "app/customized/customQuotation";
    }


}
