/*
 * Requests the replacement page with no parameters and declares Bean, the shape each returned
 * record is read into.
 */
package com.telbenix.hsf20.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

public class ChangeHomeTabListApi implements IRequestApi {

    public String getApi() {
        return "app/replace/replacePage";
    }

    public class Bean {

        @SerializedName("id")
        private Integer id;
        @SerializedName("levelName")
        private String levelName;
        @SerializedName("img")
        private String img;
        /**
         * value, smallValue and minValue are Integer while topupIntegral and price are Double, so
         * fractional amounts fit only the last two; a number like 1.5 under an Integer key makes
         * Gson fail to parse.
         */
        @SerializedName("value")
        private Integer value;
        @SerializedName("smallValue")
        private Integer smallValue;
        @SerializedName("discount")
        private Integer discount;
        @SerializedName("level")
        private Integer level;
        @SerializedName("minValue")
        private Integer minValue;
        /**
         * isShow, isSort and isSell are Integer rather than boolean, so Gson expects numeric flags
         * such as 0 or 1, and a JSON true or false under these keys would fail to parse.
         */
        @SerializedName("isShow")
        private Integer isShow;
        @SerializedName("isSort")
        private Integer isSort;
        @SerializedName("isSell")
        private Integer isSell;
        @SerializedName("topupIntegral")
        private Double topupIntegral;
        @SerializedName("price")
        private Double price;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public Integer getValue() {
            return value;
        }

        public void setValue(Integer value) {
            this.value = value;
        }

        public Integer getSmallValue() {
            return smallValue;
        }

        public void setSmallValue(Integer smallValue) {
            this.smallValue = smallValue;
        }

        public Integer getDiscount() {
            return discount;
        }

        public void setDiscount(Integer discount) {
            this.discount = discount;
        }

        public Integer getLevel() {
            return level;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public Integer getMinValue() {
            return minValue;
        }

        public void setMinValue(Integer minValue) {
            this.minValue = minValue;
        }

        public Integer getIsShow() {
            return isShow;
        }

        public void setIsShow(Integer isShow) {
            this.isShow = isShow;
        }

        public Integer getIsSort() {
            return isSort;
        }

        public void setIsSort(Integer isSort) {
            this.isSort = isSort;
        }

        public Integer getIsSell() {
            return isSell;
        }

        public void setIsSell(Integer isSell) {
            this.isSell = isSell;
        }

        public Double getTopupIntegral() {
            return topupIntegral;
        }

        public void setTopupIntegral(Double topupIntegral) {
            this.topupIntegral = topupIntegral;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

    }
}
