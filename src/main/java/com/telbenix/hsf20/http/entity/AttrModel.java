/*
 * Read-only holder of five string attributes. It has no setters, so its values come only from
 * parsing, and any attribute missing from the JSON stays null.
 */
package com.telbenix.hsf20.http.entity;

/**
 * A product's attributes, parsed from its attr JSON string.
 */
public class AttrModel {
    private String gsn;
    private String caizhi;
    private String guige;
    private String weight;
    private String color;

    public String getGsn() {
        return gsn;
    }

    public String getCaizhi() {
        return caizhi;
    }

    public String getGuige() {
        return guige;
    }

    public String getWeight() {
        return weight;
    }

    public String getColor() {
        return color;
    }
}
