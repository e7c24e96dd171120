/*
 * Read-only snapshot of the pending exchange. The time left is fixed when the answer arrives, so a
 * live countdown must subtract elapsed time itself.
 */
package com.telbenix.hsf20.http.entity;

/**
 * The user's pending first exchange: the piece and the time left (ms) to finish it.
 */
public class ChangeHomeCountDownEntity {
    private long id;
    private long productId;
    private String orderName;
    private String orderPrice;
    private String imgName;
    /**
     * An int of milliseconds, so it tops out at 2147483647 ms, about 24.8 days.
     */
    private int toTiming;

    public long getId() {
        return id;
    }

    public long getProductId() {
        return productId;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getImgName() {
        return imgName;
    }

    public int getToTiming() {
        return toTiming;
    }
}
