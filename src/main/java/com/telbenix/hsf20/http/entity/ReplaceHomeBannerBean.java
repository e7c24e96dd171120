/*
 * Gson model for a banner entry: an images string and a skipUrl, each read from its named JSON key
 * and null when absent, with plain getters and setters.
 */
package com.telbenix.hsf20.http.entity;

import com.google.gson.annotations.SerializedName;

public class ReplaceHomeBannerBean {

    @SerializedName("images")
    private String images;
    @SerializedName("skipUrl")
    private String skipUrl;

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }
}
