/*
 * Requests the shopping cart list and sends no parameters of its own.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

//购物车列表
public class CarListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "app/cart/list";
    }

}
