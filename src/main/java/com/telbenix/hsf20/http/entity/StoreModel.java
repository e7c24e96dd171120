/*
 * Holds a store or exchange centre: contact details, location, opening hours, descriptive text and
 * three lists of media strings. Every field is a String or a List of strings, so numbers such as
 * id, lat, lon and distance must be parsed by callers. Because every field is a String or a List,
 * Java serialization succeeds as long as the concrete list objects are serializable. Callers only
 * read the values, through getters.
 */
package com.telbenix.hsf20.http.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A store or exchange centre. Serializable because pickers send it back in an EventBus bundle.
 * id, lat and lon are numeric strings.
 */
public class StoreModel implements Serializable {
    private String id;
    private String webName;
    private String address;
    private String city;
    private String lat;
    private String lon;
    /**
     * phone and tel are separate fields; nothing here prefers one over the other or fills one from
     * the other.
     */
    private String phone;
    private String tel;
    private String imgs;
    /**
     * distance is text as received; nothing here computes it from lat and lon.
     */
    private String distance;
    private String tradeTime;
    private String introduce;
    private String brandIntroduce;
    private String serviceInfo;
    private String serviceStart;
    private String bodyContent;
    /**
     * Nothing here replaces a null list with an empty one, so callers iterating any of the three
     * lists must check.
     */
    private List<String> pictureInfoArray;
    private List<String> rollPictureArray;
    private List<String> videoUrlArray;

    public String getId() {
        return id;
    }

    public String getWebName() {
        return webName;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getPhone() {
        return phone;
    }

    public String getTel() {
        return tel;
    }

    public String getImgs() {
        return imgs;
    }

    public String getDistance() {
        return distance;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getBrandIntroduce() {
        return brandIntroduce;
    }

    public String getServiceInfo() {
        return serviceInfo;
    }

    public String getServiceStart() {
        return serviceStart;
    }

    public String getBodyContent() {
        return bodyContent;
    }

    public List<String> getPictureInfoArray() {
        return pictureInfoArray;
    }

    public List<String> getRollPictureArray() {
        return rollPictureArray;
    }

    public List<String> getVideoUrlArray() {
        return videoUrlArray;
    }
}
