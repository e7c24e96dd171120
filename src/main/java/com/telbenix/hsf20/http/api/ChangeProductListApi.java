/*
 * Requests the list of replacement goods and sends no parameters.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

//以旧换新列表
public class ChangeProductListApi implements IRequestApi {

    public String getApi() {
        return "app/replace/replaceGoods";
    }
}
