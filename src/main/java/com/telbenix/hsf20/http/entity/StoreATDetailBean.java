/*
 * Holds one AI jewellery box: its name, address, picture, location and hours, plus the goods
 * inside it as shared GoodsBean items. Callers only read it.
 */
package com.telbenix.hsf20.http.entity;

import com.telbenix.hsf20.http.api.HomeDataApi;

import java.util.List;

/**
 * An AI jewellery box with the goods inside it; lat and lon are numeric strings.
 */
public class StoreATDetailBean {
    private String webName;
    private String address;
    private String imgs;
    /**
     * Strings, so a blank or malformed coordinate fails only when a caller parses it.
     */
    private String lat;
    private String lon;
    private String tradeTime;
    private List<HomeDataApi.Bean.GoodsBean> goodList;

    public String getWebName() {
        return webName;
    }

    public String getAddress() {
        return address;
    }

    public String getImgs() {
        return imgs;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public List<HomeDataApi.Bean.GoodsBean> getGoodList() {
        return goodList;
    }
}
