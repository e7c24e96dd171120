/*
 * Holds one image string, exposed through a single getter.
 */
package com.telbenix.hsf20.http.entity;

/**
 * The home page's patent block image.
 */
public class PatentImageEntity {
    private String images;

    public String getImages() {
        return images;
    }
}
