/*
 * Builds one request line. Only setters exist, so nothing in this class reads the two values back.
 */
package com.telbenix.hsf20.http.entity;

/**
 * One line of an auction order request: the product and its quantity.
 */
public class SKUBean {
    private long productId;
    private int quantity;

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
