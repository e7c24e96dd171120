/*
 * Names the parameterless endpoint for the exchange home images and declares Bean, one image with
 * the link it opens. Entries are told apart only by their position in the answer list.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Loads the exchange home images: entry 0 is the top banner, entry 1 the recommend-area
 * background.
 */
public class ChangeHomeTopBannerApi implements IRequestApi {

    @Override
    public String getApi() {
        return "app/replace/replaceBanner";
    }

    public static class Bean {
        private String images;
        private String skipUrl;

        public String getImages() {
            return images;
        }

        public String getSkipUrl() {
            return skipUrl;
        }
    }
}
