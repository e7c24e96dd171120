/*
 * Holds one product review and links its author, as UserInfo, with the reviewed goods, as the
 * shared GoodsBean. Only the text and the image list can be replaced after the object is built.
 */
package com.telbenix.hsf20.http.entity;

import com.telbenix.hsf20.http.api.HomeDataApi;

import java.util.List;

/**
 * A product review with its author and reviewed product; rating is 1 to 5 stars.
 */
public class RateEntity {
    private long id;
    /**
     * Not range-checked, so a value outside 1 to 5 passes through unchanged.
     */
    private int rating;
    /**
     * An int flag rather than a boolean; nothing here limits it to 0 and 1.
     */
    private int isAnonymous;
    private String reviewText;
    private List<String> reviewImgArray;
    private String createTime;
    private UserInfo user;
    private HomeDataApi.Bean.GoodsBean goodsReviewsDto;

    public long getId() {
        return id;
    }

    public int getRating() {
        return rating;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public String getReviewText() {
        return reviewText;
    }

    public void setReviewText(String reviewText) {
        this.reviewText = reviewText;
    }

    public List<String> getReviewImgArray() {
        return reviewImgArray;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show here too.
     */
    public void setReviewImgArray(List<String> reviewImgArray) {
        this.reviewImgArray = reviewImgArray;
    }

    public String getCreateTime() {
        return createTime;
    }

    public UserInfo getUser() {
        return user;
    }

    public HomeDataApi.Bean.GoodsBean getGoodsReviewsDto() {
        return goodsReviewsDto;
    }
}
