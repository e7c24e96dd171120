/*
 * Request description for the art goods endpoint and the bean its list entries parse into; the
 * class declares no request fields. The bean has getters only and is filled by Gson reflection. It
 * parcels itself as one Gson JSON string, so the parcel and the server response share a single
 * field mapping.
 */
package com.telbenix.hsf20.http.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.hjq.http.config.IRequestApi;

/**
 * Lists art-gallery goods; without a category id the server returns all of them.
 */
public class ArtCollectApi implements IRequestApi {

    @Override
    public String getApi() {
        return "app/art/getArtGoods";
    }

    /**
     * One art item. Parcelable so the list can hand it to the detail screen; the parcel carries
     * the bean as Gson JSON.
     */
    public static class Bean implements Parcelable {
        private long id;
        private String goodsName;
        private String oneImg;
        private String bodyContent;
        private String artName;
        private String artImg;
        private String artInfo;
        private String artDetails;
        /**
         * Kept as the text the server sends, so formatting is left to the caller and no
         * floating-point rounding occurs.
         */
        private String artPrice;
        private String certificateImg;
        /**
         * Numeric status from the server; its values are not interpreted here.
         */
        private int saleStatus;

        public long getId() {
            return id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getOneImg() {
            return oneImg;
        }

        public String getBodyContent() {
            return bodyContent;
        }

        public String getArtName() {
            return artName;
        }

        public String getArtImg() {
            return artImg;
        }

        public String getArtInfo() {
            return artInfo;
        }

        public String getArtDetails() {
            return artDetails;
        }

        public String getArtPrice() {
            return artPrice;
        }

        public String getCertificateImg() {
            return certificateImg;
        }

        public int getSaleStatus() {
            return saleStatus;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Serialises every field into one string with a fresh Gson; flags are ignored.
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<Bean> CREATOR = new Creator<Bean>() {
            @Override
            public Bean createFromParcel(Parcel in) {
                // Gson gives null for a null string, so a parcel without a string yields a null
                // bean.
                return new Gson().fromJson(in.readString(), Bean.class);
            }

            @Override
            public Bean[] newArray(int size) {
                // Parcelable needs this to create typed arrays.
                return new Bean[size];
            }
        };
    }
}
