/*
 * Holds one membership level or card, with its prices, growth figures and a set of images. Callers
 * only read it, through getters.
 */
package com.telbenix.hsf20.http.entity;

/**
 * A membership level or card. consumptionHistory is the user's growth value, value the level's
 * upper bound.
 */
public class VipCard {
    private int id;
    private int level;
    private String levelName;
    /**
     * price is a string while newPrice is a double, so comparing the two needs a parse first.
     */
    private String price;
    private double newPrice;
    private double consumptionHistory;
    /**
     * difference, minValue and consumptionHistory are all doubles, and nothing here derives
     * difference from the others, so it is used as received.
     */
    private double difference;
    private double minValue;
    /**
     * Boxed, so an absent upper bound stays null; unboxing it without a check throws
     * NullPointerException.
     */
    private Integer value;
    private String img;
    /**
     * Only imgOne and imgFour to imgSeven exist; nothing here maps level numbers to them.
     */
    private String imgOne;
    private String imgFour;
    private String imgFive;
    private String imgSix;
    private String imgSeven;
    private String discountsImg;

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getPrice() {
        return price;
    }

    public double getNewPrice() {
        return newPrice;
    }

    public double getConsumptionHistory() {
        return consumptionHistory;
    }

    public double getDifference() {
        return difference;
    }

    public double getMinValue() {
        return minValue;
    }

    public Integer getValue() {
        return value;
    }

    public String getImg() {
        return img;
    }

    public String getImgOne() {
        return imgOne;
    }

    public String getImgFour() {
        return imgFour;
    }

    public String getImgFive() {
        return imgFive;
    }

    public String getImgSix() {
        return imgSix;
    }

    public String getImgSeven() {
        return imgSeven;
    }

    public String getDiscountsImg() {
        return discountsImg;
    }
}
