/*
 * Pairs a product id with a quantity and wraps one instance in a single-element list, either as an
 * ArrayList or as Gson JSON; e.g. new ProductUpLoadModel("7", 2) serializes to
 * [{"productId":"7","quantity":2}].
 */
package com.telbenix.hsf20.http.entity;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;

import java.util.ArrayList;

public class ProductUpLoadModel {

    private String productId;
    private int quantity;

    public ProductUpLoadModel(String productId, int quantity) {
        this.productId = productId;
        this.quantity = quantity;
    }

    public static String toUpLoadJson(ProductUpLoadModel model){
        return GsonUtils.toJson(CollectionUtils.newArrayList(model));
    }

    public static ArrayList<ProductUpLoadModel> toUpLoadList(ProductUpLoadModel model){
        return CollectionUtils.newArrayList(model);
    }
}
