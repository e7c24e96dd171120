/*
 * Names the parameterless endpoint for the auction banners and declares Bean, the shape each
 * banner in the answer is read into. A reader should branch on type first and then read only the
 * id or url field that type names.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Loads the auction home banners; sends no parameters.
 */
public class AuctionBannerApi implements IRequestApi {

    @Override
    public String getApi() {
        return "app/auction/getBanner";
    }

    /**
     * One banner. type picks the target: 0 room (roomId), 1 room lot (roomGoodId), 2 single lot
     * (goodId), 3 web page (url).
     */
    public static class Bean {
        private String img;
        /**
         * An int field defaults to 0 when it is not set, so a missing type cannot be told apart
         * from type 0 (room).
         */
        private int type;
        private int roomId;
        private int roomGoodId;
        private int goodId;
        private String url;

        public String getImg() {
            return img;
        }

        public int getType() {
            return type;
        }

        public int getRoomId() {
            return roomId;
        }

        public int getRoomGoodId() {
            return roomGoodId;
        }

        public int getGoodId() {
            return goodId;
        }

        public String getUrl() {
            return url;
        }
    }
}
