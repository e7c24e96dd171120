/*
 * Adds one product to the shopping cart; the product id set through the chainable setter is its
 * only parameter.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

//添加购物车
public class AddCarApi implements IRequestApi {

    public AddCarApi setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getApi() {
        return "app/cart/add";
    }

    private String productId;
}
