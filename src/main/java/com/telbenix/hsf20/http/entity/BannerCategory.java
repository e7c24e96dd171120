/*
 * Read-only pair of an image and the code it searches by; either one stays null if absent.
 */
package com.telbenix.hsf20.http.entity;

/**
 * A home category banner; code is the search code it opens.
 */
public class BannerCategory {
    private String images;
    private String code;

    public String getImages() {
        return images;
    }

    public String getCode() {
        return code;
    }
}
