/*
 * A list entry for an exchangeable piece. Its server fields are read-only, and selected is the
 * only mutable field, flipped with setSelected as the user picks pieces.
 */
package com.telbenix.hsf20.http.entity;

import java.util.List;

/**
 * A bought piece that can be exchanged. id is the order id; replaceType 1 marks a piece already
 * in an exchange. selected is kept on the device only.
 */
public class ChangeProduct {
    private long id;
    private long productId;
    private String productName;
    private String salePrice;
    private int replaceType;
    private List<String> goodImagesArray;
    private List<String> labelCodeArray;
    /**
     * Reflective serialisers such as Gson skip transient fields, so this is never sent and starts
     * false on every freshly parsed object. Reloading the list therefore clears the selection.
     */
    private transient boolean selected;

    public long getId() {
        return id;
    }

    public long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public int getReplaceType() {
        return replaceType;
    }

    public List<String> getGoodImagesArray() {
        return goodImagesArray;
    }

    public List<String> getLabelCodeArray() {
        return labelCodeArray;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
