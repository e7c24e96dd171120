/*
 * A read-only record of id, images and skipUrl. Whichever role it fills, a caller reads only the
 * fields that role provides.
 */
package com.telbenix.hsf20.http.entity;

/**
 * A banner image with its link; also the answer naming an example case's order id.
 */
public class BannerEntity {
    private String id;
    private String images;
    private String skipUrl;

    public String getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public String getSkipUrl() {
        return skipUrl;
    }
}
