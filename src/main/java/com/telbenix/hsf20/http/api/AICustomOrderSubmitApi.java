/*
 * Builds the request that submits an AI customized order, or its example case, with the endpoint
 * chosen by a flag given to the constructor. Its fields carry the address, delivery, payment,
 * order type, store and customization values. Callers construct it, fill it through the setters,
 * and hand it to the request library.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class AICustomOrderSubmitApi implements IRequestApi {

    private boolean isExample;

    public AICustomOrderSubmitApi(boolean isExample) {
        this.isExample = isExample;
    }

    @Override
    public String getApi() {

        // The flag is fixed when the object is built, so one instance always targets the same
        // path, and true selects the case endpoint.
        if (isExample) {
            return "app/order/AICustomizedOrderCase";
        }

        return "app/order/AICustomizedOrder";
    }

    private Long addressId;

    private Integer goodsDespatch;


    private Integer payType;

    private String customizedId;

    private int orderType;

    private Long storeId;

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getCustomizedId() {
        return customizedId;
    }

    public void setCustomizedId(String customizedId) {
        this.customizedId = customizedId;
    }

    /**
     * addressId is a boxed Long that starts null, so call this only after setAddressId, or the
     * unboxing throws.
     */
    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public Integer getGoodsDespatch() {
        return goodsDespatch;
    }

    public void setGoodsDespatch(Integer goodsDespatch) {
        this.goodsDespatch = goodsDespatch;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
