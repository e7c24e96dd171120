/*
 * Request that carries a ProductUpLoadModel list and is sent to one of two order-check paths,
 * picked by an optional requestType.
 */
package com.telbenix.hsf20.http.api;

import com.telbenix.hsf20.http.entity.ProductUpLoadModel;
import com.hjq.http.config.IRequestApi;

import java.util.List;

public class OrderCheckApi implements IRequestApi {

    private String requestType;

    public OrderCheckApi(String requestType) {
        this.requestType = requestType;
    }

    public OrderCheckApi() {

    }


    @Override
    public String getApi() {
        // A null requestType, or any value other than "art", gives "app/order/addOrderCheck", and
        // only "art" gives "app/order/addRbzOrderCheck". The null test comes first, so equals is
        // never called on null.
        if (requestType == null) {
            return "app/order/addOrderCheck";
        } else {
            if (requestType.equals("art")) {
                return "app/order/addRbzOrderCheck";
            } else {
                return "app/order/addOrderCheck";
            }
        }
    }

    public OrderCheckApi setSkuList(List<ProductUpLoadModel> skuList) {
        this.skuList = skuList;
        return this;
    }

    private List<ProductUpLoadModel> skuList;


}
