/*
 * Describes one request to app/replace/getSearchShop for places near a coordinate, and the shape
 * of each place returned. The chained setters fill the request fields and return this. getApi
 * names the endpoint, and Bean holds one store or box from the reply.
 */
package com.telbenix.hsf20.newui.vip;

import com.hjq.http.config.IRequestApi;
import com.telbenix.hsf20.http.api.HomeDataApi;

import java.util.List;

/**
 * Lists stores and AI jewellery boxes near a point; type 1 narrows the list as the home page
 * asks. type stays unsent until setType is called.
 */
public class StoreLocationListApi implements IRequestApi {

    /**
     * lat and lon are primitives, so an unset coordinate is 0.0. type is boxed so it can stay null
     * until setType is called.
     */
    private double lat;
    private double lon;
    private Integer type;

    public StoreLocationListApi setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public StoreLocationListApi setLon(double lon) {
        this.lon = lon;
        return this;
    }

    public StoreLocationListApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "app/replace/getSearchShop";
    }

    /**
     * One store or box. lat and lon are numeric strings; mainceList holds a box's goods.
     */
    public static class Bean {
        private String id;
        private String webName;
        private String address;
        private String imgs;
        private String lat;
        private String lon;
        private String distance;
        private String tradeTime;
        private String shopType;
        private int shopTypeNum;
        /**
         * When the reply omits them, these booleans stay false and shopTypeNum stays 0, since Gson
         * leaves missing primitive fields at their defaults.
         */
        private boolean complete;
        private boolean canJump;
        /**
         * Reuses HomeDataApi's GoodsBean, so a box's goods parse with the same fields as the home
         * page's goods.
         */
        private List<HomeDataApi.Bean.GoodsBean> mainceList;

        public String getId() {
            return id;
        }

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

        public String getDistance() {
            return distance;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public String getShopType() {
            return shopType;
        }

        public int getShopTypeNum() {
            return shopTypeNum;
        }

        public boolean isComplete() {
            return complete;
        }

        public boolean canJump() {
            return canJump;
        }

        public List<HomeDataApi.Bean.GoodsBean> getMainceList() {
            return mainceList;
        }
    }
}
