/*
 * Holds only the campaign's banner image string, read-only and null when absent.
 */
package com.telbenix.hsf20.http.entity;

/**
 * The discount campaign of the special-sale page: its banner image.
 */
public class DiscountRule {

    private String discountImages;

    public String getDiscountImages() {
        return discountImages;
    }
}
